package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adinfo.AdapterInfo;
import adinfo.ResponseDetails;
import initstatus.InitStatus;
import mediation.AdListenerBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import safeparcel.ParcelWriter;

/** The ads client's own calls, each as its code says. */
@RunWith(RobolectricTestRunner.class)
public class AdsClientTest
{
    static boolean call(IBinder binder, String descriptor, int code, Parcel reply) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeInt(0);
        return binder.transact(code, data, reply, 0);
    }

    @Test
    public void responseInfoParcelRoundTripAndConversions()
    {
        Binder remote = new Binder();
        ResponseInfoParcel inner = new ResponseInfoParcel(1, "inner", "inner.domain", null, null);
        Parcel parcel = Parcel.obtain();
        new ResponseInfoParcel(3, "No fill.", "domain", inner, remote).writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.setDataPosition(0);
        ResponseInfoParcel read = ResponseInfoParcel.CREATOR.createFromParcel(parcel);
        assertEquals(size, parcel.dataPosition());
        assertEquals(3, read.code);
        assertEquals("inner.domain", read.nextInfo.message);
        assertNull(read.nextInfo.nextInfo);
        assertSame(remote, read.binder);

        ResponseDetails details = read.toResponseInfo();
        assertEquals("No fill.", details.message);
        assertEquals("domain", details.domain);
        assertEquals(1, details.cause.code);
        assertSame(remote, details.responseInfo.responseInfo.asBinder());
        AdapterInfo info = read.toAdapterInfo();
        assertEquals("inner", info.cause.message);
        assertNull(info.cause.cause);

        // an unknown field 9 is skipped, and field 3 after it still read
        parcel = Parcel.obtain();
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 9, "unknown", false);
        ParcelWriter.writeString(parcel, 3, "kept", false);
        ParcelWriter.finishObject(parcel, start);
        parcel.setDataPosition(0);
        read = ResponseInfoParcel.CREATOR.createFromParcel(parcel);
        assertEquals("kept", read.message);
        assertNull(read.id);

        // cut short, or with an object length that ends inside a field
        Parcel cut = Parcel.obtain();
        cut.appendFrom(parcel, 0, parcel.dataSize() - 4);
        cut.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> ResponseInfoParcel.CREATOR.createFromParcel(cut));
        parcel.setDataPosition(4);
        parcel.writeInt(parcel.dataSize() - 12);
        parcel.setDataPosition(0);
        Parcel overrun = parcel;
        assertThrows(BadParcelableException.class, () -> ResponseInfoParcel.CREATOR.createFromParcel(overrun));
    }

    @Test
    public void initializationCallbackThroughBinderTellsQueuedListenersOnce()
    {
        AdsOnScreensTest.resetAds();
        ResponseHolder holder = ResponseHolder.getInstance();
        holder.initializing = true;
        List<InitStatus> told = new ArrayList<>();
        holder.listeners.add(told::add);
        holder.listeners.add(told::add);
        InitializationCallbackProxy proxy = new InitializationCallbackProxy(new SettingsChangeListener(holder));
        proxy.onInitializationComplete(Collections.singletonList(new AdapterStatusParcel("test.Adapter", true, 12, "Ready.")));
        proxy.onInitializationComplete(Collections.emptyList());

        assertEquals(2, told.size());
        assertSame(told.get(0), told.get(1));
        AdapterStatusParcel status = (AdapterStatusParcel) told.get(0).getStatusMap().get("test.Adapter");
        assertTrue(status.ready);
        assertEquals(12, status.latency);
        assertEquals("Ready.", status.description);
        assertTrue(holder.initialized);
        assertFalse(holder.initializing);
    }

    @Test
    public void fullScreenCallbackForwardsOpenedAndClosedOnTheMainThread() throws Exception
    {
        List<String> events = new ArrayList<>();
        MediationListener listener = new MediationListener(new MediationListener.Callbacks()
        {
            @Override
            public void onAdOpened()
            {
                events.add("opened");
            }

            @Override
            public void onAdClosed()
            {
                events.add("closed");
            }
        });
        FullScreenCallbackWrapper stub = new FullScreenCallbackWrapper(new AdListenerBridge(listener));
        String descriptor = "com.google.android.gms.ads.internal.client.IFullScreenContentCallback";
        assertTrue(call(stub, descriptor, 2, Parcel.obtain()));
        assertTrue(call(stub, descriptor, 3, Parcel.obtain()));
        assertFalse(call(stub, descriptor, 42, Parcel.obtain()));
        assertEquals(Arrays.asList("opened", "closed"), events);

        List<Throwable> thrown = new ArrayList<>();
        Thread other = new Thread(() -> thrown.add(assertThrows(IllegalStateException.class, () -> call(stub, descriptor, 2, Parcel.obtain()))));
        other.start();
        other.join();
        assertEquals("#008 Must be called on the main UI thread.", thrown.get(0).getMessage());
        assertEquals(2, events.size());
    }

    @Test
    public void videoControllerKeepsAndGivesBackTheCallback() throws Exception
    {
        VideoControllerStub stub = new VideoControllerStub();
        String descriptor = "com.google.android.gms.ads.internal.client.IVideoController";
        Binder callback = new Binder();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeStrongBinder(callback);
        assertTrue(stub.transact(8, data, Parcel.obtain(), 0));
        assertTrue(stub.callback instanceof VideoLifecycleCallbacksProxy);

        Parcel reply = Parcel.obtain();
        assertTrue(call(stub, descriptor, 11, reply));
        reply.readException();
        assertSame(callback, reply.readStrongBinder());
        for (int code = 1; code <= 13; code++)
        {
            int c = code;
            if (c != 8 && c != 11)
            {
                assertThrows(RemoteException.class, () -> call(stub, descriptor, c, Parcel.obtain()));
            }
        }
        assertFalse(call(stub, descriptor, 14, Parcel.obtain()));
    }

    @Test
    public void offlineUtilsProxySendsItsThreeTransactions()
    {
        Binder wrapped = new Binder();
        List<String> seen = new ArrayList<>();
        Binder remote = new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            {
                data.enforceInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
                if (code == 1)
                {
                    seen.add("1 " + ParcelHelper.readParcelable(data, Intent.CREATOR).getAction());
                } else if (code == 2)
                {
                    seen.add("2 " + (data.readStrongBinder() == wrapped) + " " + data.readString() + " " + data.readString());
                } else
                {
                    seen.add(code + "");
                }
                reply.writeNoException();
                return true;
            }
        };
        OfflineUtilsProxy proxy = new OfflineUtilsProxy(remote);
        proxy.initialize();
        proxy.loadContent(() -> wrapped, "first", "second");
        proxy.handleIntent(new Intent("test.ACTION"));
        assertEquals(Arrays.asList("3", "2 true first second", "1 test.ACTION"), seen);
    }

    @Test
    public void preferencesReaderFallsBackForFloatsAndInts()
    {
        PreferencesStore store = new PreferencesStore();
        store.load(RuntimeEnvironment.getApplication());
        store.preferences.edit().putFloat("f", 0.1f).putInt("i", 7).commit();
        PreferencesReader reader = new PreferencesReader(store);
        assertEquals((double) 0.1f, reader.getDouble("f", 1), 0);
        assertEquals(0.5, reader.getDouble("missing", 0.5), 0);
        assertEquals(Long.valueOf(7), reader.getLong("i", 3));
        assertEquals(Long.valueOf(3), reader.getLong("missing", 3));
    }

    @Test
    public void pingReachesALoopbackServerAndAFailureIsLogged() throws Exception
    {
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange ->
        {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping?n=";
        try
        {
            BackgroundTaskThread thread = new BackgroundTaskThread(url + 1);
            thread.start();
            thread.join(10000);
            new CallbackTask(new TaskRunner(null, 0), url + 2, 1).run();
        } finally
        {
            server.stop(0);
        }
        assertEquals(Arrays.asList("GET /ping?n=1", "GET /ping?n=2"), requests);

        ShadowLog.clear();
        new TaskRunner(null, 0).execute(url + 3);
        assertTrue(ShadowLog.getLogsForTag(AdLog.TAG).get(0).msg.startsWith("Error while pinging URL"));
    }
}

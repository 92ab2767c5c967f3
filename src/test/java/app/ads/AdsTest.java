/*
 * Runs the ad code under Robolectric. Both screens initialise the ads client and see their
 * requests end in no fill. ResponseHolder queues listeners while initialising and tells later ones
 * afterwards. ResponseInfoParcel round-trips through the field format, and the binder stubs and
 * proxies route their transaction codes. resetAds clears static state in ResponseHolder and
 * ActivityHelper before each test, because that state lasts for the whole process.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adinfo.AdapterInfo;
import adinfo.ResponseDetails;
import b6.ActivityHelper;
import initstatus.InitStatus;
import mediation.AdListenerBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import safeparcel.ParcelWriter;
import socialinfo.tech.classes.SavedWorkActivity;
import socialinfo.tech.classes.StartViewActivity;
import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

/** Ads on the screens against the stand-in ad service, and the ads client's own calls. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    /**
     * Runs every task waiting on the main looper; the tests call this after actions whose results
     * are posted to the main thread rather than delivered at once.
     */
    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void resetAds()
    {
        // ResponseHolder is a singleton, so leftover initializing or initialized flags or queued
        // listeners from an earlier test would change how the next initialize call behaves.
        ResponseHolder holder = ResponseHolder.getInstance();
        holder.initializing = false;
        holder.initialized = false;
        holder.listeners.clear();
        ActivityHelper.adLoaded = false;
        ActivityHelper.interstitialReady = false;
    }

    @Test
    public void screensInitialiseAdsAndTheirRequestsEndInNoFill()
    {
        // resetAds runs again inside the loop, and ShadowLog.clear keeps the no-fill count for the
        // second screen from including the first screen's log lines.
        for (Class<? extends Activity> screen : Arrays.asList(StartViewActivity.class, SavedWorkActivity.class))
        {
            resetAds();
            ShadowLog.clear();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // setup takes the screen through create, start and resume, and by the time it returns,
            // initialisation must have finished and the ad load flag must be set.
            assertTrue(ActivityHelper.adLoaded && ResponseHolder.getInstance().initialized);
            assertTrue(ResponseHolder.getInstance().status.getStatusMap().isEmpty());
            // After a failed request the banner view is hidden rather than left taking up space.
            assertEquals(View.GONE, activity.findViewById(R.id.adViewBanner).getVisibility());
            assertFalse(ActivityHelper.interstitialReady);
            // Exactly two ad requests per screen log an ending with code 3 and the message "No
            // fill.".
            assertEquals(2, ShadowLog.getLogsForTag(AdLog.TAG).stream().filter(item -> item.msg.endsWith("ended with 3: No fill.")).count());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void listenersWhileInitialisingAreQueuedAndLaterOnesToldThroughCallbackTask()
    {
        Context context = RuntimeEnvironment.getApplication();
        ResponseHolder holder = ResponseHolder.getInstance();
        List<InitStatus> first = new ArrayList<>();
        List<InitStatus> queued = new ArrayList<>();
        List<InitStatus> late = new ArrayList<>();
        // The second call comes in while the first is still initialising, so its listener goes
        // into the queue and is not told yet.
        holder.initialize(context, first::add);
        holder.initialize(context, queued::add);
        assertTrue(holder.initializing);
        assertTrue(queued.isEmpty());
        // Once the looper runs, initialisation completes, both listeners are told exactly once,
        // and the queue is emptied.
        idle();
        assertEquals(1, first.size());
        assertEquals(1, queued.size());
        assertTrue(holder.listeners.isEmpty());

        // After initialisation, a new listener is still not told on the spot: it is told through a
        // posted task, which is why the list is empty until the next idle.
        holder.initialize(context, late::add);
        assertTrue(late.isEmpty());
        idle();
        assertEquals(1, late.size());
        // The late listener gets the very same status object the first one got, so the status is
        // stored rather than rebuilt.
        assertSame(first.get(0), late.get(0));
        assertEquals(1, first.size());
        assertEquals(1, queued.size());
    }

    /**
     * Writes the interface token the stub checks, then a single int 0 as the arguments; the result
     * is transact's answer, which is true when the stub handles the code.
     */
    static boolean call(BinderStub stub, int code, Parcel reply) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(stub.getInterfaceDescriptor());
        data.writeInt(0);
        return stub.transact(code, data, reply, 0);
    }

    static ResponseInfoParcel read(Parcel parcel)
    {
        // Writing leaves the position at the end of the data, so the parcel is rewound before it
        // is read.
        parcel.setDataPosition(0);
        return ResponseInfoParcel.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void responseInfoParcelRoundTripAndConversions()
    {
        Binder remote = new Binder();
        ResponseInfoParcel inner = new ResponseInfoParcel(1, "inner", "inner.domain", null, null);
        Parcel parcel = Parcel.obtain();
        new ResponseInfoParcel(3, "No fill.", "domain", inner, remote).writeToParcel(parcel, 0);
        ResponseInfoParcel info = read(parcel);
        // Reading stopped exactly at the end of what was written, which shows the object's length
        // and every field line up.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        assertEquals(3, info.code);
        assertEquals("inner.domain", info.nextInfo.message);
        assertSame(remote, info.binder);
        ResponseDetails details = info.toResponseInfo();
        assertEquals("No fill.", details.message);
        assertEquals("domain", details.domain);
        assertEquals(1, details.cause.code);
        assertSame(remote, details.responseInfo.responseInfo.asBinder());
        // toAdapterInfo turns the nested info into the cause, and its own cause is null because
        // the inner info had no next info.
        AdapterInfo error = info.toAdapterInfo();
        assertEquals("inner", error.cause.message);
        assertNull(error.cause.cause);

        parcel = Parcel.obtain();
        // Builds an object by hand. Its header uses the value the reader accepts for an object. It
        // holds an unknown field 9, which the reader must skip, and field 3, which must end up in
        // message.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 9, "unknown", false);
        ParcelWriter.writeString(parcel, 3, "kept", false);
        ParcelWriter.finishObject(parcel, start);
        assertEquals("kept", read(parcel).message);

        // Dropping the last 4 bytes leaves the recorded length (dataSize - 8, counted from offset
        // 8) reaching past the shortened data, so the header check throws.
        Parcel cut = Parcel.obtain();
        cut.appendFrom(parcel, 0, parcel.dataSize() - 4);
        assertThrows(BadParcelableException.class, () -> read(cut));
        // Offset 4 holds the object's length, and writing dataSize - 12 makes it claim to end 4
        // bytes early; with a dataSize of 60 it claims 56, reading the last field goes past that,
        // and the reader rejects it.
        parcel.setDataPosition(4);
        parcel.writeInt(parcel.dataSize() - 12);
        Parcel overrun = parcel;
        assertThrows(BadParcelableException.class, () -> read(overrun));
    }

    @Test
    public void initializationCallbackThroughBinderTellsQueuedListenersOnce()
    {
        ResponseHolder holder = ResponseHolder.getInstance();
        // This sets up the state of an initialisation in progress: the same list is queued twice,
        // so each delivery adds one entry.
        holder.initializing = true;
        List<InitStatus> told = new ArrayList<>();
        holder.listeners.add(told::add);
        holder.listeners.add(told::add);
        InitializationCallbackProxy proxy = new InitializationCallbackProxy(new SettingsChangeListener(holder));
        proxy.onInitializationComplete(Collections.singletonList(new AdapterStatusParcel("test.Adapter", true, 12, "Ready.")));
        // A second completion must tell no one, because the queue was emptied by the first, so the
        // count stays at two.
        proxy.onInitializationComplete(Collections.emptyList());
        assertEquals(2, told.size());
        assertSame(told.get(0), told.get(1));
        AdapterStatusParcel status = (AdapterStatusParcel) told.get(0).getStatusMap().get("test.Adapter");
        assertTrue(status.ready);
        assertEquals(12, status.latency);
        assertEquals("Ready.", status.description);
        assertTrue(holder.initialized && !holder.initializing);
    }

    @Test
    public void fullScreenCallbackForwardsOpenedAndClosedOnTheMainThread() throws Exception
    {
        List<String> events = new ArrayList<>();
        FullScreenCallbackWrapper stub = new FullScreenCallbackWrapper(new AdListenerBridge(new MediationListener(new MediationListener.Callbacks()
        {
            public void onAdOpened()
            {
                events.add("opened");
            }

            public void onAdClosed()
            {
                events.add("closed");
            }
        })));
        // Code 2 forwards onAdOpened and code 3 forwards onAdClosed; an unknown code such as 42 is
        // not handled and returns false.
        assertTrue(call(stub, 2, Parcel.obtain()));
        assertTrue(call(stub, 3, Parcel.obtain()));
        assertFalse(call(stub, 42, Parcel.obtain()));
        assertEquals(Arrays.asList("opened", "closed"), events);
        List<Throwable> thrown = new ArrayList<>();
        // When the stub is called from a thread other than the main looper's, it throws before
        // forwarding anything, so the events list stays at two; join makes the thrown error
        // visible here.
        Thread other = new Thread(() -> thrown.add(assertThrows(IllegalStateException.class, () -> stub.handleTransaction(2, null, null, 0))));
        other.start();
        other.join();
        assertEquals("#008 Must be called on the main UI thread.", thrown.get(0).getMessage());
        assertEquals(2, events.size());
    }

    @Test
    public void videoControllerKeepsAndGivesBackTheCallback() throws Exception
    {
        VideoControllerStub stub = new VideoControllerStub();
        Binder callback = new Binder();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(stub.getInterfaceDescriptor());
        data.writeStrongBinder(callback);
        // Code 8 reads a strong binder and keeps it wrapped in a VideoLifecycleCallbacksProxy.
        assertTrue(stub.transact(8, data, Parcel.obtain(), 0));
        assertTrue(stub.callback instanceof VideoLifecycleCallbacksProxy);
        Parcel reply = Parcel.obtain();
        assertTrue(call(stub, 11, reply));
        // readException throws if the stub wrote an exception, and only after it does the binder
        // from code 11 follow in the reply.
        reply.readException();
        assertSame(callback, reply.readStrongBinder());
        // Every other code from 1 to 13 fails with RemoteException, while 14 is outside the
        // handled range and returns false.
        for (int code = 1; code <= 13; code++)
        {
            int c = code;
            if (c != 8 && c != 11)
            {
                assertThrows(RemoteException.class, () -> call(stub, c, Parcel.obtain()));
            }
        }
        assertFalse(call(stub, 14, Parcel.obtain()));
    }

    @Test
    public void offlineUtilsProxySendsItsThreeTransactions()
    {
        Binder wrapped = new Binder();
        List<String> seen = new ArrayList<>();
        OfflineUtilsProxy proxy = new OfflineUtilsProxy(new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            {
                data.enforceInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
                // Code 1 carries an Intent, and code 2 carries a binder and two strings; any other
                // code records "init".
                seen.add(code == 1 ? ParcelHelper.readParcelable(data, Intent.CREATOR).getAction()
                        : code == 2 ? (data.readStrongBinder() == wrapped) + data.readString() + data.readString() : "init");
                reply.writeNoException();
                return true;
            }
        });
        proxy.initialize();
        // The lambda is an IInterface whose asBinder returns wrapped, so the receiving side can
        // compare the binder it reads against it.
        proxy.loadContent(() -> wrapped, " a", " b");
        proxy.handleIntent(new Intent("test.ACTION"));
        assertEquals(Arrays.asList("init", "true a b", "test.ACTION"), seen);
    }

    @Test
    public void preferencesReaderFallsBackForFloatsAndInts()
    {
        PreferencesStore store = new PreferencesStore();
        store.load(RuntimeEnvironment.getApplication());
        store.preferences.edit().putFloat("f", 0.1f).putInt("i", 7).commit();
        PreferencesReader reader = new PreferencesReader(store);
        // A stored float is read back widened, so the expected value is 0.1f as a double, not 0.1.
        assertEquals((double) 0.1f, reader.getDouble("f", 1), 0);
        assertEquals(0.5, reader.getDouble("none", 0.5), 0);
        // A stored int is read back as a Long, and a missing key returns the default instead.
        assertEquals(Long.valueOf(7), reader.getLong("i", 3));
        assertEquals(Long.valueOf(3), reader.getLong("none", 3));
    }

    @Test
    public void pingReachesALoopbackServerAndAFailureIsLogged() throws Exception
    {
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port; the handler records the method and URI, then
        // answers 204 with -1 for no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange ->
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
            // The join has a 10-second limit so that a ping that hangs cannot stall the test
            // forever.
            thread.join(10000);
            new CallbackTask(new TaskRunner(null, 0), url + 2, 1).run();
        } finally
        {
            // The server is stopped in finally so its port is released even if a ping throws.
            server.stop(0);
        }
        assertEquals(Arrays.asList("GET /ping?n=1", "GET /ping?n=2"), requests);
        // With the server stopped nothing is listening on that port, so this ping fails and the
        // failure must be logged under AdLog.TAG.
        new TaskRunner(null, 0).execute(url + 3);
        assertTrue(ShadowLog.getLogsForTag(AdLog.TAG).get(0).msg.startsWith("Error while pinging URL"));
    }
}

package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the video controller interface; only codes 8 and 11 succeed, other known codes
 * throw RemoteException.
 */
public final class VideoControllerStub extends BinderStub implements VideoController
{
    public static final int VERSION = 0;

    /**
     * Written and read under lock; volatile also covers reads done without it.
     */
    public volatile VideoLifecycleCallbacks callback;
    public final Object lock = new Object();

    public VideoControllerStub()
    {
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }


    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException
    {
        switch (i)
        {
            case 1:
                throw new RemoteException();
            case 2:
                throw new RemoteException();
            case 3:
                ClassLoader loader = ParcelHelper.classLoader;
                // The argument is consumed before the failure so the parcel position stays
                // consistent.
                parcel.readInt();
                throw new RemoteException();
            case 4:
                throw new RemoteException();
            case 5:
                throw new RemoteException();
            case 6:
                throw new RemoteException();
            case 7:
                throw new RemoteException();
            case 8:
                IBinder readStrongBinder = parcel.readStrongBinder();
                VideoLifecycleCallbacks newCallback;
                // A null binder clears the registered callback.
                if (readStrongBinder == null)
                {
                    newCallback = null;
                } else
                {
                    // A local implementation is used directly; a remote one gets a proxy.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    if (queryLocalInterface instanceof VideoLifecycleCallbacks)
                    {
                        newCallback = (VideoLifecycleCallbacks) queryLocalInterface;
                    } else
                    {
                        newCallback = new VideoLifecycleCallbacksProxy(readStrongBinder);
                    }
                }
                synchronized (this.lock)
                {
                    this.callback = newCallback;
                }
                parcel2.writeNoException();
                break;
            case 9:
                throw new RemoteException();
            case 10:
                throw new RemoteException();
            case 11:
                VideoLifecycleCallbacks currentCallback;
                synchronized (this.lock)
                {
                    currentCallback = this.callback;
                }
                parcel2.writeNoException();
                // Replies with the current callback, which may be null.
                ParcelHelper.writeInterface(parcel2, currentCallback);
                break;
            case 12:
                throw new RemoteException();
            case 13:
                throw new RemoteException();
            // Unknown codes return false so the framework can handle them.
            default:
                return false;
        }
        return true;
    }

}

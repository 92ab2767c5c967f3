/*
 * Server side of the video controller binder interface, where only the lifecycle-callback setter
 * and getter do any work. Transaction 8 reads a binder, resolves it to a VideoLifecycleCallbacks
 * and stores it. Transaction 11 writes the stored callback back. The volatile callback field is
 * written and read under lock. Every other code from 1 to 13 throws RemoteException, and unknown
 * codes return false.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class VideoControllerStub extends BinderStub implements VideoController
{
    public static final int VERSION = 0;

    public volatile VideoLifecycleCallbacks callback;
    public final Object lock = new Object();

    public VideoControllerStub()
    {
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }


    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
            case 1:
                throw new RemoteException();
            case 2:
                throw new RemoteException();
            case 3:
                // The int argument is read before the exception is thrown.
                data.readInt();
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
                IBinder binder = data.readStrongBinder();
                VideoLifecycleCallbacks newCallback;
                // A null binder clears the stored callback.
                if (binder == null)
                {
                    newCallback = null;
                } else
                {
                    // A binder from the same process yields its local object here, and a remote
                    // one is wrapped in a VideoLifecycleCallbacksProxy.
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    if (local instanceof VideoLifecycleCallbacks)
                    {
                        newCallback = (VideoLifecycleCallbacks) local;
                    } else
                    {
                        newCallback = new VideoLifecycleCallbacksProxy(binder);
                    }
                }
                // Writing under the lock orders this update with the read in code 11.
                synchronized (this.lock)
                {
                    this.callback = newCallback;
                }
                reply.writeNoException();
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
                // The no-exception header must come before the interface, because the caller reads
                // them in that order.
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, currentCallback);
                break;
            case 12:
                throw new RemoteException();
            case 13:
                throw new RemoteException();
            // Codes outside 1 to 13 return false without writing a reply.
            default:
                return false;
        }
        return true;
    }

}

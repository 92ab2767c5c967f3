package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: sends one transaction per call to the remote binder.
 */
public class BinderProxy implements IInterface
{
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor)
    {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder()
    {
        return this.remote;
    }

    public final Parcel obtainParcel()
    {
        Parcel parcel = Parcel.obtain();
        // The receiving stub's enforceInterface checks this token, so it must be written before
        // any argument.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Sends data under code, rethrows an exception written in the reply and recycles both parcels.
     */
    public final void invoke(int code, Parcel data)
    {
        Parcel reply = Parcel.obtain();
        try
        {
            // Flags 0 makes this a two-way call, so it blocks until the reply arrives.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e)
        {
            throw e.rethrowAsRuntimeException();
        } finally
        {
            // The caller must not touch data after invoke, because it is recycled here even when
            // the call fails.
            data.recycle();
            reply.recycle();
        }
    }
}

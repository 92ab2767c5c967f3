/*
 * Receiving side of the initialization callback. It unpacks a typed list of adapter statuses and
 * passes it to onInitializationComplete, which subclasses supply.
 */
package app.ads;

import android.os.Parcel;

/**
 * Receiving side of the initialization callback; code 1 carries the typed list.
 */
public abstract class InitializationCallbackStub extends BinderStub implements InitializationCallback
{
    public InitializationCallbackStub()
    {
        super("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2)
    {
        if (i != 1)
        {
            // Any other code returns false, so the binder treats the transaction as unknown.
            return false;
        }
        onInitializationComplete(parcel.createTypedArrayList(AdapterStatusParcel.CREATOR));
        // Marks the reply as successful so that the caller's readException returns normally.
        parcel2.writeNoException();
        return true;
    }
}

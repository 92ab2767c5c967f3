/*
 * Client-side binder proxy for the initialization callback. onInitializationComplete writes the
 * adapter status list as a typed list into a fresh parcel and sends it as transaction 1.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class InitializationCallbackProxy extends BinderProxy implements InitializationCallback
{
    public InitializationCallbackProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }


    @Override
    public final void onInitializationComplete(List<AdapterStatusParcel> statuses)
    {
        Parcel data = this.obtainParcel();
        data.writeTypedList(statuses);
        this.invoke(1, data);
    }

}

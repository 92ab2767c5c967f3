/*
 * Client-side binder proxy for offline utilities. Each method fills a fresh parcel from
 * obtainParcel and sends it with invoke under its own transaction code: 1 for handleIntent, 2 for
 * loadContent and 3 for initialize.
 */
package app.ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import wrapper.WrappedObject;

public final class OfflineUtilsProxy extends BinderProxy implements OfflineUtils
{
    public OfflineUtilsProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
    }


    @Override
    public final void initialize()
    {
        // initialize sends only the parcel as obtainParcel prepared it, with no arguments added.
        this.invoke(3, this.obtainParcel());
    }


    @Override
    public final void loadContent(WrappedObject object, String str, String str2)
    {
        // The write order must match what the remote side reads: the wrapped interface first, then
        // the two strings in order.
        Parcel data = this.obtainParcel();
        ParcelHelper.writeInterface(data, object);
        data.writeString(str);
        data.writeString(str2);
        this.invoke(2, data);
    }


    @Override
    public final void handleIntent(Intent intent)
    {
        Parcel data = this.obtainParcel();
        ParcelHelper.writeParcelable(data, intent);
        this.invoke(1, data);
    }


}

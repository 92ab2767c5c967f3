/*
 * Client-side binder proxy for the adapter initialization callback, bound to the given binder
 * under that callback's interface descriptor.
 */
package app.ads;

import android.os.IBinder;

public final class AdapterInitCallbackProxy extends BinderProxy implements InitializationListener
{
    public AdapterInitCallbackProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}

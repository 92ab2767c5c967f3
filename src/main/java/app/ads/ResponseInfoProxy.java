package app.ads;

import android.os.IBinder;

/**
 * Client side of the remote response info binder interface.
 */
public final class ResponseInfoProxy extends BinderProxy implements ResponseInfoInterface
{
    public ResponseInfoProxy(IBinder iBinder)
    {
        // Must equal the descriptor the remote stub attaches.
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo");
    }
}

package app.ads;

import android.os.IBinder;

/**
 * Client side of the video lifecycle callbacks binder interface.
 */
public final class VideoLifecycleCallbacksProxy extends BinderProxy implements VideoLifecycleCallbacks
{
    public VideoLifecycleCallbacksProxy(IBinder iBinder)
    {
        // Must match the remote stub's descriptor, or its enforceInterface rejects every call.
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }
}

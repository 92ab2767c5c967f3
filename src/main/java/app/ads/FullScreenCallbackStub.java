/*
 * Server side of the full-screen content callback binder interface, where handleTransaction
 * dispatches incoming calls by transaction code. It assumes this object is a
 * FullScreenCallbackWrapper and reads that wrapper's AdListenerBridge. Codes 2 and 3 pass
 * ad-opened and ad-closed events to the bridge's MediationListener after a main-thread check. Code
 * 1 reads a ResponseInfoParcel, and codes 4 and 5 are accepted without action.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

import checks.ThreadChecks;
import mediation.AdListenerBridge;

public abstract class FullScreenCallbackStub extends BinderStub implements FullScreenCallback
{
    public FullScreenCallbackStub()
    {
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }


    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
    {
        AdListenerBridge bridge;
        MediationListener listener;

        switch (code)
        {
            // Unknown codes return false without writing a reply, which tells the caller that the
            // code was not handled.
            default:
                return false;
            case 1:
                ResponseInfoParcel responseInfo = ParcelHelper.readParcelable(data, ResponseInfoParcel.CREATOR);
                // The parcel is read before this check, so the data is consumed even when no
                // bridge is attached.
                if (((FullScreenCallbackWrapper) this).callback != null)
                {
                    responseInfo.toAdapterInfo();
                }
                break;
            case 2:
                bridge = ((FullScreenCallbackWrapper) this).callback;
                if (bridge != null)
                {
                    listener = (MediationListener) bridge.listener;
                    // If the bridge holds a null listener, this throws NullPointerException before
                    // any event is sent.
                    Objects.requireNonNull(listener);
                    ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                    AdLog.debug("Adapter called onAdOpened.");
                    // A RemoteException from the listener's callbacks is logged rather than
                    // propagated, so the transaction still replies normally.
                    try
                    {
                        listener.callbacks.onAdOpened();
                    } catch (RemoteException e)
                    {
                        AdLog.warn("#007 Could not call remote method.", e);
                    }
                }
                break;
            case 3:
                bridge = ((FullScreenCallbackWrapper) this).callback;
                if (bridge != null)
                {
                    listener = (MediationListener) bridge.listener;
                    Objects.requireNonNull(listener);
                    ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                    AdLog.debug("Adapter called onAdClosed.");
                    try
                    {
                        listener.callbacks.onAdClosed();
                    } catch (RemoteException e)
                    {
                        AdLog.warn("#007 Could not call remote method.", e);
                    }
                }
                break;
            // Codes 4 and 5 are acknowledged without reading data or notifying anyone.
            case 4:
            case 5:
                break;
        }
        // Every handled code ends here, so each of them gets a no-exception reply header.
        reply.writeNoException();

        return true;
    }


}

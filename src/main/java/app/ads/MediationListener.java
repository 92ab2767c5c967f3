package app.ads;

import android.os.RemoteException;

/**
 * Forwards a mediated ad's events to its callbacks.
 */
public final class MediationListener
{
    public final Callbacks callbacks;

    public MediationListener(Callbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    /**
     * The events forwarded.
     */
    public interface Callbacks
    {
        /**
         * Both throw RemoteException, so each forward must catch it or pass it on.
         */
        void onAdOpened() throws RemoteException;

        void onAdClosed() throws RemoteException;
    }
}

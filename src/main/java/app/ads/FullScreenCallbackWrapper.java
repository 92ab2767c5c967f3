/*
 * Concrete full-screen callback stub that holds the AdListenerBridge its base class's transaction
 * handler sends events to.
 */
package app.ads;

import mediation.AdListenerBridge;

public final class FullScreenCallbackWrapper extends FullScreenCallbackStub
{
    public final AdListenerBridge callback;

    public FullScreenCallbackWrapper(AdListenerBridge bridge)
    {
        this.callback = bridge;
    }
}

package mediation;

/**
 * Carries the listener that full-screen events are forwarded to.
 */
public final class AdListenerBridge
{
    /**
     * It is held as Object, so the listener's type is not checked here.
     */
    public final Object listener;

    public AdListenerBridge(Object listener)
    {
        this.listener = listener;
    }
}

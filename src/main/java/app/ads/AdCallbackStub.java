package app.ads;

/**
 * Receives ad events by number.
 */
public abstract class AdCallbackStub
{
    /**
     * i identifies the event; the numbering is set by the sender.
     */
    public abstract void onAdEvent(int i);
}

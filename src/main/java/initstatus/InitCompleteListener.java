package initstatus;

/**
 * Told once when the ads client has initialised.
 */
public interface InitCompleteListener
{
    /**
     * Called with the status of each adapter once initialisation has finished.
     */
    void onComplete(InitStatus status);
}

package adinfo;

/**
 * Told how one ad request ended; code 0 is a loaded ad.
 */
public interface LoadCallback
{
    /**
     * ActivityHelper calls this on the requesting thread before its request returns.
     */
    void onResponse(ResponseDetails details);
}

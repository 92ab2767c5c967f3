package checks;

import android.os.Looper;

/**
 * Guards for calls bound to one thread.
 */
public final class ThreadChecks
{
    public static void checkMainThread(String message)
    {
        // Also throws on a thread with no Looper, where myLooper is null.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new IllegalStateException(message);
        }
    }
}

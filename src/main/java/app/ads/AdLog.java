package app.ads;

import android.util.Log;

/**
 * Log output of the ads client under one tag.
 */
public final class AdLog
{
    public static final String TAG = "Ads";

    public static void debug(String message)
    {
        Log.d(TAG, message);
    }

    public static void warn(String message, Throwable thrown)
    {
        // thrown may be null; TaskRunner passes null when there is no exception.
        Log.w(TAG, message, thrown);
    }
}

/*
 * Holds the ads' SharedPreferences file. load must be called before any read of preferences;
 * calling it again fetches the same named file.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads' own SharedPreferences, null until loaded.
 */
public final class PreferencesStore
{
    public SharedPreferences preferences;

    public final void load(Context context)
    {
        this.preferences = context.getSharedPreferences("ads_preferences", Context.MODE_PRIVATE);
    }
}

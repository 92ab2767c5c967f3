/*
 * Reads typed values from the preferences object held by a PreferencesStore, returning each result
 * boxed, or the given default when the key is absent.
 */
package app.ads;

public final class PreferencesReader implements PreferenceSource
{
    public final PreferencesStore preferences;

    public PreferencesReader(PreferencesStore preferences)
    {
        this.preferences = preferences;
    }

    @Override
    public final Double getDouble(String name, double defValue)
    {
        // Doubles are stored as floats, so both the stored value and the default lose precision;
        // for example, a default of 0.1 comes back as about 0.10000000149.
        double value = preferences.preferences.getFloat(name, (float) defValue);
        return value;
    }

    @Override
    public final String getString(String name, String defaultValue)
    {
        return preferences.preferences.getString(name, defaultValue);
    }

    @Override
    public final Long getLong(String name, long defValue)
    {
        // If getLong throws ClassCastException, as it does for a value stored as an int, the value
        // is read again as an int and widened. The default is cast to int for that second read.
        try
        {
            return preferences.preferences.getLong(name, defValue);
        } catch (ClassCastException e)
        {
            return Long.valueOf(preferences.preferences.getInt(name, (int) defValue));
        }
    }

    @Override
    public final Boolean getBoolean(String name, boolean defaultValue)
    {
        return preferences.preferences.getBoolean(name, defaultValue);
    }

}

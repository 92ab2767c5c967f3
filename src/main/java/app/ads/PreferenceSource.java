package app.ads;

/**
 * Typed reads of stored values, each with a default.
 */
public interface PreferenceSource
{
    /**
     * Returns are boxed while the defaults are primitives.
     */
    Double getDouble(String name, double defValue);

    String getString(String name, String defaultValue);

    Long getLong(String name, long defValue);

    Boolean getBoolean(String name, boolean defaultValue);
}

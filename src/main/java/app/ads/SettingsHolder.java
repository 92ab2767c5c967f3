/*
 * Singleton, created when the class loads, that groups a flag registry, flag defaults and a
 * preferences store, each built once.
 */
package app.ads;

public final class SettingsHolder
{
    public static final SettingsHolder INSTANCE = new SettingsHolder();

    public final FlagRegistry flagRegistry;
    public final FlagDefaults flagDefaults;
    public final PreferencesStore store;

    public SettingsHolder()
    {
        this.flagRegistry = new FlagRegistry();
        this.flagDefaults = new FlagDefaults();
        this.store = new PreferencesStore();
    }

}

package app.ads;

/**
 * Process-wide holder created when the class is initialized; the three parts are built once and
 * never replaced.
 */
public final class SettingsHolder
{
    public static final SettingsHolder INSTANCE = new SettingsHolder();

    public final FlagRegistry settings;
    public final FlagDefaults preferences;
    public final PreferencesStore store;

    public SettingsHolder()
    {
        FlagRegistry flagRegistry = new FlagRegistry();
        FlagDefaults flagDefaults = new FlagDefaults();
        PreferencesStore store = new PreferencesStore();

        this.settings = flagRegistry;
        this.preferences = flagDefaults;
        this.store = store;
    }

}

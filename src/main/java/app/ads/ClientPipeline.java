/*
 * Bundles the seven factories the ads client builds its parts from. They are set once in the
 * constructor and read through public final fields.
 */
package app.ads;

/**
 * Holds the factories the ads client builds its parts with.
 */
public final class ClientPipeline
{
    public final LoaderFactory loaders;
    public final ManagerFactory managers;
    public final SettingsFactory settings;
    public final ViewFactory views;
    public final RewardFactory rewards;
    public final OfflineFactory offline;
    public final ViewHolderFactory viewHolders;

    /**
     * Stores each factory as given and checks no argument for null.
     */
    public ClientPipeline(LoaderFactory loaders, ManagerFactory managers, SettingsFactory settings, ViewFactory views, RewardFactory rewards, OfflineFactory offline, ViewHolderFactory viewHolders)
    {
        this.loaders = loaders;
        this.managers = managers;
        this.settings = settings;
        this.views = views;
        this.rewards = rewards;
        this.offline = offline;
        this.viewHolders = viewHolders;
    }
}

/*
 * Immutable record of the ads client's variant, version and three debug switches.
 */
package app.ads;

/**
 * Version code and debug switches of the ads client.
 */
public final class VersionInfo
{
    public final int variant;
    public final int version;
    public final boolean debug;
    public final boolean emulatorDebug;
    public final boolean debugLogEnabled;

    /**
     * Stores each argument unchanged, with no range checks on variant or version.
     */
    public VersionInfo(int variant, int version, boolean debug, boolean emulatorDebug, boolean debugLogEnabled)
    {
        this.variant = variant;
        this.version = version;
        this.debug = debug;
        this.emulatorDebug = emulatorDebug;
        this.debugLogEnabled = debugLogEnabled;
    }
}

package app.ads;

/**
 * Part of the ads client with no members of its own.
 */
public final class FlagDefaults
{
}

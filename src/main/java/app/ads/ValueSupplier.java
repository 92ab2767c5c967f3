package app.ads;

/**
 * Supplies one value on request.
 */
public interface ValueSupplier
{
    /**
     * Untyped result; callers cast it to the type they expect.
     */
    Object get();
}

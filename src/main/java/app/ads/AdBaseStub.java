/*
 * Binder proxy subclass built with neither a binder nor an interface descriptor.
 */
package app.ads;

public final class AdBaseStub extends BinderProxy
{
    protected AdBaseStub()
    {
        super(null, null);
    }

}

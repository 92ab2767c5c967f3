/*
 * Abstract server-side stub for offline utilities, built with a null interface descriptor.
 */
package app.ads;

public abstract class OfflineUtilsStub extends BinderStub implements OfflineUtils
{
    public static final int DEFAULT_CODE = 0;

    protected OfflineUtilsStub()
    {
        super(null);
    }



}

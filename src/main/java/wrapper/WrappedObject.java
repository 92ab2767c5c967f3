package wrapper;

import android.os.IInterface;

/**
 * An object passed across a binder as an interface.
 */
public interface WrappedObject extends IInterface
{
}

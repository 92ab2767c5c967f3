/*
 * Binder interface type for video lifecycle callbacks that declares no methods.
 */
package app.ads;

import android.os.IInterface;

public interface VideoLifecycleCallbacks extends IInterface
{
}

/*
 * Binder interface for offline utilities that initializes, loads content for a wrapped object with
 * two strings, and handles an intent.
 */
package app.ads;

import android.content.Intent;
import android.os.IInterface;

import wrapper.WrappedObject;

public interface OfflineUtils extends IInterface
{

    void initialize();

    void loadContent(WrappedObject object, String str, String str2);

    void handleIntent(Intent intent);
}

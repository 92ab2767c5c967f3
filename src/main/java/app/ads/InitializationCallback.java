package app.ads;

import android.os.IInterface;

import java.util.List;

/**
 * Binder interface told when the ad service has initialised its adapters.
 */
public interface InitializationCallback extends IInterface
{
    /**
     * Gets one status per adapter; ResponseHolder.toStatus keys them by adapter name.
     */
    void onInitializationComplete(List<AdapterStatusParcel> statuses);
}

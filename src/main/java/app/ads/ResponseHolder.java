package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adservice.AdService;
import initstatus.InitCompleteListener;
import initstatus.InitStatus;

/**
 * Process-wide initialisation state of the ads client and the listeners waiting for it.
 */
public final class ResponseHolder
{
    private static ResponseHolder instance;

    public final List<InitCompleteListener> listeners = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    public InitStatus status;

    public static synchronized ResponseHolder getInstance()
    {
        if (instance == null)
        {
            instance = new ResponseHolder();
        }
        return instance;
    }

    /**
     * Maps each adapter's name to its status.
     */
    public static InitStatus toStatus(List<AdapterStatusParcel> statuses)
    {
        HashMap<String, AdapterStatusParcel> map = new HashMap<>();
        for (AdapterStatusParcel adapter : statuses)
        {
            // A later status with the same adapter name replaces the earlier one.
            map.put(adapter.adapterName, adapter);
        }
        return new ResultHolder(map);
    }

    /**
     * Starts initialisation once; later callers are queued until it ends, or told at once after.
     */
    public final void initialize(Context context, InitCompleteListener listener)
    {
        // The store is loaded on every call, before the state checks.
        SettingsHolder.INSTANCE.store.load(context);
        if (this.initializing)
        {
            this.listeners.add(listener);
        } else if (this.initialized)
        {
            // Posted to the main thread even when already initialised, so the listener never runs
            // inside this call.
            new Handler(Looper.getMainLooper()).post(new CallbackTask(this, listener, 0));
        } else
        {
            // Set before the service starts, so callers arriving meanwhile are queued instead of
            // starting it twice.
            this.initializing = true;
            this.listeners.add(listener);
            AdService.initialize(context, new SettingsChangeListener(this));
        }
    }
}

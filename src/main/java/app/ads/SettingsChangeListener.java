/*
 * Initialization callback that, on completion, marks the ResponseHolder as initialized, converts
 * the adapter statuses to an InitStatus and stores it. It then calls and clears the listeners
 * queued on the ResponseHolder singleton.
 */
package app.ads;

import java.util.Iterator;
import java.util.List;

import initstatus.InitCompleteListener;
import initstatus.InitStatus;

public final class SettingsChangeListener extends InitializationCallbackStub
{
    public final ResponseHolder state;

    public SettingsChangeListener(ResponseHolder state)
    {
        this.state = state;
    }

    @Override
    public final void onInitializationComplete(List<AdapterStatusParcel> statuses)
    {
        // Both flags are set before any listener runs, so a listener that checks the state sees
        // initialization as finished.
        this.state.initializing = false;
        this.state.initialized = true;
        InitStatus result = ResponseHolder.toStatus(statuses);
        // Kept for the callers that come after initialisation.
        this.state.status = result;
        Iterator<InitCompleteListener> iterator = ResponseHolder.getInstance().listeners.iterator();
        while (iterator.hasNext())
        {
            iterator.next().onComplete(result);
        }
        // Clearing after the loop means each queued listener is called once; listeners added later
        // can read the stored status instead.
        ResponseHolder.getInstance().listeners.clear();

    }
}

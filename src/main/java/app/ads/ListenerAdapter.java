/*
 * Ad callback stub that keeps a LoadCallback and ignores every event passed to onAdEvent.
 */
package app.ads;

import adinfo.LoadCallback;

public final class ListenerAdapter extends AdCallbackStub
{
    public final LoadCallback callback;

    public ListenerAdapter(LoadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onAdEvent(int i)
    {
    }


}

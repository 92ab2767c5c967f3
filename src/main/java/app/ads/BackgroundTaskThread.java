/*
 * Thread that, once started, runs a new TaskRunner on the URL given at construction.
 */
package app.ads;

public final class BackgroundTaskThread extends Thread
{
    public final String url;

    public BackgroundTaskThread(String url)
    {
        this.url = url;
    }

    @Override
    public final void run()
    {
        new TaskRunner(null, 0).execute(this.url);
    }

}

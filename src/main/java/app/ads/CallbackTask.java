/*
 * Runnable that defers one of two actions, chosen by mode: mode 0 hands a ResponseHolder's stored
 * status to an InitCompleteListener, and any other mode runs a TaskRunner on a string argument.
 */
package app.ads;

import initstatus.InitCompleteListener;

public final class CallbackTask implements Runnable
{

    public final int mode;
    public final Object target;
    public final Object argument;

    public CallbackTask(Object target, Object argument, int mode)
    {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        // The casts depend on mode, so a target or argument of the wrong type fails with
        // ClassCastException only when the task runs.
        switch (this.mode)
        {
            case 0:
                ResponseHolder holder = (ResponseHolder) this.target;
                ((InitCompleteListener) this.argument).onComplete(holder.status);
                break;
            default:
                TaskRunner runner = (TaskRunner) this.target;
                runner.execute((String) this.argument);
                break;
        }
    }


}

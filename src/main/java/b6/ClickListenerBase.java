package b6;

import android.os.SystemClock;
import android.view.View;

/**
 * Lets the first click of a burst through to onSingleClick; the clicks that follow it within
 * BURST_MS are counted in clickCount and dropped. The screens reset clickCount in onResume.
 */
public abstract class ClickListenerBase implements View.OnClickListener {
    public static final long BURST_MS = 500;
    /**
     * Static, so one burst window is shared by every listener: a tap on another button within 500
     * ms is dropped too.
     */
    public static int clickCount = 0;
    public static long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // The window slides with each click. Taps at 0, 400 and 800 ms let only the first through,
        // while taps at 0 and 600 both pass.
        if (now - lastClickTime > BURST_MS) {
            clickCount = 0;
        }
        lastClickTime = now;
        if (clickCount++ == 0) {
            onSingleClick(v);
        }
    }
}

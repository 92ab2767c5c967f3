package b6;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * The pager's scroller: every page change takes DURATION, slower than the pager's own.
 */
public class ViewPagerScroller extends Scroller {
    public static final int DURATION = 800;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is ignored, so smooth scrolls started from code also take 800 ms.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}

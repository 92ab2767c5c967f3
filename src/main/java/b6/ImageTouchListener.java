/*
 * Drags a view. On down it stores the gap between the view's translation and the finger's raw
 * screen position; on each move it reapplies that gap.
 */
package b6;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with the finger by moving its translation.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float offsetX, offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay steady while the view moves. For
                // example, translation 10 at raw x 200 gives offset -190, and raw 250 then moves
                // the view to 60.
                offsetX = view.getTranslationX() - event.getRawX();
                offsetY = view.getTranslationY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(event.getRawX() + offsetX);
                view.setTranslationY(event.getRawY() + offsetY);
                return true;
        }
        // Up, cancel and other actions are not consumed.
        return false;
    }
}

package filters;

import android.graphics.Bitmap;

/**
 * One step of a filter: takes a bitmap and returns the result.
 */
public interface BitmapFilter {
    /**
     * May return the same bitmap changed in place, as the steps in Filters do.
     */
    Bitmap apply(Bitmap bitmap);
}

package imaging;

import android.graphics.Bitmap;

/**
 * A filter: runs its steps over a bitmap in order and returns the result.
 */
public interface ImageProcessor {
    /**
     * Callers use the returned bitmap; the steps run in their order.
     */
    Bitmap applyTransforms(Bitmap bitmap);
}

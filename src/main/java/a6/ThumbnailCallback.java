package a6;

import imaging.ImageProcessor;

/**
 * Receives the filter of the tapped thumbnail.
 */
public interface ThumbnailCallback {
    /**
     * Called once for each tap on a thumbnail, with that thumbnail's filter.
     */
    void onThumbnailClick(ImageProcessor filter);
}

/*
 * Forwards taps on saved-image grid items to an ImageZoomRunnable, run at once on the calling
 * thread, with the owning SavedWorkActivity reachable through the activity field.
 */
package socialinfo.tech.classes;

import b6.ImageItemListener;
import helper.SavedImagesAdapter;

public class AdapterListener implements SavedImagesAdapter.OnItemListener {
    public final SavedWorkActivity activity;
    public AdapterListener(SavedWorkActivity savedWork){
        activity=savedWork;
    }

    @Override
    public void onItemClick(ImageItemListener imageItemListener) {
        new ImageZoomRunnable(this, imageItemListener).run();
    }

}

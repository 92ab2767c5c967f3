package socialinfo.tech.classes;

import helper.SavedImagesAdapter;

/**
 * Receives item callbacks from SavedImagesAdapter and keeps a reference to the owning activity.
 */
public class AdapterListener implements SavedImagesAdapter.OnItemListener {
    public final SavedWorkActivity activity;
    public AdapterListener(SavedWorkActivity savedWork){
        activity=savedWork;
    }

}

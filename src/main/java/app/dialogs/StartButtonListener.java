package app.dialogs;

import android.content.Intent;
import android.view.View;

import b6.ClickListenerBase;

import socialinfo.tech.classes.StartViewActivity;

/**
 * Next: shows the next intro page; on the last page asks the system for an image, which
 * StartViewActivity receives under PICK_IMAGE.
 */
public class StartButtonListener extends ClickListenerBase {
    public static final int PICK_IMAGE = 1;
    public final StartViewActivity activity;

    public StartButtonListener(StartViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // Example: on the last of three pages next is 3, equal to the count, so the picker opens
        // instead.
        int next = activity.pager.getCurrentItem() + 1;
        if (next < activity.pager.getAdapter().getCount()) {
            activity.pager.setCurrentItem(next, true);
        } else {
            // Any app that offers images can answer this request.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(Intent.createChooser(pick, "Select a photo"), PICK_IMAGE);
        }
    }
}

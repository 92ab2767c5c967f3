package app.dialogs;

import android.view.View;

import socialinfo.tech.classes.SelfieEditingActivity;

/**
 * Puts the tapped sticker (its tag is its index in starImages) on the photo and drops in Done.
 */
public class StickerClickListener implements View.OnClickListener {
    public final SelfieEditingActivity activity;

    public StickerClickListener(SelfieEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every sticker view must carry an Integer tag, or this cast fails.
        int index = (Integer) view.getTag();
        activity.selectedImage.setImageResource(activity.starImages.getResourceId(index, 0));
        activity.selectedImage.setVisibility(View.VISIBLE);
        activity.doneButton.setVisibility(View.VISIBLE);
        // Done drops in again on every sticker tap.
        activity.doneButton.startAnimation(activity.dropButtonAnimation);
    }
}

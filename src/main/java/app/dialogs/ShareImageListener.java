/*
 * Handles the share button. saveBitmap returns a path string: either null, the marker noPath, or a
 * value parsed as a Uri and sent to an ACTION_SEND chooser.
 */
package app.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import socialinfo.tech.classes.SavedWorkActivity;

/** Puts the picture into the media store and shares the Uri it gives in a chooser. */
public class ShareImageListener implements View.OnClickListener {
    public final SavedWorkActivity activity;
    public final Bitmap bitmap;

    public ShareImageListener(SavedWorkActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        String path = activity.saveBitmap(activity, bitmap);
        // Both null and the noPath marker mean saving failed, so the user gets a toast instead of
        // a chooser.
        if (path == null || path.equals("noPath")) {
            Toast.makeText(activity, "Could not share the picture", Toast.LENGTH_SHORT).show();
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            // The wildcard image type lets any app that accepts images appear in the chooser.
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            activity.startActivity(Intent.createChooser(share, "Share via"));
        }
    }
}

/*
 * Handles the wallpaper button. It passes the held bitmap to WallpaperManager on the click's
 * thread and reports success or failure with a short toast.
 */
package app.dialogs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import socialinfo.tech.classes.SavedWorkActivity;

/** Sets the picture as the wallpaper and says so. */
public class WallpaperSetListener implements View.OnClickListener {
    public final SavedWorkActivity activity;
    public final Bitmap bitmap;

    public WallpaperSetListener(SavedWorkActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        try {
            // setBitmap throws IOException when the wallpaper cannot be written. Only that
            // exception reaches the failure toast; any other propagates.
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}

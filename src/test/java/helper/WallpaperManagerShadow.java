package helper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Stands in for the device's wallpaper service; bitmap is the last wallpaper set. */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /**
     * Static, so the value stays across tests until a wallpaper is set again.
     */
    public static Bitmap bitmap;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        // Each call gives a new shadowed instance, and the static field carries the bitmap between
        // them.
        return Shadow.newInstanceOf(WallpaperManager.class);
    }

    @Implementation
    protected void setBitmap(Bitmap b) {
        bitmap = b;
    }
}

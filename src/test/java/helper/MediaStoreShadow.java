package helper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's media decoding: Robolectric's own shadow answers every Uri with a blank 100x100
 * bitmap, so this one decodes what the host's content resolver serves for the Uri.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaStoreShadow {

    /**
     * Reads the Uri's bytes through the resolver that the test registered content on.
     */
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed after decoding. A Uri the resolver cannot open throws, and
        // undecodable bytes give null.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}

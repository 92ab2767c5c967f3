/*
 * Checks the editor's filter thumbnails and the native pixel steps. thumbnail creates and binds a
 * holder the way the list would, so a test can read its bitmap or click it without any layout. The
 * native test runs each step on a single pixel whose alpha of 200 must come through every step
 * unchanged.
 */
package socialinfo.tech.classes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import filters.Filters;
import filters.NativeImageProcessor;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    static final int PHOTO = Color.rgb(100, 150, 200);

    static int pixel(ImageView view) {
        // Reading one pixel is enough because every bitmap in these tests is a single flat colour.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** The thumbnail item as the adapter binds it at position. */
    static ImageView thumbnail(SelfieEditingActivity activity, int position) {
        RecyclerView.Adapter adapter = activity.thumbnails.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.thumbnails, 0);
        adapter.bindViewHolder(holder, position);
        return (ImageView) holder.itemView;
    }

    @Test
    public void thumbnailsShowEachFilterAndATapFiltersThePhoto() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        SelfieEditingActivity activity = SelfieEditingActivityTest.openEditor(photo);
        shadowOf(Looper.getMainLooper()).idle();

        // There is one more item than there are filters, because position 0 shows the photo
        // unfiltered.
        assertEquals(Filters.create().size() + 1, activity.thumbnails.getAdapter().getItemCount());
        assertEquals(PHOTO, pixel(thumbnail(activity, 0)));
        // The first filter makes it grey: (77 r + 150 g + 29 b) / 256.
        int grey = Color.rgb(140, 140, 140);
        assertEquals(grey, pixel(thumbnail(activity, 1)));

        thumbnail(activity, 1).performClick();
        assertEquals(grey, pixel(activity.mainImage));
        // The second, brightness + 40, starts again from the photo, not from the grey.
        thumbnail(activity, 2).performClick();
        assertEquals(Color.rgb(140, 190, 240), pixel(activity.mainImage));
        // currentBitmap keeps the unfiltered photo, which is why each tapped filter starts from
        // it.
        assertEquals(PHOTO, activity.currentBitmap.getPixel(0, 0));
    }

    @Test
    public void nativeStepsFollowTheirPixelRules() {
        // The native methods need their library loaded first, or the first call throws
        // UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor"); // as SelfieEditingActivity does
        int in = Color.argb(200, 100, 150, 200);
        int[] bright = {in}, contrast = {in}, saturation = {in}, overlay = {in};

        NativeImageProcessor.brightness(bright, 60);
        // With factor 2, red (100 - 128) * 2 + 128 = 72, green gives 172, and blue's 272 is
        // clamped to 255.
        NativeImageProcessor.contrast(contrast, 2f);
        NativeImageProcessor.saturation(saturation, 0.5f);
        // With overlay alpha 51, red 100 + (255 - 100) * 51 / 255 = 131, green 150 - 30 = 120, and
        // blue 200 - 40 = 160.
        NativeImageProcessor.overlay(overlay, Color.argb(51, 255, 0, 0));

        // c + 60, clamped
        assertEquals(Color.argb(200, 160, 210, 255), bright[0]);
        // (c - 128) * 2 + 128, clamped
        assertEquals(Color.argb(200, 72, 172, 255), contrast[0]);
        // grey 140 + (c - 140) * 0.5
        assertEquals(Color.argb(200, 120, 145, 170), saturation[0]);
        // c + (overlay c - c) * 51 / 255
        assertEquals(Color.argb(200, 131, 120, 160), overlay[0]);
    }
}

/*
 * Robolectric tests that drive the photo editor activity from start to finish. A helper encodes a
 * solid-colour bitmap as a PNG, serves it from the shadow content resolver under a picker Uri, and
 * launches the editor with that Uri as the "imageUri" extra. Each test then clicks views and reads
 * the activity's package-visible fields: the history list, the bitmaps and the layouts. It checks
 * dialog messages, files saved under the public Pictures folder, and the intents the activity
 * starts. The dialog helpers act on the latest AlertDialog, and after a positive click they idle
 * the main looper so that posted work finishes before the next assertion.
 */
package socialinfo.tech.classes;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class SelfieEditingActivityTest {

    /**
     * Every pixel gets one known colour, so the tests can tell untouched photo pixels from sticker
     * pixels after flattening.
     */
    static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 90, 160));
        return photo;
    }

    /** Opens the editor on a photo that the host serves for the picked Uri, as the picker would. */
    static SelfieEditingActivity openEditor(Bitmap photo) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://picker/photo.png");
        // The Uri must be served before the activity is built, because setup runs onCreate and
        // onCreate reads this Uri.
        serve(uri, png.toByteArray());
        return Robolectric.buildActivity(SelfieEditingActivity.class, new Intent().putExtra("imageUri", uri)).setup().get();
    }

    /** Serves the bytes for the Uri afresh on each open, as the editor opens it twice. */
    static void serve(Uri uri, byte[] bytes) {
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String latestMessage() {
        return shadowOf(latestDialog()).getMessage().toString();
    }

    static void clickYes() {
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper, so the effect of the confirmed
        // action shows up in the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File[] savedFiles(SelfieEditingActivity activity) {
        // The folder is Pictures/<app name>. listFiles returns null while the folder does not
        // exist, and that null becomes an empty array so a count starts at 0.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // Only DOWN then MOVE are sent, with no UP, both at one timestamp, so the test sees the
        // sticker's position in the middle of the drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
    }

    @Test
    public void stickerDoneSaveShareAndLeave() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        SelfieEditingActivity activity = openEditor(photo(400, 300));
        // The selection strip holds one thumbnail for each entry in the star image array.
        assertEquals(activity.starImages.length(), activity.hsvSelectionLayout.getChildCount());

        activity.hsvSelectionLayout.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.selectedImage.getVisibility());
        assertEquals(View.VISIBLE, activity.doneButton.getVisibility());
        assertSame(activity.dropButtonAnimation, activity.doneButton.getAnimation());
        // A nonzero starting translation shows that the drag adds the finger's movement to where
        // the sticker already sat.
        activity.selectedImage.setTranslationX(5);
        activity.selectedImage.setTranslationY(7);
        drag(activity.selectedImage, 10, 10, 60, 40);
        // The expected values are 5 + (60 − 10) = 55 and 7 + (40 − 10) = 37.
        assertEquals(55f, activity.selectedImage.getTranslationX(), 0f);
        assertEquals(37f, activity.selectedImage.getTranslationY(), 0f);

        activity.doneButton.performClick();
        // Done flattens the sticker into the photo, giving one new bitmap that becomes the only
        // history entry and the displayed image.
        assertEquals(1, activity.historyBitmaps.size());
        Bitmap flattened = activity.historyBitmaps.get(0);
        assertSame(flattened, ((BitmapDrawable) activity.mainImage.getDrawable()).getBitmap());
        assertEquals(View.GONE, activity.selectedImage.getVisibility());
        // Half the sticker's width is used for both axes, so the probe lands at the sticker's
        // centre: its translation plus that half.
        int half = activity.selectedImage.getWidth() / 2;
        assertEquals(0xFFFFC107, flattened.getPixel(55 + half, 37 + half));
        // A pixel near the bottom-right corner, away from the sticker, still has the photo's fill
        // colour.
        assertEquals(Color.rgb(30, 90, 160), flattened.getPixel(flattened.getWidth() - 2, flattened.getHeight() - 2));

        activity.findViewById(R.id.save).performClick();
        // Save asks for confirmation first; the permission was granted at the start, so confirming
        // writes the file directly.
        clickYes();
        assertEquals("Image saved successfully!", latestMessage());
        File[] saved = savedFiles(activity);
        assertEquals(1, saved.length);
        assertEquals(flattened.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // A second save is refused with a message and writes no second file.
        activity.findViewById(R.id.save).performClick();
        assertEquals("You have already saved image!", latestMessage());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is a content Uri from the app's provider
        // authority that ends with the saved file's name.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("socialinfo.tech.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(saved[0].getName()));

        activity.onBackPressed();
        // Back asks for confirmation; confirming opens SavedWorkActivity and finishes the editor.
        clickYes();
        assertEquals(SavedWorkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undoStepsBackThroughTheHistory() {
        SelfieEditingActivity activity = openEditor(photo(40, 30));
        View undo = activity.findViewById(R.id.change_back);
        Bitmap first = photo(4, 4), second = photo(5, 5);
        // The history is filled by hand with three bitmaps; undo drops the last one and shows the
        // entry that is now last.
        activity.historyBitmaps.addAll(Arrays.asList(first, second, photo(6, 6)));
        undo.performClick();
        assertEquals(2, activity.historyBitmaps.size());
        assertSame(second, ((BitmapDrawable) activity.mainImage.getDrawable()).getBitmap());
        assertSame(second, activity.currentBitmap);

        // Removing the first bitmap leaves one entry; undoing it empties the list and shows a
        // bitmap as wide as the original.
        activity.historyBitmaps.remove(first);
        undo.performClick();
        assertTrue(activity.historyBitmaps.isEmpty());
        assertEquals(activity.originalBitmap.getWidth(), activity.currentBitmap.getWidth());
        assertSame(activity.currentBitmap, ((BitmapDrawable) activity.mainImage.getDrawable()).getBitmap());

        // With the history empty, undo only shows a message.
        undo.performClick();
        assertEquals("Edit photo with stars and stickers! Thanks", latestMessage());
    }

    @Test
    public void saveWaitsForThePermissionAndShareForASave() {
        SelfieEditingActivity activity = openEditor(photo(40, 30));
        // Pressing Share before any save shows a message and starts no activity.
        activity.findViewById(R.id.share).performClick();
        assertEquals("Please edit and saved image then click on share!", latestMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.save).performClick();
        clickYes();
        // Without the permission, confirming Save requests it with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = {WRITE_EXTERNAL_STORAGE};
        // Neither a denied result nor an empty result array writes a file; only the granted result
        // below saves one.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1, permissions, new int[0]);
        assertEquals(0, savedFiles(activity).length);
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, savedFiles(activity).length);
    }

    @Test
    public void photoIsTurnedUprightAndFittedToTheEditingArea() throws Exception {
        // The photo is written as a JPEG whose EXIF orientation says rotate 90, to check that
        // loading turns it upright: 80x40 becomes 40x80.
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            photo(80, 40).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Uri uri = Uri.parse("content://picker/turned.jpg");
        serve(uri, Files.readAllBytes(jpeg.toPath()));
        // Only create() is called here, so the window never gains focus; the fitting below is
        // triggered by hand.
        SelfieEditingActivity activity = Robolectric.buildActivity(SelfieEditingActivity.class, new Intent().putExtra("imageUri", uri)).create().get();
        assertEquals(40, activity.originalBitmap.getWidth());
        assertEquals(80, activity.originalBitmap.getHeight());

        // Each case holds the photo's width and height, the layout's width and height, and the
        // expected fitted width and height. For example, 1000x500 scaled by 1080/1000 gives
        // 1080x540, and 900x1000 scaled by 1.2 gives 1080x1200. The third case expects a 300x400
        // photo to become 450x600 in a 200x200 area.
        int[][] cases = {{1000, 500, 1080, 1500, 1080, 540}, {900, 1000, 1080, 1500, 1080, 1200}, {300, 400, 200, 200, 450, 600}};
        for (int[] c : cases) {
            activity.originalBitmap = photo(c[0], c[1]);
            activity.imageEditingLayout.setLayoutParams(new ViewGroup.LayoutParams(c[2], c[3]));
            activity.imageEditingLayout.layout(0, 0, c[2], c[3]);
            // The flag is cleared before each case so that the focus callback fits the new photo
            // again.
            activity.sizeInitialized = false;
            activity.onWindowFocusChanged(true);
            assertEquals(c[4], activity.currentBitmap.getWidth());
            assertEquals(c[5], activity.currentBitmap.getHeight());
            // The layout's width is set to match the fitted bitmap's width.
            assertEquals(c[4], activity.imageEditingLayout.getLayoutParams().width);
        }
    }
}

/*
 * Checks the saved-work screen against real JPEGs in the public Pictures folder under the app's
 * name. save writes small pictures with chosen modification times. start builds the screen and
 * runs posted work. rows flattens the adapter's items into header names and file names. The tests
 * cover grouping by day with the newest first, the zoom dialog's delete, share and wallpaper
 * buttons, the empty state and the rate menu's fallback.
 */
package socialinfo.tech.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import helper.SavedImageItem;
import helper.WallpaperManagerShadow;
import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class SavedWorkActivityTest {
    static final long DAY1 = 1709294400000L; // Fri 01 Mar 2024, noon UTC
    /**
     * DAY2 is exactly 86,400,000 ms, one day, after DAY1, so the two dates fall on different days.
     */
    static final long DAY2 = DAY1 + 86400000L;

    /** The host's media store: takes the inserted picture and gives back its Uri. */
    public static class MediaStoreProvider extends ContentProvider {
        static final Uri URI = Uri.parse("content://media/external/images/media/1");
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) { return URI; }
        public int update(Uri uri, ContentValues values, String s, String[] args) { return 1; }
        public int delete(Uri uri, String s, String[] args) { return 0; }
        public Cursor query(Uri uri, String[] p, String s, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "shared.jpg"), ParcelFileDescriptor.parseMode(mode));
        }
    }

    File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    File save(String name, long time) throws Exception {
        File f = new File(dir(), name);
        // The folder does not exist in a fresh test, so it is created before the file stream
        // opens.
        dir().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The time is set after the stream is closed, so the write itself cannot replace the
        // chosen modification time.
        f.setLastModified(time);
        return f;
    }

    SavedWorkActivity start() {
        SavedWorkActivity a = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        // The list is filled by posted work, so the looper must run before rows or views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    View row(SavedWorkActivity a, int position) {
        // This returns null for a row that is not laid out; the positions used here are on screen.
        return a.savedImagesList.findViewHolderForAdapterPosition(position).itemView;
    }

    List<String> rows(SavedWorkActivity a) {
        List<String> rows = new ArrayList<>();
        for (SavedImageItem i : a.adapter.items) {
            rows.add(i.isHeader ? i.name : new File(i.path).getName());
        }
        return rows;
    }

    @Test
    public void listsByDayNewestFirstAndDeletesFromTheDialog() throws Exception {
        save("a.jpg", DAY1);
        save("b.jpg", DAY2);
        // c is a minute newer than b on the same day, so it sorts first within that day.
        File c = save("c.jpg", DAY2 + 60000);
        SavedWorkActivity a = start();
        assertEquals(View.GONE, a.noImageLayout.getVisibility());
        assertEquals(Arrays.asList("Sat, 02 Mar 2024", "c.jpg", "b.jpg", "Fri, 01 Mar 2024", "a.jpg"), rows(a));
        View header = row(a, 3);
        assertEquals("Fri, 01 Mar 2024", ((TextView) header).getText().toString());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) header.getLayoutParams()).isFullSpan());

        // Row 1 is c.jpg, the first picture under the newest header.
        row(a, 1).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        zoom.findViewById(R.id.btnzoomDelete).performClick();
        // The positive button confirms the delete, and idle lets the list update that follows it
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(c.exists());
        assertFalse(zoom.isShowing());
        // Only c is removed, and its header stays because b is still saved on that day.
        assertEquals(Arrays.asList("Sat, 02 Mar 2024", "b.jpg", "Fri, 01 Mar 2024", "a.jpg"), rows(a));
    }

    @Test
    public void sharesThroughTheMediaStoreAndSetsTheWallpaper() throws Exception {
        save("a.jpg", DAY1);
        SavedWorkActivity a = start();
        // The provider is registered before the share tap, because that is when the picture is
        // inserted.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        row(a, 1).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        zoom.findViewById(R.id.btnzoomShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(MediaStoreProvider.URI, send.getParcelableExtra(Intent.EXTRA_STREAM));

        zoom.findViewById(R.id.btnwallpaper).performClick();
        // A width of 40 shows the full saved picture was set, not the quarter-size thumbnail,
        // which would be 10 wide.
        assertEquals(40, WallpaperManagerShadow.bitmap.getWidth());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFolderShowsTheEmptyState() {
        // The folder exists but holds no pictures, which is the case the empty state covers.
        dir().mkdirs();
        SavedWorkActivity a = start();
        assertEquals(View.VISIBLE, a.noImageLayout.getVisibility());
        assertEquals(View.GONE, a.savedImagesList.getVisibility());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        SavedWorkActivity a = start();
        // With activity checks on, starting an intent that nothing resolves throws, and only the
        // web page intent gets a resolver here, so the first attempt fails and the screen falls
        // back to the web page.
        shadowOf(a.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(a).clickMenuItem(R.id.action_rate);
        assertEquals(web.getData(), shadowOf(a).getNextStartedActivity().getData());
    }
}

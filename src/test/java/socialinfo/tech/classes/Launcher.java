/*
 * Drives the app under Robolectric to capture screenshots. It builds the home screen and walks it
 * to the picker request. It answers that request with the photo served under a content Uri, then
 * opens the editor with the intent the home screen started. snap runs posted work, draws the decor
 * view into a bitmap and writes it out as a PNG.
 */
package socialinfo.tech.classes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app with Robolectric as its Android host (not part of the test run): the home
 * screen's launch, the picker's answer with the photo named by -Dphoto, and a PNG of each screen
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Without -Dphoto the property is null, and new File(null) throws NullPointerException.
        File photo = new File(System.getProperty("photo"));
        StartViewActivity start = Robolectric.buildActivity(StartViewActivity.class).setup().get();
        snap(start, "start.png");

        ShadowActivity.IntentForResult request = StartViewActivityTest.pressNextToTheEnd(start);
        Uri picked = Uri.parse("content://media/picked/" + photo.getName());
        // The photo's bytes are registered for the Uri, so the editor can read them back when it
        // opens the picked content.
        SelfieEditingActivityTest.serve(picked, Files.readAllBytes(photo.toPath()));
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent open = shadowOf(start).getNextStartedActivity();
        // Focus is delivered after setup, so any work the editor does on gaining focus has run
        // before the snapshot is taken.
        SelfieEditingActivity editor = Robolectric.buildActivity(SelfieEditingActivity.class, open).setup().windowFocusChanged(true).get();
        snap(editor, "editor.png");
    }

    static void snap(Activity activity, String name) throws Exception {
        // Posted layout and image work must finish first, or the drawn screen would miss it.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative, so the PNG lands under the working directory the run starts from.
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}

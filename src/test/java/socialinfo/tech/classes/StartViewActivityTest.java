/*
 * Robolectric tests for the intro screen. They page through the ViewPager with the Next button; on
 * the last page, Next sends a chooser that wraps an image-pick intent for a result. The tests then
 * feed a result back and check whether the editor opens with the picked Uri. A helper reads the
 * pager's private scroller by reflection to confirm the custom scroll duration on each page
 * change.
 */
package socialinfo.tech.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import b6.ViewPagerScroller;
import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class StartViewActivityTest {

    /** Presses Next until the image request goes out and returns it. */
    static ShadowActivity.IntentForResult pressNextToTheEnd(StartViewActivity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // The scroller field is private in ViewPager, so reflection is needed to read the duration
        // that the custom scroller sets.
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        int pages = activity.pager.getAdapter().getCount();
        // Each press for pages 1 to count − 1 advances the pager by one page. Idling a second lets
        // the animated scroll finish before the next press.
        for (int page = 1; page < pages; page++) {
            activity.nextButton.performClick();
            assertEquals(page, activity.pager.getCurrentItem());
            assertEquals(ViewPagerScroller.DURATION, ((Scroller) scroller.get(activity.pager)).getDuration());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // No request for a result goes out before the last page; the press on the last page sends
        // it.
        assertNull(shadow.getNextStartedActivityForResult());
        activity.nextButton.performClick();
        return shadow.getNextStartedActivityForResult();
    }

    @Test
    public void pagesThroughIntroAndOpensThePickedPhoto() throws Exception {
        StartViewActivity activity = Robolectric.buildActivity(StartViewActivity.class).setup().get();
        // There is one intro page for each entry in the star_images array.
        assertEquals(activity.getResources().obtainTypedArray(R.array.star_images).length(), activity.pager.getAdapter().getCount());
        TextView text = activity.pager.getChildAt(0).findViewById(R.id.short_description);
        assertEquals(activity.shortDescription, text.getText().toString());

        ShadowActivity.IntentForResult request = pressNextToTheEnd(activity);
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // An OK result carrying the photo Uri as its data starts the editor with that Uri in the
        // "imageUri" extra.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelfieEditingActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getParcelableExtra("imageUri"));
    }

    @Test
    public void cancelledPickStaysOnTheStartScreen() throws Exception {
        StartViewActivity activity = Robolectric.buildActivity(StartViewActivity.class).setup().get();
        ShadowActivity.IntentForResult request = pressNextToTheEnd(activity);
        // Earlier starts are cleared so that the null check sees only what the cancelled result
        // caused.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

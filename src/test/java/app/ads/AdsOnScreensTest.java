package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import b6.ActivityHelper;
import initstatus.InitStatus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Ads on a screen through ActivityHelper, against the stand-in ad service. */
@RunWith(RobolectricTestRunner.class)
public class AdsOnScreensTest
{
    static void resetAds()
    {
        ResponseHolder holder = ResponseHolder.getInstance();
        holder.initializing = false;
        holder.initialized = false;
        holder.status = null;
        holder.listeners.clear();
        ActivityHelper.adLoaded = false;
        ActivityHelper.interstitialReady = false;
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp()
    {
        resetAds();
        ShadowLog.clear();
    }

    @Test
    public void screenInitialisesAdsAndItsRequestsEndInNoFill()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHelper.loadAds(activity);
        assertFalse(ActivityHelper.adLoaded);
        idle();
        assertTrue(ActivityHelper.adLoaded);
        ResponseHolder holder = ResponseHolder.getInstance();
        assertTrue(holder.initialized);
        assertTrue(holder.status.getStatusMap().isEmpty());

        RelativeLayout banner = new RelativeLayout(activity);
        ActivityHelper.loadBanner(activity, "banner-unit", banner);
        ActivityHelper.loadInterstitial(activity, "interstitial-unit");
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(ActivityHelper.interstitialReady);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdLog.TAG))
        {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("Ad request banner-unit ended with 3: No fill."));
        assertTrue(logged.contains("Ad request interstitial-unit ended with 3: No fill."));
    }

    @Test
    public void listenersWhileInitialisingAreQueuedAndLaterOnesToldThroughCallbackTask()
    {
        Context context = RuntimeEnvironment.getApplication();
        ResponseHolder holder = ResponseHolder.getInstance();
        List<InitStatus> first = new ArrayList<>();
        List<InitStatus> queued = new ArrayList<>();
        List<InitStatus> late = new ArrayList<>();
        holder.initialize(context, first::add);
        holder.initialize(context, queued::add);
        assertTrue(holder.initializing);
        assertTrue(queued.isEmpty());
        idle();
        assertEquals(1, first.size());
        assertEquals(1, queued.size());
        assertTrue(holder.listeners.isEmpty());

        holder.initialize(context, late::add);
        assertTrue(late.isEmpty());
        idle();
        assertEquals(1, late.size());
        assertSame(first.get(0), late.get(0));
        assertEquals(1, first.size());
        assertEquals(1, queued.size());
    }
}

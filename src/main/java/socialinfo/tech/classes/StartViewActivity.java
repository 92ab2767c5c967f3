package socialinfo.tech.classes;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import b6.ActivityHelper;
import b6.ClickListenerBase;
import b6.StatusBarUtil;
import b6.ViewPagerScroller;

import d.i_2;

import java.lang.reflect.Field;
import java.util.ArrayList;

import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

import app.dialogs.StartButtonListener;

public class StartViewActivity extends i_2 {

    public StartViewActivity activity;
    public ViewPager pager;
    public Button nextButton;

    public String shortDescription, description;

    @Override
    public void onBackPressed() {
        i.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startview);

        activity = this;

        if (!ActivityHelper.adLoaded)
            ActivityHelper.loadAds(this);

        shortDescription = getResources().getString(R.string.star_short_description);
        description = getResources().getString(R.string.star_description);

        pager = findViewById(R.id.view_pager);
        nextButton = findViewById(R.id.btn_next);

        StarPagerAdapter adapter = new StarPagerAdapter();
        pager.setAdapter(adapter);
        // The listener list on the pager may be null until first used, so it is created before
        // adding.
        if (pager.S == null) {
            pager.S = new ArrayList<>();
        }
        pager.S.add(pageChangeListener);

        try
        {
            // Swaps the pager's scroller by reflection so page changes use ViewPagerScroller's
            // timing; if the field lookup fails the default scroller stays and setup goes on.
            Field fieldScroller = ViewPager.class.getDeclaredField("k");
            fieldScroller.setAccessible(true);

            ViewPagerScroller scroller = new ViewPagerScroller(pager.getContext());

            fieldScroller.set(pager, scroller);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        nextButton.setOnClickListener(new StartButtonListener(this));

        StatusBarUtil.setStatusBarColor(activity, R.color.cyan_800_overlay);
        StatusBarUtil.applyStatusBarStyle(activity);

        final RelativeLayout adViewBanner = findViewById(R.id.adViewBanner);

        // Banner and interstitial use different ad unit strings than the editor's interstitial.
        ActivityHelper.loadBanner(activity, getApplicationContext().getResources().getString(R.string.admob_banner1), adViewBanner);

        if (!ActivityHelper.interstitialReady)
            ActivityHelper.loadInterstitial(this, getApplicationContext().getResources().getString(R.string.admob_interstitial1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared click counter whenever this screen returns.
        ClickListenerBase.clickCount = 0;
    }

    public class StarPagerAdapter extends h1.a_2 {

    }

    /** Listener for view pager changes */
    public ViewPager.h_2 pageChangeListener = new ViewPager.h_2() {
        @Override public void a(int position, float positionOffset, int positionOffsetPixels) { }
        @Override public void b(int position) { }
        @Override public void c(int state) { }
    };
}

/*
 * Intro screen that pages through the star_images pictures, each shown with the same short
 * description and description. The pager's private scroller is replaced by reflection with
 * ViewPagerScroller. The next button is handled by StartButtonListener, and when a PICK_IMAGE
 * result comes back OK with data, its Uri is passed to SelfieEditingActivity as "imageUri".
 * onCreate also loads the banner, sets the status bar colour and requests ads and the interstitial
 * only when ActivityHelper's flags show they are not loaded yet.
 */
package socialinfo.tech.classes;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import b6.ActivityHelper;
import b6.ClickListenerBase;
import b6.StatusBarUtil;
import b6.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

import socialinfo.tech.selfiewithalizehshah.alizeh.shah.wallpapers.photoeditor.R;

import app.dialogs.StartButtonListener;

public class StartViewActivity extends AppCompatActivity {

    /**
     * The same instance as this, used for the status bar and banner calls.
     */
    public StartViewActivity activity;
    public ViewPager pager;
    public Button nextButton;

    /**
     * Read in onCreate before the adapter is set, since every page shows these same two strings.
     */
    public String shortDescription, description;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        pager.addOnPageChangeListener(pageChangeListener);

        try
        {
            // Swaps ViewPager's private mScroller field for a ViewPagerScroller; if the field
            // cannot be found or set, the catch leaves the default scroller in place.
            Field fieldScroller = ViewPager.class.getDeclaredField("mScroller");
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

        // The banner is loaded on every create, while the interstitial is requested only when none
        // is ready.
        ActivityHelper.loadBanner(activity, getApplicationContext().getResources().getString(R.string.admob_banner1), adViewBanner);

        if (!ActivityHelper.interstitialReady)
            ActivityHelper.loadInterstitial(this, getApplicationContext().getResources().getString(R.string.admob_interstitial1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets ClickListenerBase's shared static counter each time this screen comes back.
        ClickListenerBase.clickCount = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked photo opens the editor; a cancelled pick stays on this page.
        if (requestCode == StartButtonListener.PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, SelfieEditingActivity.class).putExtra("imageUri", data.getData()));
        }
    }

    /** One intro page per picture of R.array.star_images, each with the two descriptions. */
    public class StarPagerAdapter extends PagerAdapter {
        /**
         * Obtained when the adapter is created; getCount is its length, and page positions 0 to
         * length-1 index it directly.
         */
        public final TypedArray images = getResources().obtainTypedArray(R.array.star_images);

        @Override
        public int getCount() {
            return images.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough to
            // match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without being attached, then added to the container once;
            // destroyItem removes that same view.
            View page = getLayoutInflater().inflate(R.layout.item_star_page, container, false);
            ((ImageView) page.findViewById(R.id.star_image)).setImageResource(images.getResourceId(position, 0));
            ((TextView) page.findViewById(R.id.short_description)).setText(shortDescription);
            ((TextView) page.findViewById(R.id.description)).setText(description);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Listener for view pager changes */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // All three callbacks are empty, so the listener registered in onCreate does not react to
        // paging.
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override public void onPageSelected(int position) { }
        @Override public void onPageScrollStateChanged(int state) { }
    };
}

package b6;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import adinfo.LoadCallback;
import adinfo.ResponseDetails;
import adservice.AdService;
import app.ads.AdLog;
import app.ads.ResponseHolder;
import app.ads.ResponseInfoParcel;

/**
 * Ads on every screen: initialises the ads client once, loads banners and interstitials.
 */
public final class ActivityHelper
{
    /**
     * Set once initialisation reports back; nothing here resets it.
     */
    public static boolean adLoaded;
    public static boolean interstitialReady;

    public static void loadAds(Context context)
    {
        // The status argument is ignored; only the fact of completion is recorded.
        ResponseHolder.getInstance().initialize(context, status -> adLoaded = true);
    }

    /**
     * The container is shown only while it holds a loaded banner.
     */
    public static void loadBanner(Activity activity, String adUnitId, ViewGroup container)
    {
        // Any nonzero code hides the container, so a failed load also removes a banner shown
        // before.
        request(adUnitId, details -> container.setVisibility(details.code == 0 ? View.VISIBLE : View.GONE));
    }

    public static void loadInterstitial(Activity activity, String adUnitId)
    {
        // A failed load clears an interstitial that was ready before.
        request(adUnitId, details -> interstitialReady = details.code == 0);
    }

    /**
     * The stand-in service never fills, so there is no creative to draw: the ad is used up.
     */
    public static void showInterstitial(Activity activity)
    {
        interstitialReady = false;
        AdLog.debug("Interstitial shown.");
    }

    private static void request(String adUnitId, LoadCallback callback)
    {
        Parcel answer = AdService.requestAd(adUnitId);
        ResponseDetails details = ResponseInfoParcel.CREATOR.createFromParcel(answer).toResponseInfo();
        // Recycled only after the details are built, since the parcel must not be read afterwards.
        answer.recycle();
        AdLog.debug("Ad request " + adUnitId + " ended with " + details.code + ": " + details.message);
        // Runs synchronously on the caller's thread, so view updates in callbacks need the main
        // thread.
        callback.onResponse(details);
    }
}

package adservice;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;

import app.ads.InitializationCallbackProxy;
import app.ads.ResponseInfoParcel;

/**
 * Plain stand-in for the remote ad service, which can't be had here: not rebuilt, it reaches no
 * network. Initialisation is answered with no adapters, every ad request with "no fill" (code 3).
 */
public final class AdService
{
    public static final int NO_FILL = 3;

    /**
     * Answers later on the main looper, through a binder transaction into the callback.
     */
    public static void initialize(Context context, IBinder callback)
    {
        new Handler(Looper.getMainLooper()).post(
                () -> new InitializationCallbackProxy(callback).onInitializationComplete(new ArrayList<>()));
    }

    /**
     * Answers a banner or interstitial request with a parcel read from its start.
     */
    public static Parcel requestAd(String adUnitId)
    {
        Parcel answer = Parcel.obtain();
        new ResponseInfoParcel(NO_FILL, "No fill.", "adservice", null, null).writeToParcel(answer, 0);
        answer.setDataPosition(0);
        return answer;
    }
}

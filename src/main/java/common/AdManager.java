/*
 * Holds the ad state for one activity. The static interstitial flag and interval are shared by
 * every screen, while exitRequested and interstitialAd belong to each instance and are updated by
 * AdLoadCallback. loadNativeAd must run after the layout holding frameLayoutNativeAd is set, and
 * destroy undoes it.
 */
package common;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallavia.Calculator.R;

import u7.a_2;

/**
 * The screen's ads: the native ad in frameLayoutNativeAd and the interstitial that Back may show.
 * No ad network is here, so the native ad is a plain labelled box.
 */
public class AdManager {
    /** Set on every showInterval-th "=": Back then shows the interstitial. */
    public static boolean showInterstitial = false;
    public static int showInterval = 5;
    public static String adUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static a_2.Request adRequest = new a_2.Request();

    public final Activity activity;
    /** Back was pressed: the screen finishes once the interstitial closes. */
    public boolean exitRequested = false;
    public a_2 interstitialAd;
    public TextView nativeAdView;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void loadNativeAd(int backgroundColor) {
        // Builds a fresh view on each call and appends it to the frame; nativeAdView keeps the
        // newest one, which destroy removes.
        nativeAdView = new TextView(activity);
        nativeAdView.setText(R.string.ad);
        nativeAdView.setGravity(Gravity.CENTER);
        // The minimum height is in pixels, as TextView.setMinHeight takes it.
        nativeAdView.setMinHeight(96);
        nativeAdView.setBackgroundColor(backgroundColor);
        ((ViewGroup) activity.findViewById(R.id.frameLayoutNativeAd)).addView(nativeAdView);
    }

    public void destroy() {
        if (nativeAdView != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
            nativeAdView = null;
        }
        interstitialAd = null;
    }
}

/*
 * The ad loader reports to this callback, which writes its results into the AdManager it was built
 * with.
 */
package common;

import u7.a_2;

/** Keeps the loaded interstitial, and finishes the screen when it closes after Back. */
public class AdLoadCallback extends a_2.Callback {
    public final AdManager adManager;

    public AdLoadCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded(a_2 ad) {
        adManager.interstitialAd = ad;
    }

    @Override
    public void onAdClosed() {
        // Cleared first, so the manager no longer holds a shown ad; the screen finishes only when
        // Back has set exitRequested.
        adManager.interstitialAd = null;
        if (adManager.exitRequested) {
            adManager.activity.finish();
        }
    }
}

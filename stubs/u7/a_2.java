package u7;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad network's interstitial ad (its build shrank the name). No ad network is
 * here: a load always succeeds, and a shown ad reports itself closed at once.
 */
public class a_2 {
    /** Hears that an interstitial has loaded, and that it was closed. */
    public abstract static class Callback {
        public void onAdLoaded(a_2 ad) {
        }

        public void onAdClosed() {
        }
    }

    /** An ad request. */
    public static final class Request {
    }

    public final Callback callback;

    public a_2(Callback callback) {
        this.callback = callback;
    }

    /** Loads an interstitial for the ad unit. */
    public static void a(Context context, String adUnitId, Request request, Callback callback) {
        // Calls back before returning, while AdMob's load answers later, after a network request.
        callback.onAdLoaded(new a_2(callback));
    }

    /** Shows the interstitial over the activity. */
    public void d(Activity activity) {
        callback.onAdClosed();
    }
}

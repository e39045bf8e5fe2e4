package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the store's in-app update service. No store is here: it reports no update unless a
 * test's own call sets availableVersionCode, and the update flow opens the app's store page.
 */
public class AppUpdateManager {
    /** Set by a test alone: the version code that the store offers, 0 for none. */
    public static int availableVersionCode;

    public int availableVersionCode() {
        return availableVersionCode;
    }

    /**
     * Opens the store page, where Play's update flow shows its in-app update screen.
     */
    public void startUpdateFlow(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }
}

/*
 * Shared behaviour of the sister-app rows: each subclass fixes only the package name, which serves
 * both as the NEW-label key and as the app to open.
 */
package common;

import android.view.View;

import com.tallavia.Calculator.SettingsActivity;

/** A sister app's row: drops its NEW label and opens the app, or its store page. */
public class AppPageClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final String packageName;

    public AppPageClickListener(SettingsActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        activity.appChecker.clearFlag(packageName);
        activity.openAppPage(packageName);
    }
}

/*
 * Base of the fixed-app share buttons: subclasses supply only a package name, and
 * SettingsActivity.shareApp does the sending with it.
 */
package common;

import android.view.View;

import com.tallavia.Calculator.SettingsActivity;

/** A share button: recommends the app through the given app. */
public class ShareButtonClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final String packageName;

    public ShareButtonClickListener(SettingsActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        activity.shareApp(packageName);
    }
}

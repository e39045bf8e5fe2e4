/*
 * Builds the store page link from the running package name, so it follows whatever package the app
 * is built under; the system picks the app that opens the view intent.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tallavia.Calculator.SettingsActivity;

/** Opens the app's own store page, to rate it. */
public class RateClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public RateClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}

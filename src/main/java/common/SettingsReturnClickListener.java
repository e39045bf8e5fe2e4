/*
 * Closes the settings screen and returns to the screen that opened it; no state is written.
 */
package common;

import android.view.View;

import com.tallavia.Calculator.SettingsActivity;

public class SettingsReturnClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsReturnClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

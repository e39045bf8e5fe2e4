/*
 * Opens the privacy policy page with whatever app handles a view intent for it; the address comes
 * from a string resource.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tallavia.Calculator.R;
import com.tallavia.Calculator.SettingsActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public PrivacyPolicyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}

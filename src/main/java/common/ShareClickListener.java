/*
 * Builds a plain-text send intent whose text is the recommendation string followed by the store
 * link for the running package. It then wraps the intent in a chooser titled by the share string,
 * so the user is asked each time even when a default app is set.
 */
package common;

import android.content.Intent;
import android.view.View;

import com.tallavia.Calculator.R;
import com.tallavia.Calculator.SettingsActivity;

/** Sends the app's store link through any app the user picks. */
public class ShareClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public ShareClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.recommend_text)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}

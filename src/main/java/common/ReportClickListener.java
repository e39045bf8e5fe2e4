/*
 * Prepares a mail with a fixed subject and a body that starts with two blank lines, followed by
 * the device model and the Android release.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.tallavia.Calculator.R;
import com.tallavia.Calculator.SettingsActivity;

/** Writes a report mail that names the device and its Android version. */
public class ReportClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public ReportClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The bare mailto: URI leaves the recipient empty and, with ACTION_SENDTO, limits the
        // choice to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_subject));
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + Build.MODEL + " / Android " + Build.VERSION.RELEASE);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.report)));
    }
}

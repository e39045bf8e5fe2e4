/*
 * Passes a fixed package to ShareButtonClickListener, which hands it to shareApp on tap.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class GmailButtonClickListener extends ShareButtonClickListener {
    public GmailButtonClickListener(SettingsActivity activity) {
        super(activity, "com.google.android.gm");
    }
}

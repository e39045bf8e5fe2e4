/*
 * Passes a fixed package to ShareButtonClickListener, which hands it to shareApp on tap.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class TwitterButtonClickListener extends ShareButtonClickListener {
    public TwitterButtonClickListener(SettingsActivity activity) {
        super(activity, "com.twitter.android");
    }
}

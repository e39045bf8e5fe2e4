/*
 * Fixes the package that the inherited share action sends the recommendation through.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class FacebookButtonClickListener extends ShareButtonClickListener {
    public FacebookButtonClickListener(SettingsActivity activity) {
        super(activity, "com.facebook.katana");
    }
}

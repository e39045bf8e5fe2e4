/*
 * Fixes the package name for the Compass row; the row logic is inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class CompassClickListener extends AppPageClickListener {
    public CompassClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.Compass");
    }
}

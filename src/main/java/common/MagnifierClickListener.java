/*
 * Fixes the package name for the Magnifier row; opening and label clearing are inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class MagnifierClickListener extends AppPageClickListener {
    public MagnifierClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.Magnifier");
    }
}

/*
 * Fixes the package name for the Flashlight row; opening and label clearing are inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class FlashlightClickListener extends AppPageClickListener {
    public FlashlightClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.Flashlight");
    }
}

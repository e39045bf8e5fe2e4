/*
 * Fixes the package name for the SilentCamera row; opening and label clearing are inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class SilentCameraClickListener extends AppPageClickListener {
    public SilentCameraClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.SilentCamera");
    }
}

/*
 * Fixes the package name for the Timer row; the row logic is inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class TimerClickListener extends AppPageClickListener {
    public TimerClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.Timer");
    }
}

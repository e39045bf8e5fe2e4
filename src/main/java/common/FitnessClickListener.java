/*
 * Fixes the package name for the Fitness row; the row logic is inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class FitnessClickListener extends AppPageClickListener {
    public FitnessClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.Fitness");
    }
}

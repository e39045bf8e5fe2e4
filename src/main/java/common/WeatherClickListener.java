/*
 * Fixes the package name for the Weather row; the row logic is inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class WeatherClickListener extends AppPageClickListener {
    public WeatherClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.Weather");
    }
}

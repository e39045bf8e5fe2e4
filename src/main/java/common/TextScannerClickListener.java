/*
 * Fixes the package name for the TextScanner row; opening and label clearing are inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class TextScannerClickListener extends AppPageClickListener {
    public TextScannerClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.TextScanner");
    }
}

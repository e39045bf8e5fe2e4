/*
 * Fixes the parent click listener's second constructor argument to one package-style name, so only
 * the settings activity varies between instances.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class QrCodeReaderClickListener extends AppPageClickListener {
    public QrCodeReaderClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.QRcodeReader");
    }
}

/*
 * Passes a fixed package to ShareButtonClickListener, which hands it to shareApp on tap.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class LineButtonClickListener extends ShareButtonClickListener {
    public LineButtonClickListener(SettingsActivity activity) {
        super(activity, "jp.naver.line.android");
    }
}

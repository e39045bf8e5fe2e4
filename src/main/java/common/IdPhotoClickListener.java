/*
 * Fixes the package name for the IdPhoto row; the row logic is inherited.
 */
package common;

import com.tallavia.Calculator.SettingsActivity;

public class IdPhotoClickListener extends AppPageClickListener {
    public IdPhotoClickListener(SettingsActivity activity) {
        super(activity, "com.tallavia.IdPhoto");
    }
}

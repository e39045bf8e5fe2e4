/*
 * Tracks NEW labels in a private preference file of its own. A key that is absent or false there
 * means new, and clearFlag writes true. readFlag adds each new row to newCount, so reading the
 * same key twice counts that row twice.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Keeps which settings rows carry a NEW label: each does until the row is tapped. */
public class NewLabelManager {
    public final SharedPreferences tapped;
    public int newCount;
    public boolean purchaseActivityNew;
    public boolean silentCameraNew;
    public boolean fitnessNew;
    public boolean weatherNew;
    public boolean idPhotoNew;
    public boolean textScannerNew;
    public boolean qrCodeReaderNew;
    public boolean compassNew;
    public boolean flashlightNew;
    public boolean timerNew;
    public boolean magnifierNew;

    public NewLabelManager(Activity activity) {
        tapped = activity.getSharedPreferences("newLabelTapped", Context.MODE_PRIVATE);
    }

    /** Whether the row is new, counted in newCount if it is. */
    public boolean readFlag(String key) {
        boolean isNew = isNew(key);
        if (isNew) {
            newCount++;
        }
        return isNew;
    }

    public boolean isNew(String key) {
        return !tapped.getBoolean(key, false);
    }

    /** The row was tapped: its label stays gone. */
    public void clearFlag(String key) {
        // apply writes to disk later, but the in-memory value changes at once, so isNew returns
        // false right after this call.
        tapped.edit().putBoolean(key, true).apply();
    }
}

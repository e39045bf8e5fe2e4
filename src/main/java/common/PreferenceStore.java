/*
 * Wraps the preference file named after the package. Its typed getters default to 0 or false, and
 * its setters apply at once. A purchase is stored as a boolean under the product id prefixed with
 * purchased_, so savePurchasedProduct and isPurchased must use the same id.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences. Missing numbers read as 0. */
public class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // One editor is kept and reused for every write, and each put applies immediately.
        editor = preferences.edit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    /** Records that the product is bought. */
    public void savePurchasedProduct(String productId) {
        editor.putBoolean("purchased_" + productId, true).apply();
    }

    public boolean isPurchased(String productId) {
        return preferences.getBoolean("purchased_" + productId, false);
    }
}

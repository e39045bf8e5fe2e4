/*
 * Creates the shared preference store when the process starts; isAdFree reads the premium purchase
 * flag from it, so it needs onCreate to have run first.
 */
package com.tallavia.Calculator;

import android.app.Application;
import android.util.Log;

import common.PreferenceStore;

public class App extends Application {
    public static PreferenceStore preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new PreferenceStore(this);
    }

    /** Whether the premium edition, which removes the ads, is bought. */
    public static boolean isAdFree() {
        return preferences.isPurchased("premium_edition");
    }

    /** Writes an analytics event to the log. */
    public static void logEvent(String name, String key, String value) {
        // A null key logs the name alone; otherwise name, key and value join as name key=value.
        Log.i("App", key == null ? name : name + " " + key + "=" + value);
    }
}

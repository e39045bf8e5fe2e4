/*
 * Opens SettingsActivity under Robolectric and checks its rows, the NEW labels, the share, rate,
 * report and privacy intents, and the update dialog. Started intents are read back in order from
 * the activity's shadow. Apps are made installed through the shadow package manager before open,
 * because the screen reads them when it is built. AppUpdateManager.availableVersionCode is static,
 * so setUp puts it back to 0 and only the last test raises it. controller.pause().resume() runs
 * the return path after a row starts another screen, which is when the tests expect the labels to
 * change.
 */
package com.tallavia.Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Switch;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The settings screen: rows, NEW labels, sharing, sister apps and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private ActivityController<SettingsActivity> controller;

    @Before
    public void setUp() {
        // The field is static, so a value set by the update test would otherwise carry into later
        // tests and bring up the update dialog there.
        AppUpdateManager.availableVersionCode = 0;
    }

    private SettingsActivity open() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        return controller.get();
    }

    /** Installs an app with a launcher activity, as getLaunchIntentForPackage finds it. */
    private static void install(String packageName) {
        // addIntentFilterForActivity needs the activity added first; the MAIN and LAUNCHER filter
        // is what getLaunchIntentForPackage looks for, so without it the package would not be
        // found.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    private static int visibility(SettingsActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsEveryRowWithItsNewLabelAndTheAd() {
        SettingsActivity activity = open();
        // With nothing installed and the default locale, all these rows and the Premium edition
        // and Compass NEW labels must be visible; Weather is left out because it shows only in
        // Japanese.
        for (int id : new int[] {R.id.linearLayoutPremiumEdition, R.id.linearLayoutRate, R.id.linearLayoutReport,
                R.id.linearLayoutShare, R.id.linearLayoutPrivacyPolicy, R.id.linearLayoutSilentCamera,
                R.id.linearLayoutTextScanner, R.id.linearLayoutQrCodeReader, R.id.linearLayoutFlashlight,
                R.id.linearLayoutCompass, R.id.linearLayoutMagnifier, R.id.linearLayoutIdPhoto,
                R.id.linearLayoutTimer, R.id.linearLayoutFitness, R.id.textViewNewLabelPremiumEdition,
                R.id.textViewNewLabelCompass, R.id.frameLayoutNativeAd}) {
            assertEquals(View.VISIBLE, visibility(activity, id));
        }
        assertEquals(11, activity.appChecker.newCount);
        // The app is unpaid by default, so the switch is off and the native ad view exists.
        assertFalse(((Switch) activity.findViewById(R.id.switchPremiumEdition)).isChecked());
        assertNotNull(activity.adManager.nativeAdView);
        activity.findViewById(R.id.imageButtonReturn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sisterAppRowOpensTheStorePageAndLosesItsNewLabel() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.linearLayoutCompass).performClick();
        // The row opens the Play Store page for com.tallavia.Compass through the store's package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.tallavia.Compass", store.getDataString());
        // Pause and resume recheck the labels: Compass, the clicked row, loses its label, while
        // Timer, never clicked, keeps it.
        controller.pause().resume();
        assertEquals(View.GONE, visibility(activity, R.id.textViewNewLabelCompass));
        assertEquals(View.VISIBLE, visibility(activity, R.id.textViewNewLabelTimer));
        // The label stays gone on the next visit.
        assertEquals(View.GONE, visibility(open(), R.id.textViewNewLabelCompass));
    }

    @Test
    public void installedAppRowIsHiddenAndWeatherShowsOnlyInJapanese() {
        // Installed before open, so the screen already sees the app when it is built.
        install("com.tallavia.Timer");
        SettingsActivity activity = open();
        assertEquals(View.GONE, visibility(activity, R.id.linearLayoutTimer));
        // Robolectric's default locale is English, so the Weather row is hidden as well.
        assertEquals(View.GONE, visibility(activity, R.id.linearLayoutWeather));
    }

    @Test
    @Config(qualifiers = "ja")
    public void weatherRowShowsInJapanese() {
        assertEquals(View.VISIBLE, visibility(open(), R.id.linearLayoutWeather));
    }

    @Test
    public void shareButtonsSendThroughInstalledApps() {
        // LINE is installed and Gmail is not, so only the LINE button starts an intent.
        install("jp.naver.line.android");
        SettingsActivity activity = open();
        activity.findViewById(R.id.imageButtonLine).performClick();
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertTrue(line.getDataString().startsWith("line://msg/text/" + activity.getString(R.string.recommend_text)));
        activity.findViewById(R.id.imageButtonGmail).performClick();
        assertNull("Gmail is not installed", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateReportShareAndPrivacyStartTheirIntents() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.linearLayoutRate).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.tallavia.Calculator"));
        activity.findViewById(R.id.linearLayoutReport).performClick();
        // Report and share wrap the real intent in EXTRA_INTENT of the one started, so the check
        // reads the inner intent.
        Intent report = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", report.getDataString());
        activity.findViewById(R.id.linearLayoutShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.tallavia.Calculator"));
        activity.findViewById(R.id.linearLayoutPrivacyPolicy).performClick();
        assertEquals(activity.getString(R.string.privacy_policy_url),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void premiumRowOpensThePurchaseScreen() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.linearLayoutPremiumEdition).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Coming back from the purchase screen hides the premium NEW label.
        controller.pause().resume();
        assertEquals(View.GONE, visibility(activity, R.id.textViewNewLabelPremiumEdition));
    }

    @Test
    public void updateCheckOffersTheStoresNewerVersion() {
        open();
        // With availableVersionCode at 0, the first open shows no dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
        AppUpdateManager.availableVersionCode = 2;
        // The second open differs from the first in both a store version code of 2 and sessionNum
        // 1 in App.preferences.
        App.preferences.putInt("sessionNum", 1);
        open();
        // getLatestDialog gives the last dialog Robolectric saw shown, here the one from the
        // second open.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}

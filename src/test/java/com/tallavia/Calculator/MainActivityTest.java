/*
 * Drives MainActivity through Robolectric by clicking its real buttons and reading the result,
 * formula and memory text views. It then checks the counters stored in App.preferences and the
 * static ad flags. Each test builds a fresh, resumed activity.
 */
package com.tallavia.Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;

import common.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The calculator screen: keypad, memory, usage and session counts, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // These are static, so they are reset before the activity is built, and onCreate sees no
        // interstitial due and no update offered.
        AdManager.showInterstitial = false;
        AppUpdateManager.availableVersionCode = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Clicks in order, as a user would; each id must exist in the layout, or findViewById returns
     * null and the click throws.
     */
    private void press(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void evaluatesLeftToRightWithoutPrecedence() {
        // 12 + 3 gives 15 when × is pressed, then 15 × 2 gives 30: each operator first evaluates
        // what is pending.
        press(R.id.button1, R.id.button2, R.id.buttonPlus, R.id.button3, R.id.buttonMultiply, R.id.button2,
                R.id.buttonEqual);
        assertEquals("30", text(R.id.textViewResult));
        assertEquals("15\u00d72", text(R.id.textViewFormula));
        // The result is replaced by the next digit.
        press(R.id.button7);
        assertEquals("7", text(R.id.textViewResult));
    }

    @Test
    public void equalAfterOperatorReusesTheLeftOperand() {
        // With no right operand, = uses the left one: 5 + 5 = 10.
        press(R.id.button5, R.id.buttonPlus, R.id.buttonEqual);
        assertEquals("10", text(R.id.textViewResult));
    }

    @Test
    public void divisionByZeroShowsErrorUntilTheNextDigit() {
        press(R.id.button1, R.id.buttonDivide, R.id.button0, R.id.buttonEqual);
        assertEquals(activity.getString(R.string.error), text(R.id.textViewResult));
        // An operator or M+ on the error leaves it on screen; only a digit starts over.
        press(R.id.buttonPlus, R.id.buttonMemoryPlus);
        assertEquals(activity.getString(R.string.error), text(R.id.textViewResult));
        press(R.id.button4);
        assertEquals("4", text(R.id.textViewResult));
    }

    @Test
    public void deleteSignAndPercentEditTheOperandBeingTyped() {
        // 8 + 12: Delete drops the last digit to leave 8 + 1, Sign makes -1, Percent divides by
        // 100 to give -0.01, and = gives 8 - 0.01 = 7.99.
        press(R.id.button8, R.id.buttonPlus, R.id.button1, R.id.button2, R.id.imageButtonDelete);
        assertEquals("8\uff0b1", text(R.id.textViewResult));
        press(R.id.buttonSign);
        assertEquals("8\uff0b-1", text(R.id.textViewResult));
        press(R.id.buttonPercent);
        assertEquals("8\uff0b-0.01", text(R.id.textViewResult));
        press(R.id.buttonEqual);
        assertEquals("7.99", text(R.id.textViewResult));
        // Delete on an empty right operand drops the operator.
        press(R.id.buttonMinus, R.id.imageButtonDelete);
        assertEquals("7.99", text(R.id.textViewResult));
    }

    @Test
    public void aLoneMinusWaitsForADigit() {
        // Left operand "-": Equal, an operator and M+ leave it; Sign then gives "0".
        press(R.id.button5, R.id.buttonSign, R.id.imageButtonDelete, R.id.buttonEqual, R.id.buttonPlus,
                R.id.buttonMemoryPlus);
        assertEquals("-", text(R.id.textViewResult));
        press(R.id.buttonSign, R.id.buttonEqual);
        assertEquals("0", text(R.id.textViewResult));
        // Right operand "-": M- leaves memory; a point makes "-0.".
        press(R.id.button3, R.id.buttonPlus, R.id.buttonSign, R.id.buttonMemoryMinus);
        assertEquals("", text(R.id.textViewMemory));
        // 3 + -0. evaluates to 3, because the trailing point is read as -0.
        press(R.id.buttonPoint, R.id.buttonEqual);
        assertEquals("3", text(R.id.textViewResult));
    }

    @Test
    public void largeResultsKeepTheirValueAndOverflowIsAnError() {
        // 10000000 × = squares the number to 10^14, which is shown in full rather than in exponent
        // form.
        press(R.id.button1, R.id.button0, R.id.button0, R.id.button0, R.id.button0, R.id.button0, R.id.button0,
                R.id.button0, R.id.buttonMultiply, R.id.buttonEqual);
        assertEquals("100000000000000", text(R.id.textViewResult));
        // Each × = squares again: 10^28, 10^56, 10^112, 10^224, and then 10^448, the value
        // expected to show the error.
        for (int i = 0; i < 5; i++) {
            press(R.id.buttonMultiply, R.id.buttonEqual);
        }
        assertEquals(activity.getString(R.string.error), text(R.id.textViewResult));
    }

    @Test
    public void memoryKeysAddRecallAndClear() {
        // M+ adds 9 to memory; C clears the display but not memory, so MR brings 9 back.
        press(R.id.button9, R.id.buttonMemoryPlus, R.id.buttonClear, R.id.buttonMemoryRead);
        assertEquals("9", text(R.id.textViewResult));
        assertEquals(activity.getString(R.string.memory) + " 9", text(R.id.textViewMemory));
        // M- evaluates a pending operation: 9 - (2 + 1) leaves 6.
        press(R.id.buttonClear, R.id.button2, R.id.buttonPlus, R.id.button1, R.id.buttonMemoryMinus);
        assertEquals(activity.getString(R.string.memory) + " 6", text(R.id.textViewMemory));
        // MC empties memory, and the memory line goes blank rather than showing 0.
        press(R.id.buttonMemoryClear);
        assertEquals("", text(R.id.textViewMemory));
    }

    @Test
    public void eachEqualCountsAndEveryIntervalFlagsTheInterstitial() {
        // Equal counts even with nothing typed. With the default interval of 5, four presses store
        // 4 uses and leave the flag off; the fifth press sets it.
        for (int i = 1; i < AdManager.showInterval; i++) {
            press(R.id.buttonEqual);
        }
        assertEquals(AdManager.showInterval - 1, App.preferences.getInt("calculatorUsageCount"));
        assertFalse(AdManager.showInterstitial);
        press(R.id.buttonEqual);
        assertTrue(AdManager.showInterstitial);
    }

    @Test
    public void backShowsTheDueInterstitialThenFinishes() {
        for (int i = 0; i < AdManager.showInterval; i++) {
            press(R.id.buttonEqual);
        }
        // An interstitial is already held by the time it is due.
        assertNotNull(activity.adManager.interstitialAd);
        activity.onBackPressed();
        // Closing the shown ad clears interstitialAd in AdLoadCallback, and exitRequested makes
        // that callback finish the activity.
        assertNull("the interstitial was shown and closed", activity.adManager.interstitialAd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeTheIntervalFinishesAtOnce() {
        press(R.id.buttonEqual);
        activity.onBackPressed();
        // Before the fifth Equal the flag is off, so Back finishes without using the ad that is
        // held.
        assertNotNull("no interstitial was shown", activity.adManager.interstitialAd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheUpdateDialogOnceInsteadOfTheInterstitial() {
        for (int i = 0; i < AdManager.showInterval; i++) {
            press(R.id.buttonEqual);
        }
        // Any available code above the installed version code counts as an update.
        AppUpdateManager.availableVersionCode = 2;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The dialog takes the interstitial's turn: the due flag is cleared rather than kept for
        // later.
        assertFalse(AdManager.showInterstitial);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click queued on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", update.getPackage());
        // Once a session: the next Back leaves.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeCountsASessionAfterTenMinutes() {
        assertEquals(1, App.preferences.getInt("sessionNum"));
        // An immediate pause and resume fall inside the window, so the count stays at 1.
        controller.pause().resume();
        assertEquals(1, App.preferences.getInt("sessionNum"));
        // Moving the last time back exactly ten minutes is enough to count a new session.
        App.preferences.putLong("sessionLastTime", System.currentTimeMillis() - 10 * 60 * 1000);
        controller.pause().resume();
        assertEquals(2, App.preferences.getInt("sessionNum"));
    }

    @Test
    public void nativeAdShowsAndSettingsOpens() {
        // The native ad frame is visible because nothing has been bought in a fresh test app.
        View frame = activity.findViewById(R.id.frameLayoutNativeAd);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(activity.getString(R.string.ad), ((TextView) activity.adManager.nativeAdView).getText());
        press(R.id.imageButtonSettings);
        // Only the started intent is checked; Robolectric records it but does not launch the
        // settings screen.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

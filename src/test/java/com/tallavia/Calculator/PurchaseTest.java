/*
 * Drives the purchase screen and the main screen under Robolectric, with b_2's static lists and
 * nextPurchase deciding what the billing store answers. setUp empties that state and offers the
 * one product premium_edition, so every test starts unpaid. b_2 posts its answers to the main
 * looper, so each test idles the looper after opening a screen or clicking purchase and only then
 * checks anything. A paid result shows in App.isAdFree, in the purchase's acknowledged flag and in
 * the restart intent.
 */
package com.tallavia.Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The purchase screen and billing: product, purchase, acknowledge, restore. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * A paid record with token "token" and acknowledged false; b_2's acknowledgePurchase finds
     * owned purchases by that token and sets the flag, which the tests then read.
     */
    private static final String PAID =
            "{\"purchaseToken\":\"token\",\"productIds\":[\"premium_edition\"],\"acknowledged\":false}";
    private ActivityController<PurchaseActivity> controller;
    private PurchaseActivity activity;

    @Before
    public void setUp() throws Exception {
        // These lists and nextPurchase are static and outlive each test, so without this reset one
        // test's owned purchase or product could leak into the next.
        b_2.products.clear();
        b_2.owned.clear();
        b_2.nextPurchase = null;
        // The title carries a bracketed suffix, which the first test expects the screen to cut
        // off.
        b_2.products.add(new SkuDetails(
                "{\"productId\":\"premium_edition\",\"title\":\"Premium edition (Calculator)\",\"price\":\"$2.99\"}"));
    }

    private void openPurchaseScreen() {
        controller = Robolectric.buildActivity(PurchaseActivity.class).setup();
        activity = controller.get();
        // Delivers the answers b_2 posted to its main-looper Handler; Robolectric's paused looper
        // would otherwise hold them undelivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app is restarted on the main screen, which then has no ads, and Settings shows premium. */
    private static void assertRestartedWithoutAds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(App.isAdFree());
        // Starts the main screen from the restart intent itself, so it sees whatever that intent
        // carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.frameLayoutNativeAd).getVisibility());
        assertNull(main.adManager);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) settings.findViewById(R.id.switchPremiumEdition)).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.frameLayoutNativeAd).getVisibility());
    }

    @Test
    public void showsTheProductTitleCutBeforeTheBracketAndItsPrice() {
        openPurchaseScreen();
        // Example: the title "Premium edition (Calculator)" keeps "Premium edition " before the
        // bracket, and "$2.99" goes on a second line, each line led by two spaces.
        assertEquals("  Premium edition \n  $2.99",
                ((RadioButton) activity.findViewById(R.id.radioButtonPremiumEdition)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewSale).getVisibility());
    }

    @Test
    public void unpaidFlowSavesNothing() {
        openPurchaseScreen();
        // nextPurchase is null here, so launchBillingFlow adds nothing to owned and reports
        // USER_CANCELED with a null list.
        activity.findViewById(R.id.buttonPurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isAdFree());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pendingPurchaseIsNotSaved() throws Exception {
        // launchBillingFlow still adds this record to owned and reports OK, so staying unpaid
        // shows that the app rejects purchaseState 4.
        b_2.nextPurchase = new Purchase("{\"purchaseToken\":\"t\",\"productIds\":[\"premium_edition\"],\"purchaseState\":4}");
        openPurchaseScreen();
        activity.findViewById(R.id.buttonPurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isAdFree());
    }

    @Test
    public void paidPurchaseIsAcknowledgedSavedAndRestartsWithoutAds() throws Exception {
        Purchase paid = new Purchase(PAID);
        b_2.nextPurchase = paid;
        openPurchaseScreen();
        activity.findViewById(R.id.buttonPurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // True only if the app acknowledged token "token": launchBillingFlow put paid into owned,
        // which is where acknowledgePurchase looks.
        assertTrue(paid.c.getBoolean("acknowledged"));
        assertRestartedWithoutAds();
    }

    @Test
    public void ownedPurchaseIsRestoredWhenTheMainScreenStarts() throws Exception {
        Purchase owned = new Purchase(PAID);
        b_2.owned.add(owned);
        // No purchase screen is opened: queryPurchases returns a copy of owned, so restoring and
        // acknowledging run from the main screen's startup.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(owned.c.getBoolean("acknowledged"));
        assertRestartedWithoutAds();
    }

    @Test
    public void leavingTheScreenEndsTheBillingConnection() {
        openPurchaseScreen();
        b_2 client = activity.billingManager.billingClient;
        activity.findViewById(R.id.imageButtonReturn).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Nothing in b_2 sets 3, the closed state, so the activity's teardown writes it, and a()
        // then reports not connected.
        assertEquals(3, client.a);
        assertFalse(client.a());
        assertNull(activity.billingManager.billingClient);
    }
}

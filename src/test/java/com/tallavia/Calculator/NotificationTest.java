/*
 * Sends data pushes to CustomFirebaseMessagingService and reads what the notification manager
 * recorded. It then follows each notification's tap intent into MainActivity and beyond.
 * showAdEnabled is static and a notification launch turns it off, so it is reset before each test.
 */
package com.tallavia.Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Push notifications, and launches from a notification or a tile. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Before
    public void setUp() {
        AppOpenManager.showAdEnabled = true;
    }

    /** Delivers a push as the host does, and returns the notifications posted. */
    private static List<Notification> push(String emoji, String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomFirebaseMessagingService.class);
        intent.putExtra("title", "Sale");
        intent.putExtra("message", "Half price");
        intent.putExtra("emoji", emoji);
        intent.putExtra("action", action);
        // Creating the service and starting it with the intent delivers the push synchronously, so
        // the notifications can be read right after.
        Robolectric.buildService(CustomFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted in this test so far, not only those from the last
        // push.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushPostsANotificationWhoseTapOpensThePurchaseScreen() {
        List<Notification> posted = push("0x1F600", "PurchaseActivity");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("channel_notification", notification.getChannelId());
        // The emoji's hex code point is appended to the title as a character.
        assertEquals("Sale\uD83D\uDE00", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_baseline_card_giftcard_24, notification.getSmallIcon().getResId());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Building the activity with the tap intent replays the notification launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertFalse(AppOpenManager.showAdEnabled);
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        // MainActivity forwards to Settings with the target screen as the intent action, and
        // Settings then opens that screen.
        assertEquals("PurchaseActivity", settingsIntent.getAction());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumUserGetsNoPurchasePromptAndABadEmojiDropsThePush() {
        App.preferences.savePurchasedProduct("premium_edition");
        // A bought premium edition suppresses a push whose action is the purchase screen.
        assertTrue(push("0x1F600", "PurchaseActivity").isEmpty());
        // An emoji code that isn't valid hex drops the push; both calls read the same manager, so
        // an empty list means neither push posted anything.
        assertTrue(push("0xZZ", null).isEmpty());
    }

    @Test
    public void updatePushGetsTheUpdateIconAndItsLaunchStartsTheUpdate() {
        Notification notification = push(null, "update").get(0);
        assertEquals(R.drawable.ic_system_update_white_24dp, notification.getSmallIcon().getResId());
        // With no emoji, the title stays as sent.
        assertEquals("Sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // For an update push, the launch goes straight to the update flow's activity instead of
        // staying on the calculator.
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
    }

    @Test
    public void tileLaunchIsLogged() {
        // Built as the tile's launch: action calculate and a from extra naming the tile service.
        Intent intent = new Intent("calculate").putExtra("from", "CalculatorTileService");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // App.logEvent joins name tile_service, key action and value calculate into this message.
        assertTrue(ShadowLog.getLogsForTag("App").stream()
                .anyMatch(log -> log.type == Log.INFO && log.msg.equals("tile_service action=calculate")));
        // A tile launch, unlike a notification launch, leaves the app-open ad on.
        assertTrue(AppOpenManager.showAdEnabled);
    }
}

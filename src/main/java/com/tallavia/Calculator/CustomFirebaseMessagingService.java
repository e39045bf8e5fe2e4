/*
 * Turns an incoming push message into a system notification. It reads string fields by key from
 * the message and drops messages with action "PurchaseActivity" when App.isAdFree() is true. It
 * picks a small icon by action and API level and turns the emoji fields into characters placed
 * around the title and text. The notification opens MainActivity with the message's action and a
 * "from" extra of "notification", is posted on the "channel_notification" channel and logs a
 * receive event. Any Throwable is swallowed, so a bad field means no notification is shown.
 */
package com.tallavia.Calculator;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import ta.b0_2;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void d(b0_2 message) {

        try {
            // データ取得
            String title = message.g().getOrDefault("title", null);
            String msg = message.g().getOrDefault("message", null);
            String action = message.g().getOrDefault("action", null);
            // Slots 3-5 go before the title, 0-2 after it, and 6-7 before the message text; a
            // missing key leaves null, which the loop below turns into "".
            String[] emoji = {message.g().getOrDefault("emoji", null),
                    message.g().getOrDefault("emoji_title_last_1", null),
                    message.g().getOrDefault("emoji_title_last_2", null),
                    message.g().getOrDefault("emoji_title_first_0", null),
                    message.g().getOrDefault("emoji_title_first_1", null),
                    message.g().getOrDefault("emoji_title_first_2", null),
                    message.g().getOrDefault("emoji_message_first_0", null),
                    message.g().getOrDefault("emoji_message_first_1", null)};

            // 広告非表示の場合の通知処理
            if (action != null && action.equals("PurchaseActivity") && App.isAdFree()) {
                // This return comes before any icon, intent or notification work, so nothing is
                // posted or logged for such messages.
                return;
            }

            // アイコン設定
            int icon;
            // Below Lollipop the launcher icon is used whatever the action; from Lollipop on, an
            // unknown or null action gets the calculator icon.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                icon = R.drawable.ic_launcher;
            } else {
                if (action != null) {
                    if (action.equals("PurchaseActivity")) {
                        icon = R.drawable.ic_baseline_card_giftcard_24;
                    } else if (action.equals("update")) {
                        icon = R.drawable.ic_system_update_white_24dp;
                    } else {
                        icon = R.drawable.ic_baseline_calculate_24;
                    }
                } else {
                    icon = R.drawable.ic_baseline_calculate_24;
                }
            }

            // 絵文字の処理
            for (int i = 0; i < 8; i++) {
                // Only values starting with "0x" are decoded: Integer.decode("0x41") gives 65, and
                // Character.toChars turns that into "A". A code point above the 16-bit range
                // becomes a surrogate pair. A bad hex value throws, and the outer catch then drops
                // the whole notification.
                if (emoji[i] != null && emoji[i].matches("0x.*")) {
                    emoji[i] = new String(Character.toChars(Integer.decode(emoji[i])));
                } else {
                    emoji[i] = "";
                }
            }

            // 通知設定
            Intent intent = new Intent(this, MainActivity.class);
            // The action may be null; MainActivity.onCreate reads it together with the "from"
            // extra to decide what to do.
            intent.setAction(action);
            intent.putExtra("from", "notification");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
            // tap carries this message's action. FLAG_IMMUTABLE is added from Android S on.
            int intentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT;
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, intentFlags);
            Notification.Builder builder = new Notification.Builder(this, "channel_notification");
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            long[] vibrationPattern = {0, 200, 100, 200};
            builder.setVibrate(vibrationPattern);
            builder.setAutoCancel(true);
            builder.setColor(Color.RED);
            builder.setSmallIcon(icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
            // With first_0..2 as A, B, C and last_1..2 as D, E, the title reads "ABC" + title +
            // emoji + "DE".
            builder.setContentTitle(emoji[3] + emoji[4] + emoji[5] + title + emoji[0] + emoji[1] + emoji[2]);
            builder.setContentText(emoji[6] + emoji[7] + msg);
            builder.setContentIntent(pendingIntent);

            // 通知作成
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel is created before notify; creating an existing channel id again does not
            // reset settings the user has changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = getString(R.string.notification);
                NotificationChannel channel = new NotificationChannel("channel_notification", name, NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(true);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
            }
            // The fixed id 0 means each new message replaces the previous notification instead of
            // adding another.
            manager.notify(0, builder.build());
            App.logEvent("notification", "action", "receive");

        } catch (Throwable ignore) {
            // 通知失敗
        }
    }
}

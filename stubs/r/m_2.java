package r;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the support library's notification builder (its build shrank the names). It hands
 * every field and call on to android.app.Notification.Builder.
 */
public class m_2 {
    public final Context context;
    public final String channelId;
    /** Holds the small icon and the vibration pattern. */
    public final Notification s = new Notification();
    /** The accent colour. */
    public int o;
    /** The content intent. */
    public PendingIntent g;
    public Uri sound;
    public boolean autoCancel;
    public Bitmap largeIcon;
    public CharSequence title;
    public CharSequence text;

    public m_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public m_2 g(Uri sound) {
        this.sound = sound;
        return this;
    }

    public m_2 c(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public m_2 f(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public m_2 e(CharSequence title) {
        this.title = title;
        return this;
    }

    public m_2 d(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return new Notification.Builder(context, channelId)
                .setSmallIcon(s.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(g)
                .setAutoCancel(autoCancel)
                .setColor(o)
                .setLargeIcon(largeIcon)
                .setSound(sound)
                .setVibrate(s.vibrate)
                .build();
    }
}

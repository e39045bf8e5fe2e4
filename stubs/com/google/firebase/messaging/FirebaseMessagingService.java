package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ta.b0_2;

/**
 * Stand-in for the push service's base class. The host delivers a push by starting the service
 * with the payload as the intent's extras; each one is handed to d as a message.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Runs on the main thread; Firebase delivers messages on a background thread.
            d(new b0_2(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Receives one push message. */
    public void d(b0_2 message) {
    }
}

package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push messaging service, which is not to be had here: a started Service that
 * hands the RemoteMessage of each start intent (extra "message") to onMessageReceived.
 */
public abstract class FirebaseMessagingService extends Service {

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Messages come only from a "message" extra, not the push service as in the library.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteMessage message = intent == null ? null : intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message != null) {
            onMessageReceived(message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}

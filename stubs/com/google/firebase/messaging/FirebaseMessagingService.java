// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which can't be had here: a plain
// Service; whoever delivers a push message (a test, the game server's stand-in) calls
// onMessageReceived, and onNewToken when the device's push token changes.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}

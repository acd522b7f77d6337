/*
 * Decides, when a broadcast arrives, whether to post the quiz-of-the-day notification, and logs
 * both receipt and the not-shown case as analytics events. onReceive asks shouldShow, which
 * combines a stored preference, the process's foreground importance and the keyguard state, and
 * only on true builds and shows a QodNotification.
 */
package com.velmeren.belviza.notifications;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.velmeren.belviza.notifications.QodNotification;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics.getInstance(context).logEvent("qod_notif_received", null);

        boolean show = shouldShow(context);

        if (show) {
            QodNotification notification = new QodNotification(context);
            notification.show();
        } else {
            FirebaseAnalytics.getInstance(context).logEvent("qod_notif_not_show", null);
        }
    }

    /**
     * Returns false when the "notif" preference is off, and an absent key counts as on. Otherwise
     * it returns true when the app is not in the foreground; when it is in the foreground, it
     * returns true only if the keyguard is in restricted input mode, so a foreground app behind a
     * locked screen still notifies.
     */
    private boolean shouldShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("notif", true)) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
            // getMyMemoryState fills the passed object with the calling process's own state, so
            // importance describes this app.
            ActivityManager.getMyMemoryState(appProcessInfo);
            boolean foreground = (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

            if (!foreground) {
                return true;
            } else {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        } else {
            return false;
        }
    }
}

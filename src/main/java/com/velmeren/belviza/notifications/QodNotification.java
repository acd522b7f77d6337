/*
 * Builds and posts the daily question-of-the-day notification. show creates the channel where the
 * platform needs one, wraps an intent for the welcome screen in a pending intent, and posts under
 * a fixed id, so a new reminder replaces one that is still showing instead of stacking.
 */
package com.velmeren.belviza.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;

/**
 * The daily question-of-the-day reminder; a tap opens the question-of-the-day screen.
 */
public final class QodNotification {
    public static final String CHANNEL_ID = "qod";
    public static final int NOTIFICATION_ID = 4242;

    public final Context context;

    public QodNotification(Context context) {
        this.context = context;
    }

    public final void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating one again with the same id
        // leaves the existing channel in place, so show can run every day.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.qod_ranking), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, QODWelcomeActivity.class);
        // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TOP brings an
        // existing welcome screen to the front instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 together with UPDATE_CURRENT reuses one pending intent each time and
        // refreshes its extras. Recent Android versions require a mutability flag, which
        // FLAG_IMMUTABLE supplies.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // With setAutoCancel, the notification disappears once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_star_ball_white_48)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.qod_notif_message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

/*
 * Turns incoming push data messages into invitation notifications and forwards refreshed push
 * tokens to the server. onMessageReceived reads the short keys a, c, id, n and p, builds a User
 * and an Invitation, and hands them to showInvitation. While a multiplayer match is in progress,
 * showInvitation parks the invitation in the shared static pendingInvitations list and posts an
 * InvitationRunnable on the main looper instead of notifying. Otherwise it removes the invitation
 * from that list, creates the channel for its action, sends a refresh or offer broadcast, and
 * posts a notification whose tap opens the multiplayer welcome screen or the main activity.
 */
package com.velmeren.belviza.users.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.auth.ui.AppConfig;
import app.auth.ui.InvitationRunnable;

import java.util.ArrayList;
import java.util.Objects;

import app.dataload.ResourceResolver;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so it is shared across calls and service instances, and it holds invitations
     * deferred during a match. Membership is decided by Invitation.equals, so an equal action and
     * user count as the same entry.
     */
    public static final ArrayList<Invitation> pendingInvitations = new ArrayList<>();

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Only data payloads are handled, so a message with an empty data map does nothing here.
        if (remoteMessage.getData().size() > 0) {
            String action = remoteMessage.getData().getOrDefault("a", null);
            String club = remoteMessage.getData().getOrDefault("c", null);
            // A missing or non-numeric club leaves clubId at 0. For example, c="abc" prints the
            // stack trace and the message is then dropped by the check below.
            int clubId = 0;
            if (club != null) {
                try {
                    clubId = Integer.parseInt(club);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String id = remoteMessage.getData().getOrDefault("id", null);
            String name = remoteMessage.getData().getOrDefault("n", null);
            String country = remoteMessage.getData().getOrDefault("p", null);

            // A club of 0 and a missing or empty action both mean the message is not an
            // invitation.
            if (clubId != 0 && action != null && action.length() != 0) {
                // id, name and country may still be null here, because only club and action are
                // checked. retries starts at 0 for a fresh message.
                User user = new User(id, name, clubId, country);
                showInvitation(new Invitation(action, user), 0);
            }
        }

    }

    /**
     * Value pair of an action string and the sending user. Equality and hash cover both fields,
     * which lets pendingInvitations.contains and remove find an invitation rebuilt from a repeated
     * message.
     */
    public static final class Invitation {
        public final String action;
        public final User user;

        public Invitation(String action, User user) {
            this.action = action;
            this.user = user;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Invitation other = (Invitation) o;
            return Objects.equals(action, other.action) && Objects.equals(user, other.user);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(action, user);
        }
    }

    @Override
    public final void onNewToken(String token){
        // The new token is sent only when AppConfig already holds a current token, which is passed
        // along with it. With no stored token, nothing is sent.
        if (AppConfig.token != null) {
            ServerRequests.updateTokenPush(getApplicationContext(), AppConfig.token, token);
        }
    }

    /**
     * retries counts how many times the invitation has already been deferred. From 40 on, it is
     * shown even while a match is still running.
     */
    public final void showInvitation(Invitation invitation, int retries) {

        // handle invitation action, add it to waiting list etc
        boolean playingMulti = MultiplayerMatchActivity.matchInProgress;

        if (playingMulti && retries < 40) {
            // The delay is a quarter of the time left until MultiplayerMatchActivity.startTime,
            // but at least 10 s. With 60 s remaining it is 15000 ms; a start already past gives a
            // negative quarter and so 10000 ms.
            long waitTime = Math.max(10000, (MultiplayerMatchActivity.startTime - System.currentTimeMillis()) / 4);
            // An invitation already pending is not queued twice. It skips this block and falls
            // through to be shown at once.
            if (!pendingInvitations.contains(invitation)){
                pendingInvitations.add(invitation);
                Handler handler = new Handler(Looper.getMainLooper());
// Définir la tâche à exécuter
                Runnable r = new InvitationRunnable(this, invitation, retries);
                handler.postDelayed(r, waitTime);
                return;
            }
        }
        // The entry is cleared whether or not the invitation was deferred before; removing an
        // absent item changes nothing.
        pendingInvitations.remove(invitation);
        String title = getString(R.string.belviza_invitation);
        String message ;
        String action = invitation.action;
        // The action string doubles as the notification channel id. Accepts get a low-importance
        // channel and game offers a high-importance one.
        String channelId = action;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if ("invite_accept".equals(action)) {
            message = String.format(getString(R.string.s_has_accepted_your_invitation), invitation.user.n);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        getString(R.string.belviza_invitation), NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Implicit broadcast with the action refresh_multi, for any receiver registered for
            // it.
            Intent intent = new Intent();
            intent.setAction("refresh_multi");
            sendBroadcast(intent);
        } else if ("friend_game".equals(action)) {
            message = String.format(getString(R.string.click_to_play_with_s), invitation.user.n);
            // Sets the importance of the channel and creates the channel

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        getString(R.string.belviza_invitation), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent();
            intent.setAction("offer_multi");
            sendBroadcast(intent);
        } else {
            // Any other action ends here with no channel, broadcast or notification, after it has
            // already been dropped from the pending list.
            return;
        }
        // The club number is turned into a string for the resolver. A result of 0 or less means no
        // drawable.
        int clubIcon = ResourceResolver.clubDrawableId(getApplicationContext(), invitation.user.c + "");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent;
        PendingIntent pendingIntent;
        // The init_data_2 flag in the prefs file picks the target. Once it is set, a tap opens
        // MultiplayerWelcomeActivity, reusing an instance already on top; before that, it goes
        // through MainActivity. Both carry the action and the Serializable user as extras.
        if (getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("init_data_2", false)) {
            intent = new Intent(this, MultiplayerWelcomeActivity.class);
            intent.putExtra("action", invitation.action);
            intent.putExtra("user", invitation.user);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target and
            // overwrites its extras. An older notification's tap therefore delivers the latest
            // invitation's data.
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("action", invitation.action);
            mainIntent.putExtra("user", invitation.user);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, mainIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_star_ball_white_48);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        // The large icon is set only when a drawable was resolved from the user's club.
        if (clubIcon > 0) {
            Bitmap loadedImage = BitmapFactory.decodeResource(getResources(), clubIcon);
            notificationBuilder.setLargeIcon(loadedImage);
        }
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("invit_show_notif", null);
        // With a fixed notification id, each new invitation replaces the one shown before instead
        // of stacking.
        notificationManager.notify(123123, notificationBuilder.build());

    }
}

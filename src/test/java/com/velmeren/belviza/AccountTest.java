/*
 * Drives the real activities under Robolectric against the server object held by AppRun, and
 * checks results both on screen and in run.server's users and requests. Each test starts from
 * startApp, which clears static sign-in, server and match state and waits for the main menu. Tests
 * then reach their screen through helpers that build on each other: signInFromMenu starts sign-in,
 * editorAfterSignIn and fillTeam handle a new account, and knownTeam with openHome or openLobby
 * skips the editor. Server effects are awaited with AppRun.waitFor, and dialogs are answered
 * through confirm in the order the app shows them.
 */
package com.velmeren.belviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.RemoteMessage;
import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.notifications.NotificationReceiver;
import com.velmeren.belviza.notifications.QodNotification;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.firebase.MyFirebaseMessagingService;

import app.auth.ui.AppConfig;
import app.belviza.account.EditUserFragment;
import app.util.MiscUtils;

import gameserver.Accounts;
import gameserver.Multi;

import matching.MatchListeners;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import text.TextFormat;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The account features against the stand-in game server: sign-in from the main menu and the first team,
 * the account screens of the question-of-the-day home, push messages and the daily reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Owns the server the app talks to in these tests; stop closes it after every test.
     */
    private AppRun run;
    /**
     * Kept besides activity so that a later intent can be handed to the same MainActivity through
     * newIntent.
     */
    private ActivityController<MainActivity> main;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // These statics outlive a single test, so each one is reset before MainActivity is built;
        // otherwise a test could inherit sign-in, server or match state from an earlier one.
        FirebaseAuth.getInstance().signOut();
        AppConfig.token = null;
        AppConfig.currentUser = null;
        ServerRequests.checkedNames = null;
        ServerRequests.lastResponse = null;
        ServerRequests.requestQueue = null;
        AppConfig.pushToken = null;
        MultiplayerMatchActivity.matchInProgress = false;
        MatchListeners.currentListener = null;
        // The sign-in screen the tests drive is expected to sign in as me, the key that knownTeam
        // and the server assertions use.
        SignInActivity.localUid = "me";
        run = new AppRun();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        // Menu buttons are tapped only after the init layout is gone, so every test starts from a
        // ready main menu.
        AppRun.waitFor(() -> activity.initLayout.getVisibility() != View.VISIBLE, 120);
    }

    @After
    public void stop() {
        run.close();
    }

    /** The signed-in account already has its team on the server. */
    private void knownTeam() throws Exception {
        // With this entry present, signing in as me finds an existing team and skips the editor,
        // as aKnownAccountSkipsTheEditor checks.
        run.server.users.put("me", new JSONObject().put("id", "me").put("nom", "Les Bleus").put("club", 3).put("pays", "fr"));
    }

    /** Taps the question-of-the-day button and answers the sign-in screen it starts. */
    private void signInFromMenu() {
        activity.findViewById(R.id.menu_quiz_day).performClick();
        // Without an account, the quiz button starts sign-in for a result with request code 9876.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9876, started.requestCode);
        Intent signIn = started.intent;
        // Robolectric also records a start for a result in the plain started list; removing it
        // here lets qodStarted peek at the next real screen rather than at the sign-in.
        shadowOf(activity).getNextStartedActivity();
        // Building the sign-in activity from the captured intent runs the sign-in; receiveResult
        // then hands RESULT_OK back to MainActivity.
        Robolectric.buildActivity(SignInActivity.class, signIn).setup();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
    }

    private EditUserFragment editorAfterSignIn() {
        signInFromMenu();
        // A new account lands on the team editor, tagged EditUserFragment.
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("EditUserFragment") != null, 10);
        return (EditUserFragment) activity.getSupportFragmentManager().findFragmentByTag("EditUserFragment");
    }

    /** Types the name, leaves the field and picks the first country, league and club. */
    private void fillTeam(EditUserFragment editor, String name) {
        EditText field = editor.nameLayout.getEditText();
        field.setText(name);
        // Focusing and then leaving the field triggers the name check, whose result appears in the
        // field's hint.
        field.requestFocus();
        field.clearFocus();
        editor.getView().findViewById(R.id.edit_layout_pays).performClick();
        // Picks item 0 of the country dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The club button opens a dialog whose first pick opens a second dialog, so item 0 is
        // taken twice: the league, then the club.
        editor.getView().findViewById(R.id.edit_layout_club).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    private boolean qodStarted() {
        // Peeks without consuming, so a test can still take the started intent afterwards.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && QODWelcomeActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void signInThenAFreeNameCreatesTheUserAndRunsThePendingAction() throws Exception {
        EditUserFragment editor = editorAfterSignIn();
        fillTeam(editor, "Les Bleus");
        // Saving only after the hint reports the name as free makes sure the name check has
        // answered first.
        AppRun.waitFor(() -> editor.nameLayout.getHint().toString().equals(activity.getString(R.string.name_x_is_available, "Les Bleus")), 10);
        editor.getView().findViewById(R.id.edit_user_save).performClick();
        AppRun.waitFor(this::qodStarted, 10);

        JSONObject user = run.server.users.get("me");
        assertEquals("Les Bleus", user.getString("nom"));
        // Club and country come from the first picks in fillTeam; the test checks only that they
        // are present.
        assertTrue(user.getInt("club") > 0 && user.getString("pays").length() > 0);
        assertEquals("uid:me", AppConfig.token);
        // Takes the question-of-the-day start; a second start would mean the pending action ran
        // twice.
        shadowOf(activity).getNextStartedActivity();
        assertNull("the action runs once", shadowOf(activity).getNextStartedActivity());
        assertNull(activity.pendingAction);
    }

    @Test
    public void aNameAnotherAccountHoldsIsRefusedAndTheActionStaysPending() throws Exception {
        // Another account already holds this name; the typed name differs only in case and is
        // still refused.
        run.server.users.put("other", new JSONObject().put("id", "other").put("nom", "Les Bleus").put("club", 3).put("pays", "fr"));
        EditUserFragment editor = editorAfterSignIn();
        fillTeam(editor, "les bleus");
        editor.getView().findViewById(R.id.edit_user_save).performClick();
        String refused = activity.getString(R.string.player_x_already_exists, "les bleus");
        AppRun.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10);

        // The refused save creates nothing on the server, keeps the pending action for a later
        // save and starts no screen.
        assertFalse(run.server.users.containsKey("me"));
        assertNotNull(activity.pendingAction);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aShortNameOrNoNetworkSendsNoRequest() throws Exception {
        EditUserFragment editor = editorAfterSignIn();
        // Requests are counted after the editor is open, so only a request caused by the save
        // could change the count.
        int sent = run.server.requests.size();
        fillTeam(editor, "Abcd");
        editor.getView().findViewById(R.id.edit_user_save).performClick();
        AppRun.waitFor(() -> true, 1);
        // A four-letter name gets the length hint, filled with the number 5, and the request count
        // stays unchanged.
        assertEquals(activity.getString(R.string.your_name_must_more_n, 5), editor.nameLayout.getHint().toString());
        assertEquals(sent, run.server.requests.size());
        assertFalse(run.server.users.containsKey("me"));

        // Leaves the editor so that the main menu's multiplayer button can be tapped.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // With no active network, the multiplayer button shows a toast and starts nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.menu_multiplay).performClick();
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aKnownAccountSkipsTheEditor() throws Exception {
        knownTeam();
        signInFromMenu();
        AppRun.waitFor(this::qodStarted, 10);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EditUserFragment"));
        // The signed-in user takes the team name stored on the server.
        assertEquals("Les Bleus", AppConfig.currentUser.n);
    }

    /** Signs in from the menu with a known team and opens the question-of-the-day home it starts. */
    private QODWelcomeActivity openHome() throws Exception {
        knownTeam();
        signInFromMenu();
        AppRun.waitFor(this::qodStarted, 10);
        // Builds the home from the intent MainActivity started, which also takes that intent off
        // the started list.
        QODWelcomeActivity home = Robolectric.buildActivity(QODWelcomeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // startApp cleared lastResponse, so a non-null value means the home's first server answer
        // has arrived.
        AppRun.waitFor(() -> ServerRequests.lastResponse != null, 10);
        return home;
    }

    /**
     * Presses the positive button of the newest dialog; it must be an androidx AlertDialog or the
     * cast fails.
     */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void changingTheTeamRecreatesTheUserWithTheNewName() throws Exception {
        QODWelcomeActivity home = openHome();
        home.findViewById(R.id.qod_pres_edit).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("EditUserFragment") != null, 5);
        EditUserFragment editor = (EditUserFragment) home.getSupportFragmentManager().findFragmentByTag("EditUserFragment");
        // Only the name changes here: unlike fillTeam, there is no focus change and no picker.
        editor.nameLayout.getEditText().setText("Les Rouges");
        editor.getView().findViewById(R.id.edit_user_save).performClick();
        // Saving an existing team asks for confirmation first.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog, 10);
        confirm();
        AppRun.waitFor(() -> AppConfig.currentUser.n.equals("Les Rouges"), 10);

        assertEquals("Les Rouges", run.server.users.get("me").getString("nom"));
        // The change goes through a delete_account.php request, after which the account exists
        // again under the new name.
        assertTrue(run.server.requests.stream().anyMatch(r -> r.startsWith("delete_account.php")));
        // The header shows the name as TextFormat.format renders it, not the raw text.
        assertEquals(TextFormat.format("Les Rouges"), home.introFragment.joueurView.text.getText().toString());
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServerAndSignsOut() throws Exception {
        QODWelcomeActivity home = openHome();
        home.findViewById(R.id.qod_pres_settings).performClick();
        // The settings screen opens asynchronously, so the test waits for its delete button to
        // appear.
        AppRun.waitFor(() -> home.findViewById(R.id.qod_settings_delete_user) != null, 5);
        home.findViewById(R.id.qod_settings_delete_user).performClick();
        confirm();
        AppRun.waitFor(home::isFinishing, 10);

        assertFalse(run.server.users.containsKey("me"));
        // Deleting the account also signs out: the user id, token and current user are all
        // cleared.
        assertNull(AppConfig.getUserId());
        assertNull(AppConfig.token);
        assertNull(AppConfig.currentUser);
        assertEquals(home.getString(R.string.user_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOldSignInSignsInAgainThenDeletes() throws Exception {
        QODWelcomeActivity home = openHome();
        // Moving signInTime back past RECENT_LOGIN_MS makes the current sign-in count as old.
        FirebaseAuth.getInstance().getCurrentUser().signInTime -= FirebaseUser.RECENT_LOGIN_MS + 1000;
        home.requestDeleteAccount();
        confirm();
        // After the first confirmation a second dialog shows while the account is still on the
        // server, so deletion waits for a new sign-in.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 5);
        assertTrue(run.server.users.containsKey("me"));
        confirm();
        // The second confirmation starts sign-in for a result with the same request code 9876 and
        // has already cleared the user id.
        AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null, 5);
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9876, signIn.requestCode);
        assertNull(AppConfig.getUserId());
        Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup();
        // Only after the new sign-in returns RESULT_OK is the account removed and the home
        // finished.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        AppRun.waitFor(home::isFinishing, 10);

        assertFalse(run.server.users.containsKey("me"));
        assertNull(AppConfig.getUserId());
    }

    @Test
    public void aServerErrorOnDeleteShowsTheErrorToast() throws Exception {
        QODWelcomeActivity home = openHome();
        // With the token replaced, the deletion fails: the account stays, the home stays open and
        // the error toast shows.
        AppConfig.token = "expired";
        home.requestDeleteAccount();
        confirm();
        String error = home.getString(R.string.an_error_occured);
        AppRun.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10);

        assertTrue(run.server.users.containsKey("me"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aFailedDeleteRequestShowsTheErrorToast() throws Exception {
        QODWelcomeActivity home = openHome();
        // Scripts delete_account.php to throw, so the request fails outright instead of returning
        // an error answer; the same toast is expected.
        run.server.script("delete_account.php", params -> {
            throw new IllegalStateException("down");
        });
        home.requestDeleteAccount();
        confirm();
        String error = home.getString(R.string.an_error_occured);
        AppRun.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10);
        assertFalse(home.isFinishing());
    }

    @Test
    public void theNotificationsToggleIsStoredAndReadBack() throws Exception {
        QODWelcomeActivity home = openHome();
        home.findViewById(R.id.qod_pres_settings).performClick();
        AppRun.waitFor(() -> home.findViewById(R.id.qod_settings_check_notif) != null, 5);
        CheckBox notif = home.findViewById(R.id.qod_settings_check_notif);
        // The box starts checked because the notif preference is read with true as the default
        // when it is unset.
        assertTrue(notif.isChecked());
        notif.performClick();
        // The tap writes false straight to the prefs file.
        assertFalse(home.getSharedPreferences("prefs", 0).getBoolean("notif", true));

        // Leaving and reopening the settings rebuilds the checkbox from the stored value.
        home.getSupportFragmentManager().popBackStackImmediate();
        home.findViewById(R.id.qod_pres_settings).performClick();
        AppRun.waitFor(() -> home.findViewById(R.id.qod_settings_check_notif) != null, 5);
        assertFalse(((CheckBox) home.findViewById(R.id.qod_settings_check_notif)).isChecked());
    }

    @Test
    public void signingOutClearsTheUser() throws Exception {
        QODWelcomeActivity home = openHome();
        // Checked first, so that the null after sign-out shows that sign-out clears it.
        assertNotNull(ServerRequests.lastResponse);
        home.findViewById(R.id.qod_pres_logout).performClick();
        confirm();
        AppRun.waitFor(home::isFinishing, 5);

        assertNull(AppConfig.getUserId());
        assertNull(ServerRequests.lastResponse);
        assertEquals(home.getString(R.string.bye), ShadowToast.getTextOfLatestToast());
    }

    /** A push message as the messaging stand-in hands it to the app's service. */
    private static void push(MyFirebaseMessagingService service, String action) {
        // The service reads keys a, id, n, c and p; a carries the action, and n appears in the
        // invitation text checked below.
        Map<String, String> data = new HashMap<>();
        data.put("a", action);
        data.put("id", "_bot1");
        data.put("n", "Bot Un");
        data.put("c", "101");
        data.put("p", "FR");
        // Calls onMessageReceived directly, as a delivered message would.
        service.onMessageReceived(new RemoteMessage(data));
    }

    private Notification invitation() {
        // Returns null when nothing is posted under id 123123.
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123123);
    }

    private long offerBroadcasts() {
        // Counts the offer_multi broadcasts the application has sent so far.
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream().filter(i -> "offer_multi".equals(i.getAction())).count();
    }

    /** Signs in from the menu's multiplayer button with a known team and opens the lobby it starts. */
    private MultiplayerWelcomeActivity openLobby() throws Exception {
        knownTeam();
        // Signs in directly instead of through the sign-in screen, so the multiplayer button goes
        // straight to the lobby.
        FirebaseAuth.getInstance().signIn("me");
        activity.findViewById(R.id.menu_multiplay).performClick();
        AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        MultiplayerWelcomeActivity lobby = Robolectric.buildActivity(MultiplayerWelcomeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // startApp cleared currentListener, so a value here means the lobby has registered its
        // match listener.
        AppRun.waitFor(() -> MatchListeners.currentListener != null, 10);
        return lobby;
    }

    @Test
    public void anInvitationPostsItsNotificationAndReachesTheOpenLobby() throws Exception {
        openLobby();
        // Kept so the test can show below that the invitation makes the lobby replace its
        // listener.
        MatchListeners.MatchValueListener watching = MatchListeners.currentListener;
        push(Robolectric.buildService(MyFirebaseMessagingService.class).create().get(), "friend_game");

        // The invitation is posted on the friend_game channel, with the sender's name n in its
        // text.
        assertEquals("friend_game", invitation().getChannelId());
        assertEquals(activity.getString(R.string.click_to_play_with_s, "Bot Un"), shadowOf(invitation()).getContentText().toString());
        AppRun.waitFor(() -> MatchListeners.currentListener != watching, 5);
    }

    @Test
    public void anInvitationDuringAMatchIsShownOnceAfterIt() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // While a match is running the invitation is held, so nothing is posted eleven seconds
        // later.
        MultiplayerMatchActivity.matchInProgress = true;
        push(service, "friend_game");
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertNull(invitation());

        MultiplayerMatchActivity.matchInProgress = false;
        // Once the match ends, the held invitation is posted; a further minute still yields
        // exactly one offer broadcast, and the pending list ends empty.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertNotNull(invitation());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, offerBroadcasts());
        assertTrue(MyFirebaseMessagingService.pendingInvitations.isEmpty());
    }

    @Test
    public void theNotificationBringsTheOfferToTheLobbyThroughMainActivity() throws Exception {
        knownTeam();
        FirebaseAuth.getInstance().signIn("me");
        // With me signed in and a token set, Multi.offer creates an offer from me to _bot1 and
        // returns its key.
        AppConfig.token = "uid:me";
        String key = Multi.offer("me", "_bot1");
        activity.getSharedPreferences("prefs", 0).edit().putBoolean("init_data_2", false).commit();
        push(Robolectric.buildService(MyFirebaseMessagingService.class).create().get(), "friend_game");

        // Takes the notification's content intent, as a tap would send it to MainActivity.
        Intent tap = shadowOf(invitation().contentIntent).getSavedIntent();
        main.newIntent(tap);
        // MainActivity forwards the tap to the lobby and passes the action as an extra.
        Intent forwarded = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiplayerWelcomeActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("friend_game", forwarded.getStringExtra("action"));
        MultiplayerWelcomeActivity lobby = Robolectric.buildActivity(MultiplayerWelcomeActivity.class, forwarded).setup().get();
        // The lobby opens a dialog for the offer whose key matches the one created above.
        AppRun.waitFor(() -> lobby.dialog != null && lobby.dialog.isShowing(), 10);
        assertEquals(key, lobby.dialog.match.key);
    }

    @Test
    public void aNewPushTokenReachesTheServerOnceSignedIn() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // This token arrives before sign-in, and the token stored for me after sign-in must not be
        // this one.
        service.onNewToken("push:early");
        knownTeam();
        signInFromMenu();
        AppRun.waitFor(() -> Accounts.pushTokens.get("me") != null, 5);
        assertNotEquals("push:early", Accounts.pushTokens.get("me"));

        // After sign-in, a new token reaches the server on its own.
        service.onNewToken("push:new");
        AppRun.waitFor(() -> "push:new".equals(Accounts.pushTokens.get("me")), 5);
    }

    @Test
    public void theDailyReminderFollowsTheNotifPreference() throws Exception {
        QODWelcomeActivity home = openHome();
        // Opening the home schedules the reminder alarm at MiscUtils.nextQodTime.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(MiscUtils.nextQodTime, alarm.triggerAtTime);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());

        // Calls onReceive directly; with the app in front, no notification is posted.
        new NotificationReceiver().onReceive(activity, fired);
        assertNull("the app is in front", shadowOf(notifications).getNotification(QodNotification.NOTIFICATION_ID));

        // Marks the app's process as cached so that it counts as being in the background.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        // In the background, notif set to false still blocks the notification; only with notif set
        // to true is it posted with the reminder message.
        activity.getSharedPreferences("prefs", 0).edit().putBoolean("notif", false).commit();
        new NotificationReceiver().onReceive(activity, fired);
        assertNull(shadowOf(notifications).getNotification(QodNotification.NOTIFICATION_ID));

        activity.getSharedPreferences("prefs", 0).edit().putBoolean("notif", true).commit();
        new NotificationReceiver().onReceive(activity, fired);
        assertEquals(activity.getString(R.string.qod_notif_message),
                shadowOf(shadowOf(notifications).getNotification(QodNotification.NOTIFICATION_ID)).getContentText().toString());
    }
}

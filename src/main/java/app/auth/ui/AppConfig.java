package app.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AppConfig {

    /**
     * Request code for the sign-in activity; the code handling its result must check this same
     * value.
     */
    public static final int RC_SIGN_IN = 9876;
    /**
     * Shared static state, read and written by several listeners; any activity may change it.
     */
    public static User currentUser;
    public static SignInCallback pendingListener;
    public static String pendingKey;
    public static boolean pendingFlag;
    public static String pendingTag;
    /** The session token (the account's ID token) sent as "token" with every server request. */
    public static String token;
    /** This device's push token, sent to the server with updateTokenPush. */
    public static String pushToken;
    public static boolean loggedIn;

    /**
     * Returns null when FirebaseAuth has no current user.
     */
    public static String getUserId() {
        FirebaseAuth instance = FirebaseAuth.getInstance();

        FirebaseUser user = instance.getCurrentUser();
        return user == null ? null : (user.getUid());
    }

    public static void startSignIn(final Activity activity, SignInCallback listener) {
        // return if we're finishing
        if (activity == null || activity.isFinishing())
            return;

        // Replaces any listener from an earlier sign-in that has not finished yet.
        pendingListener = listener;
        // providers requires for Sign in
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.EmailBuilder().build()
        );

        Intent intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setIsSmartLockEnabled(false)
                .setTheme(R.style.LoginTheme)
                .setLogo(R.drawable.appicon_titre_1024)
                .build();

        // Smart Lock is disabled above, so the provider list is always shown.
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Vérifie l'utilisateur Firebase courant ; appelle onNoUser s'il n'y en a pas.
     */
    public static void checkSignedIn(Context context, final AuthStateListener listener) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // onNoUser is called at once, on the calling thread; a present user is reported later,
        // through TokenLoginListener.
        if (firebaseUser == null) {
            listener.onNoUser();
        } else {
            Task task = firebaseUser.getIdToken(false);
            task.addOnCompleteListener(new TokenLoginListener(listener, context));
        }
    }

    /**
     * Associe une tâche Firebase à l'écouteur d'état d'authentification.
     */
    public static final class LoginHandler implements ServerRequests.LoginListener, Response.ErrorListener {

        public final Task task;
        public final AuthStateListener listener;

        public LoginHandler(Task task, AuthStateListener listener) {
            this.task = task;
            this.listener = listener;
        }

        /** The login request failed: nobody is logged in. */
        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onNoUser();
        }
    }

    public static void showChangeTeamDialog(Activity activity, User user, ServerRequests.UserListener callback) {
        AlertDialog.Builder dialog =
                new AlertDialog.Builder(activity);
        // titre
        dialog.setTitle(activity.getString(R.string.confirm_change_team));
        // message
        dialog.setMessage(activity.getString(R.string.your_history_will_be_reset));
        // Confirming deletes the account and then recreates the user; cancelling only closes the
        // dialog.
        dialog.setPositiveButton(android.R.string.yes, new RecreateUserClickListener(activity, user, callback));
        dialog.setNegativeButton(android.R.string.cancel, new DismissClickListener());
        // Called only after both buttons are set.
        dialog.show();
    }

    /**
     * Affiche le dialogue de confirmation de déconnexion.
     *
     * @param activity
     * @param callback Rappel
     */
    public static void showSignOutDialog(Activity activity, OnCompleteListener<Void> callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // titre
        dialog.setTitle(activity.getString(R.string.confirm_sign_out));
        // callback may be null; SignOutClickListener then signs out without reporting back.
        dialog.setPositiveButton(android.R.string.yes, new SignOutClickListener(activity, callback));
        dialog.setNegativeButton(android.R.string.cancel, new DismissClickListener());
        dialog.show();
    }

    public interface AuthStateListener {
        void onNoUser();

        void onUser(User user);
    }

    public interface SignOutCallback {
    }

    public interface SignInCallback {
        void onSignedIn();
    }
}

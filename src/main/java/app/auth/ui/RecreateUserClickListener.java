package app.auth.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Clic de confirmation du dialogue de changement d'équipe : supprime le compte puis le recrée.
 */

public final class RecreateUserClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final User user;
    public final ServerRequests.UserListener callback;

    public RecreateUserClickListener(Activity activity, User user, ServerRequests.UserListener callback) {
        this.activity = activity;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Activity activity = this.activity;
        // The analytics event is logged before deletion is requested, so it is counted even if
        // deletion never completes.
        FirebaseAnalytics.getInstance(activity).logEvent("qod_recreate_user_request", null);
        ServerRequests.AccountDeleteListener callback = new RecreateUserCallback(activity, this.user, this.callback);
        // The session token is read from AppConfig when the button is clicked; the follow-up steps are in
        // RecreateUserCallback.
        ServerRequests.deleteAccount(activity, AppConfig.token, callback);
    }
}

package app.auth.ui;

import android.app.Activity;
import android.content.Context;

import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;

/**
 * Rappel de suppression du compte lors d'un changement d'équipe : recrée l'utilisateur.
 */

public final class RecreateUserCallback implements ServerRequests.AccountDeleteListener {
    public final Context context;
    public final User user;
    public final ServerRequests.UserListener callback;

    public RecreateUserCallback(Activity activity, User user, ServerRequests.UserListener callback) {
        this.context = activity;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onDeleteFailed() {
        // A null callback is allowed; nothing is reported then.
        if (callback != null)
            callback.onLoadFailed();
    }

    @Override
    public void onDeleted() {
        // The token is read when this callback runs, not when the dialog was shown.
        ServerRequests.createUser(context, AppConfig.token, user, callback);
    }
}

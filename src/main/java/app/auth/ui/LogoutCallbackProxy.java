package app.auth.ui;

import android.content.Context;

import app.belviza.account.DeleteAccountActivity;
import app.belviza.account.DeleteUserCallback;

import com.velmeren.belviza.server.ServerRequests;
import com.firebase.ui.auth.AuthUI;

/**
 * Rappel de suppression du compte : oublie l'utilisateur, déconnecte et relaie au rappel fourni.
 */

public final class LogoutCallbackProxy implements ServerRequests.AccountDeleteListener {
    public final Context context;
    public final ServerRequests.AccountDeleteListener callback;

    public LogoutCallbackProxy(DeleteAccountActivity context, DeleteUserCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onDeleteFailed() {
        // A null callback is allowed; nothing is forwarded then.
        if (callback != null)
            callback.onDeleteFailed();
    }

    @Override
    public void onDeleted() {
        // The static user and token are cleared before sign-out, so later reads of AppConfig find no
        // user.
        AppConfig.currentUser = null;
        AppConfig.token = null;
        // sign out
        AuthUI.getInstance().signOut(context);
        // The callback is told only after sign-out has been started.
        if (callback != null)
            callback.onDeleted();
    }
}

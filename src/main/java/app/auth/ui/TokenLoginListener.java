package app.auth.ui;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;
import com.velmeren.belviza.server.ServerRequests;

/**
 * Once the account's ID token is there, logs in on the game server with it; LoginResultCallback
 * answers the listener. Without a token nobody is logged in.
 */
public final class TokenLoginListener implements OnCompleteListener<GetTokenResult> {
    public final AppConfig.AuthStateListener listener;
    public final Context context;

    public TokenLoginListener(AppConfig.AuthStateListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        // getResult() is read only after isSuccessful(), because on a failed task it throws. A
        // failed task and a missing token both end in onNoUser.
        if (!task.isSuccessful() || task.getResult().getToken() == null) {
            listener.onNoUser();
            return;
        }
        // LoginHandler gets the task as well as the listener, so the login answer can reach the
        // listener.
        ServerRequests.login(context, task.getResult().getToken(), new AppConfig.LoginHandler(task, listener));
    }
}

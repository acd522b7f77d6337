/*
 * Runs after the sign-out that precedes re-authentication, ignoring whether it succeeded, and
 * starts a new sign-in. Its callback calls deleteAccount again, so the Firebase delete is retried
 * once the user has signed in afresh.
 */
package app.belviza.account;

import app.auth.ui.AppConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignOutListener implements OnCompleteListener<Void>
{
    public final DeleteAccountActivity activity;

    public SignOutListener(DeleteAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task)
    {
        AppConfig.SignInCallback signInCallback = new AppConfig.SignInCallback() {
            @Override
            public final void onSignedIn()
            {
                SignOutListener.this.activity.deleteAccount();
            }
        };
        AppConfig.startSignIn(this.activity, signInCallback);
    }
}

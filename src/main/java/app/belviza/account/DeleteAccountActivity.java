package app.belviza.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;
import androidx.appcompat.app.c_2;

import app.auth.ui.AppConfig;
import app.auth.ui.LogoutCallbackProxy;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import i7.b0_2;

import s8.m_2;

/**
 * Runs account deletion: confirm, delete the Firebase user, then delete the server account. An m_2
 * failure asks the user to sign in again first.
 */
public abstract class DeleteAccountActivity extends c_2 implements SettingsFragment.SettingsListener {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9876 is handled. The pending listener is cleared after one call so it
        // fires once.
        if(requestCode == 9876)
        {
            // A cancelled or failed sign-in keeps the pending listener.
            if(resultCode == Activity.RESULT_OK && AppConfig.pendingListener != null)
            {
                AppConfig.pendingListener.onSignedIn();
                AppConfig.pendingListener = null;
            }
        }
    }

    @Override
    public final void requestDeleteAccount()
    {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        // The event is logged before confirmation, so it counts requests, not deletions.
        firebaseAnalytics.a(null, "delete_user");
        b_2.a_2 builder = new b_2.a_2(this);
        String title = this.getString(R.string.confirm_delete_account);
        AlertController.b_2 params = builder.a;
        params.d = title;
        params.f = params.a.getText(R.string.this_cannot_be_undone);
        DialogInterface.OnClickListener handler = new ConfirmDeleteListener(this);
        builder.c(android.R.string.yes, handler);
        builder.b(17039360, new CancelDialogListener());
        builder.d();
    }

    /**
     * The server account is deleted only after the Firebase delete succeeds, and the pending key
     * from AppConfig is sent with it.
     */
    public final void deleteAccount()
    {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        b0_2 task = firebaseAuth.f.S();
        i7.e_2 listener = new i7.e_2() {
            @Override
            public void onFailure(Exception e)
            {
                e.printStackTrace();
                // Any other failure is only printed, so the user sees no message.
                if(e instanceof m_2)
                {
                    DeleteAccountActivity activity = DeleteAccountActivity.this;
                    b_2.a_2 builder = new b_2.a_2(activity);
                    AlertController.b_2 dialog = builder.a;
                    dialog.d = dialog.a.getText(R.string.login_required);
                    dialog.f = dialog.a.getText(R.string.you_first_need_to_authenticate_to_delete_your_account);
                    DialogInterface.OnClickListener button = new ReauthListener(activity);
                    builder.c(android.R.string.yes, button);
                    builder.d();
                }
            }
        };
        task.e(i7.j_2.a, listener);
        i7.f_2 success = new i7.f_2() {
            @Override
            public final void onSuccess(Object result)
            {
                Log.d("deleteUser", "onSuccess");
                DeleteAccountActivity act = DeleteAccountActivity.this;
                DeleteUserCallback callback = new DeleteUserCallback(act);
                String pendingPassword = AppConfig.pendingKey;
                ServerRequests.AccountDeleteListener listener = new LogoutCallbackProxy(act, callback);
                ServerRequests.deleteAccount(act, pendingPassword, listener);
            }
        };
        task.f(success);
    }
}

/*
 * Drives account deletion for any activity that hosts the settings screen, since it implements
 * SettingsFragment.SettingsListener. requestDeleteAccount logs an analytics event and shows a
 * confirm dialog whose yes button leads to deleteAccount. deleteAccount removes the signed-in
 * Firebase user, and on success asks the server to delete the account. On a recent-login failure
 * it goes through ReauthListener and SignOutListener to a fresh sign-in whose callback calls
 * deleteAccount again. The sign-in result comes back through onActivityResult, which runs the
 * callback held in AppConfig.pendingListener.
 */
package app.belviza.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.auth.ui.AppConfig;
import app.auth.ui.LogoutCallbackProxy;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;

/**
 * Runs account deletion: confirm, delete the Firebase user, then delete the server account. A
 * recent-login failure asks the user to sign in again first.
 */
public abstract class DeleteAccountActivity extends AppCompatActivity implements SettingsFragment.SettingsListener {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request code is handled. The pending listener is cleared after one call so it
        // fires once.
        if(requestCode == AppConfig.RC_SIGN_IN)
        {
            // A cancelled or failed sign-in leaves pendingListener set, so it stays in place until
            // a later successful result.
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
        // The event is logged when the dialog opens, before the user confirms, so it also counts
        // requests that are then cancelled.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        firebaseAnalytics.logEvent("delete_user", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = this.getString(R.string.confirm_delete_account);
        builder.setTitle(title);
        builder.setMessage(R.string.this_cannot_be_undone);
        // The yes button dismisses the dialog and runs deleteAccount; cancel only dismisses.
        DialogInterface.OnClickListener handler = new ConfirmDeleteListener(this);
        builder.setPositiveButton(android.R.string.yes, handler);
        builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener());
        builder.show();
    }

    /**
     * The server account is deleted only after the Firebase delete succeeds, and the session token
     * from AppConfig is sent with it.
     */
    public final void deleteAccount()
    {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Both listeners are added after the delete has started; a Task still calls listeners
        // added after it has finished, so no result is missed.
        Task<Void> task = firebaseAuth.getCurrentUser().delete();
        OnFailureListener listener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e)
            {
                e.printStackTrace();
                // Any other failure shows the error toast of a failed deletion.
                if(e instanceof FirebaseAuthRecentLoginRequiredException)
                {
                    DeleteAccountActivity activity = DeleteAccountActivity.this;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.login_required);
                    builder.setMessage(R.string.you_first_need_to_authenticate_to_delete_your_account);
                    // This button signs out and starts a new sign-in whose callback runs
                    // deleteAccount again.
                    DialogInterface.OnClickListener button = new ReauthListener(activity);
                    builder.setPositiveButton(android.R.string.yes, button);
                    builder.show();
                } else new DeleteUserCallback(DeleteAccountActivity.this).onDeleteFailed();
            }
        };
        // Running on the main thread lets the failure branch build dialogs and show toasts.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
        OnSuccessListener success = new OnSuccessListener() {
            @Override
            public final void onSuccess(Object result)
            {
                Log.d("deleteUser", "onSuccess");
                DeleteAccountActivity act = DeleteAccountActivity.this;
                DeleteUserCallback callback = new DeleteUserCallback(act);
                String token = AppConfig.token;
                // The DeleteUserCallback reaches ServerRequests only through the
                // LogoutCallbackProxy wrapper, which is the listener the server request reports
                // to.
                ServerRequests.AccountDeleteListener listener = new LogoutCallbackProxy(act, callback);
                ServerRequests.deleteAccount(act, token, listener);
            }
        };
        // Added without an executor, the success listener also runs on the main thread.
        task.addOnSuccessListener(success);
    }
}

/*
 * Reports the server's account-deletion result. A failure shows an error toast and leaves the
 * screen open, while success shows a confirmation. deleteAccount also calls onDeleteFailed
 * directly for Firebase failures other than the recent-login case.
 */
package app.belviza.account;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;

/**
 * Shows the server delete result. Toasts use the application context, and only onDeleted
 * finishes the activity.
 */
public final class DeleteUserCallback implements ServerRequests.AccountDeleteListener {
    public final DeleteAccountActivity activity;

    public DeleteUserCallback(DeleteAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDeleteFailed()
    {
        Toast.makeText(this.activity.getApplicationContext(), R.string.an_error_occured,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onDeleted()
    {
        DeleteAccountActivity activity = this.activity;
        Toast.makeText(activity.getApplicationContext(), R.string.user_deleted,
                Toast.LENGTH_LONG).show();
        activity.finish();
    }
}

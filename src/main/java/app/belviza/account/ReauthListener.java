/*
 * Starts re-authentication for a deletion refused because of an old login. It closes the dialog,
 * signs out through FirebaseUI AuthUI, and lets SignOutListener continue once the sign-out task
 * completes, whether it succeeded or failed.
 */
package app.belviza.account;

import android.content.DialogInterface;

import com.firebase.ui.auth.AuthUI;

public final class ReauthListener implements DialogInterface.OnClickListener
{
    public final DeleteAccountActivity activity;

    public ReauthListener(DeleteAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        DeleteAccountActivity activity = this.activity;
        dialog.dismiss();
        com.google.android.gms.tasks.OnCompleteListener<Void> listener = new SignOutListener(activity);
        AuthUI.getInstance()
                .signOut(activity)
                .addOnCompleteListener(listener);
    }
}

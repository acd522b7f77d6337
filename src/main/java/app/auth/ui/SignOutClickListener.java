/*
 * Confirm button of the sign-out dialog: it dismisses the dialog and signs the user out through
 * AuthUI for the stored activity. The optional completion listener is attached to the returned
 * sign-out task.
 */
package app.auth.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.firebase.ui.auth.AuthUI;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Clic de confirmation du dialogue de déconnexion.
 */

public final class SignOutClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final OnCompleteListener<Void> callback;

    public SignOutClickListener(Activity activity, OnCompleteListener<Void> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Activity activity = this.activity;
        OnCompleteListener<Void> callback = this.callback;
        // With a null callback the returned task is ignored; otherwise the callback runs when
        // sign-out finishes, whether it succeeded or failed.
        if (callback == null) {
            AuthUI.getInstance().signOut(activity);
        } else {
            Task<Void> signOut = AuthUI.getInstance().signOut(activity);
            signOut.addOnCompleteListener(callback);
        }
    }
}

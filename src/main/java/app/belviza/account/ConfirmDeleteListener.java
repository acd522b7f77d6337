/*
 * Handles the yes button of the delete-account dialog. It closes the dialog first, then starts
 * deletion through the activity's deleteAccount.
 */
package app.belviza.account;

import android.content.DialogInterface;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    public final DeleteAccountActivity activity;

    public ConfirmDeleteListener(DeleteAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        DeleteAccountActivity activity = this.activity;
        dialog.dismiss();
        activity.deleteAccount();
    }
}

/*
 * Closes the dialog on a button press and does nothing else; it serves as the cancel action.
 */
package app.belviza.account;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

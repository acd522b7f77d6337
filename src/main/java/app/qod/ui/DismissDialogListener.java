package app.qod.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

/*
 * Dismisses the dialog and does nothing else, whichever button it is attached to.
 */
package app.auth.ui;

import android.content.DialogInterface;

/**
 * Ferme simplement le dialogue.
 */

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

package app.qod.ui;

import android.content.DialogInterface;

import com.velmeren.belviza.qod.ui.QODQuizActivity;

/**
 * Closes the dialog and does nothing else. The static read has no effect on the outcome.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultState = QODQuizActivity.defaultState;
        dialogInterface.dismiss();
    }
}

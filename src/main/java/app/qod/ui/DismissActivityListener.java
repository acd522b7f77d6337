/*
 * Dialog button handler that dismisses the dialog and then finishes the quiz activity, whichever
 * button was pressed, because `which` is ignored.
 */
package app.qod.ui;

import android.content.DialogInterface;

import com.velmeren.belviza.qod.ui.QODQuizActivity;

public final class DismissActivityListener implements DialogInterface.OnClickListener {
    public final QODQuizActivity activity;

    public DismissActivityListener(QODQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }
}

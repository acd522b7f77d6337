/*
 * Dialog button handler that closes the multiplayer match activity whichever button was pressed;
 * the which argument is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;

public final class FinishMatchDialogListener implements DialogInterface.OnClickListener {
    public final MultiplayerMatchActivity activity;

    public FinishMatchDialogListener(MultiplayerMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}

package app.listeners;

import android.content.DialogInterface;

import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean isResumed = MultiplayerWelcomeActivity.isResumed;

		dialog.dismiss();
	}
}

/*
 * Handles the cancel button while waiting for a match. If the welcome activity holds a pending
 * match key, which AcceptOfferListener sets, it asks the server to cancel that match. In that case
 * the dialog is not dismissed here and is handed to the callbacks instead. With no key, it leaves
 * matchmaking locally and dismisses the dialog at once.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.multiplayer.ui.ActivityDialogCallback;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.server.WelcomeDismissCallback;

import app.auth.ui.AppConfig;

import java.util.HashMap;

public final class CancelMatchListener implements DialogInterface.OnClickListener {
	public final MultiplayerWelcomeActivity activity;

	public CancelMatchListener(MultiplayerWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.pendingMatchKey != null) {
			Context context = activity.getApplicationContext();

			String token = AppConfig.token;
			String id = activity.pendingMatchKey;

			ActivityDialogCallback dialogCallback = new ActivityDialogCallback(activity, dialog);

			HashMap<String, String> params = new HashMap<>();
			params.put("token", token);
			params.put("idm", id);

			// The success and error callbacks wrap one shared ActivityDialogCallback, so either
			// outcome reaches the same activity and dialog.
			ServerRequests.fetchWithDefaults(context,
					"https://203.0.113.10/belviza/multi/cancel_match.php",
					params, new WelcomeDismissCallback(dialogCallback),
					new CancelMatchErrorListener(dialogCallback), "cancel_match");
		} else {
			// No offer was accepted, so there is no server-side match to cancel.
			activity.leaveMatching();

			dialog.dismiss();
		}
	}
}

/*
 * Handles the refuse button of a match-offer dialog. It sends a refusal for the offered match key
 * with the user's token, hides the wait view and closes the dialog. Unlike accepting, it leaves
 * pendingMatchKey unchanged.
 */
package app.listeners;

import android.content.DialogInterface;

import com.velmeren.belviza.multiplayer.objects.match.Match;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;

import app.auth.ui.AppConfig;

public final class RefuseOfferListener implements DialogInterface.OnClickListener {
	public final Match match;
	public final MultiplayerWelcomeActivity activity;

	public RefuseOfferListener(MultiplayerWelcomeActivity activity, Match match) {
		this.activity = activity;
		this.match = match;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String token = AppConfig.token;
		String id = match.key;

		ServerRequests.refuseOffer(activity, token, id);

		// The wait view is hidden and the dialog closed right after the request is issued, without
		// waiting for the reply.
		activity.hideWaitView();
		dialog.dismiss();
	}
}

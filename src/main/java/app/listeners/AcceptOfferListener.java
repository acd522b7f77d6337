/*
 * Handles the accept button of a match-offer dialog. It closes the dialog, logs an analytics event
 * and records the offered match key on the welcome activity. It then sends an accept request to
 * the server with the user's token and that key as "idm".
 */
package app.listeners;

import android.content.DialogInterface;

import com.velmeren.belviza.multiplayer.objects.match.Match;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.server.CacheKeys;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.server.ServiceRegistry;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.auth.ui.AppConfig;

import java.util.HashMap;

public final class AcceptOfferListener implements DialogInterface.OnClickListener {
	public final Match match;
	public final MultiplayerWelcomeActivity activity;

	public AcceptOfferListener(MultiplayerWelcomeActivity activity, Match match) {
		this.activity = activity;
		this.match = match;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("multi_accept_offer", null);

		// The key is stored as the activity's pending match before the request goes out.
		// CancelMatchListener later finds it non-null and cancels this match on the server instead
		// of only leaving matchmaking.
		String idm = activity.pendingMatchKey = match.key;
		String token = AppConfig.token;

		HashMap<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("idm", idm);

		ServerRequests.fetchFromServer(activity, "https://203.0.113.10/belviza/multi/accept_offer.php",
				params, new ServiceRegistry(), new CacheKeys(), "accept_offer", 5000, 3);
	}
}

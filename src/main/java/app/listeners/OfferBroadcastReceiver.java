/*
 * Reacts to a broadcast registered for the welcome activity by logging an analytics event and
 * calling startSearch on the activity. The intent's contents are never read, so every delivered
 * broadcast triggers a search.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class OfferBroadcastReceiver extends BroadcastReceiver {
	public final MultiplayerWelcomeActivity activity;

	public OfferBroadcastReceiver(MultiplayerWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("multi_broadcast_offer", null);

		activity.startSearch();
	}
}

/*
 * Reacts to each broadcast it receives by logging a "multi_broadcast_refresh" analytics event and
 * reloading the activity's multiplayer info with no welcome callback.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class MultiRefreshReceiver extends BroadcastReceiver {

	public final MultiplayerWelcomeActivity activity;

	public MultiRefreshReceiver(MultiplayerWelcomeActivity multiWelcomeActivity) {
		this.activity = multiWelcomeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("multi_broadcast_refresh", null);
		activity.loadMultiInfo(null);
	}
}

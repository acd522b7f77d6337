/*
 * Handles the reply to a multiplayer info request for MultiplayerWelcomeActivity. On success it
 * hides the progress view and stores the data on the activity. It then hands the data to the intro
 * fragment already shown, or clears the fragments and shows a new intro fragment carrying it. A
 * non-null welcome callback then starts the search. On failure it shows an error toast and hides
 * the progress view.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;

import model.MultiInfo;

public final class MultiInfoCallback implements ServerRequests.MultiInfoListener {

	public final MultiplayerWelcomeActivity activity;
	public final MultiWelcomeCallback callback;

	public MultiInfoCallback(MultiplayerWelcomeActivity multiWelcomeActivity, MultiWelcomeCallback welcomeCallback) {
		this.activity = multiWelcomeActivity;
		this.callback = welcomeCallback;
	}

	@Override
	public void onMultiInfoLoaded(MultiInfo multiInfo) {
		activity.progressView.setVisibility(View.GONE);
		activity.multiInfo = multiInfo;
		// This tag must match the one passed to showFragment below, or a shown fragment would not
		// be found.
		MultiIntroFragment multiIntroFragment = (MultiIntroFragment) activity.getSupportFragmentManager().findFragmentByTag("MULTI_PLAYER_INTRO_FRAGMENT");
		if (multiIntroFragment != null)
			multiIntroFragment.onMultiInfoLoaded(activity.multiInfo);
		else {
			activity.popAllFragments();
			Bundle bundle = new Bundle();
			bundle.putSerializable("multiInfo", activity.multiInfo);
			Fragment fragment = new MultiIntroFragment();
			fragment.setArguments(bundle);
			activity.showFragment(
					fragment,
					R.id.activity_multi_welcome_container,
					"MULTI_PLAYER_INTRO_FRAGMENT",
					true
			);
		}

		if (callback != null)
			callback.callback.activity.startSearch();
	}

	@Override
	public void onMultiInfoFailed() {
		Toast.makeText(activity, R.string.an_error_occured, Toast.LENGTH_LONG).show();
		activity.progressView.setVisibility(View.GONE);
	}
}

/*
 * Answers auth state for the welcome activity: a signed-in user starts loading multiplayer info
 * with a MultiWelcomeCallback wrapping this object, and no user closes the activity.
 */
package com.velmeren.belviza.multiplayer.ui;

import com.velmeren.belviza.users.login.User;

import app.auth.ui.AppConfig;

public final class WelcomeLoginCallback implements AppConfig.AuthStateListener {

	public final MultiplayerWelcomeActivity activity;

	public WelcomeLoginCallback(MultiplayerWelcomeActivity multiWelcomeActivity) {
		this.activity = multiWelcomeActivity;
	}

	@Override
	public void onUser(User user) {
		activity.loadMultiInfo(new MultiWelcomeCallback(this));
	}

	@Override
	public void onNoUser() {
		activity.finish();
	}
}

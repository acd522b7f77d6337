package com.velmeren.belviza.multiplayer.ui;

import com.velmeren.belviza.users.login.User;

import config.AppConfig;

/**
 * On login success it loads multiplayer data with a search callback; on failure it closes the
 * welcome screen.
 */
public final class WelcomeLoginCallback implements AppConfig.LoginCallback {

	public final MultiplayerWelcomeActivity activity;

	public WelcomeLoginCallback(MultiplayerWelcomeActivity multiWelcomeActivity) {
		this.activity = multiWelcomeActivity;
	}

	@Override
	public void onLoginSuccess(User user) {
		activity.loadMultiInfo(new MultiWelcomeCallback(this));
	}

	@Override
	public void onLoginFailed() {
		activity.finish();
	}
}

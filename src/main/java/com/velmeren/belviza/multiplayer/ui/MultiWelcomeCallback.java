/*
 * Holds only the WelcomeLoginCallback, which MultiInfoCallback follows to reach the activity.
 */
package com.velmeren.belviza.multiplayer.ui;

public final class MultiWelcomeCallback implements MultiplayerWelcomeActivity.WelcomeListener {

	public final WelcomeLoginCallback callback;

	public MultiWelcomeCallback(WelcomeLoginCallback welcomeLoginCallback) {
		this.callback = welcomeLoginCallback;
	}
}

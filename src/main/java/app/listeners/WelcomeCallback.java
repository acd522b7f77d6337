/*
 * Implements ServerRequests.OfferView for the multiplayer welcome activity and keeps a reference
 * to it. This class overrides no methods.
 */
package app.listeners;

import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;

public final class WelcomeCallback implements ServerRequests.OfferView {
	public final MultiplayerWelcomeActivity activity;

	public WelcomeCallback(MultiplayerWelcomeActivity activity) {
		this.activity = activity;
	}
}

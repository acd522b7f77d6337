/*
 * On a click, passes the home player's id from one match result to the adapter's listener through
 * onUserSelected. Each row gets its own instance bound to its match.
 */
package app.listeners;

import android.view.View;

import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.multiplayer.ui.MatchResultAdapter;

public final class HomeUserClickListener implements View.OnClickListener {
	public final MatchResult match;
	public final MatchResultAdapter adapter;

	public HomeUserClickListener(MatchResultAdapter adapter, MatchResult match) {
		this.adapter = adapter;
		this.match = match;
	}

	@Override
	public final void onClick(View view) {
		adapter.listener.onUserSelected(match.userHome.id);
	}
}

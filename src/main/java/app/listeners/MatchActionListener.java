/*
 * Dispatches a click by kind: 0 passes the whole match result to MultiIntroFragment's listener,
 * and any other value passes the match's away user id to the MatchRowView's idCallback. The target
 * is typed Object because one kind holds a fragment and the other a view.
 */
package app.listeners;

import android.view.View;

import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;

import widgets.MatchRowView;

public final class MatchActionListener implements View.OnClickListener {
	public final MatchResult match;
	public final Object target;
	public final int kind;

	public MatchActionListener(Object target, MatchResult match, int kind) {
		this.kind = kind;
		this.target = target;
		this.match = match;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				MultiIntroFragment introFragment = (MultiIntroFragment) target;
				introFragment.listener.onMatchSelected(match);
				break;
			case 1:
			default:
				MatchRowView rowView = (MatchRowView) target;
				rowView.idCallback.onUserSelected(match.userAway.id);
				break;
		}
	}
}

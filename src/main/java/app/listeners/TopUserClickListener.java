package app.listeners;

import android.view.View;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;

import app.ranking.RankedUser;

/**
 * Passes the userId of a top-ranked row to the intro fragment's listener through onUserSelected
 * when it is clicked. Each row gets its own instance.
 */
public final class TopUserClickListener implements View.OnClickListener {
	public final RankedUser row;
	public final MultiIntroFragment fragment;

	public TopUserClickListener(MultiIntroFragment fragment, RankedUser row) {
		this.fragment = fragment;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		fragment.listener.onUserSelected(row.userId);
	}
}

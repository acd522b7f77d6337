/*
 * Dispatches a click by kind: 0 makes MyGamesFragment load its last matches, and any other value
 * calls onSettingsClicked on QodPresentationFragment's listener. The fragment passed in must be
 * the type cast for its kind, or a ClassCastException is thrown.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.multiplayer.ui.MyGamesFragment;
import com.velmeren.belviza.qod.ui.QodPresentationFragment;

public final class FragmentClickListener implements View.OnClickListener {
	public final int kind;
	public final Fragment fragment;

	public FragmentClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				MyGamesFragment myGamesFragment = (MyGamesFragment) fragment;
				myGamesFragment.loadLastMatches();
				break;
			case 1:
			default:
				QodPresentationFragment qodFragment = (QodPresentationFragment) fragment;
				qodFragment.listener.onSettingsClicked();
				break;
		}
	}
}

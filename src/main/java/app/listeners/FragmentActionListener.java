/*
 * Dispatches a click by kind: 0 asks MultiIntroFragment's listener to show the last games, and any
 * other value calls onLoading on QodPresentationFragment's listener. The held fragment must be the
 * type cast for its kind, or a ClassCastException is thrown.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;
import com.velmeren.belviza.qod.ui.QodPresentationFragment;

public final class FragmentActionListener implements View.OnClickListener {
	public final Fragment fragment;
	public final int kind;

	public FragmentActionListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				MultiIntroFragment introFragment = (MultiIntroFragment) fragment;
				introFragment.listener.showLastGames();
				break;
			case 1:
			default:
				QodPresentationFragment qodFragment = (QodPresentationFragment) fragment;
				qodFragment.listener.onLoading();
				break;
		}
	}
}

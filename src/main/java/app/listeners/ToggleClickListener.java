/*
 * Dispatches a click by kind: 0 refreshes info through MultiIntroFragment's listener, and any
 * other value opens sharing through BoutiqueFragment's menu listener. Both branches declare a
 * local named fragment; the braces around case 0 keep those declarations in separate scopes.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;
import app.belviza.fragments.BoutiqueFragment;

public final class ToggleClickListener implements View.OnClickListener {
	public final Fragment fragment;
	public final int kind;

	public ToggleClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				MultiIntroFragment fragment = (MultiIntroFragment) this.fragment;
				fragment.listener.refreshInfo();
			}
			break;
			case 1:
			default:
				BoutiqueFragment fragment = (BoutiqueFragment) this.fragment;
				fragment.menuListener.openShare();
				break;
		}
	}
}

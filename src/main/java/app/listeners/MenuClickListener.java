/*
 * Dispatches a click by kind: 0 logs out through MultiIntroFragment's listener, and any other
 * value opens the shop through CommissionFragment's menu listener. The fragment passed in must be
 * the type cast for its kind.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;
import com.velmeren.belviza.ui.CommissionFragment;

public final class MenuClickListener implements View.OnClickListener {
	public final Fragment fragment;
	public final int kind;

	public MenuClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				MultiIntroFragment introFragment = (MultiIntroFragment) fragment;
				introFragment.listener.logOut();
				break;
			case 1:
			default:
				CommissionFragment commissionFragment = (CommissionFragment) fragment;
				commissionFragment.menuListener.openShop();
				break;
		}
	}
}

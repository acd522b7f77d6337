/*
 * Routes a click to one of three fragment actions chosen by kind: 0 opens profile editing from
 * MultiIntroFragment, 1 opens sharing from CommissionFragment, and any other value reloads the
 * ImageQuestionFragment's picture. The held fragment must be the type cast for its kind, or a
 * ClassCastException is thrown.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.multiplayer.ui.MultiIntroFragment;
import com.velmeren.belviza.ui.CommissionFragment;

import app.belviza.fragments.ImageQuestionFragment;

public final class ActionClickListener implements View.OnClickListener {
	public final Fragment fragment;
	public final int kind;

	public ActionClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				MultiIntroFragment introFragment = (MultiIntroFragment) fragment;
				introFragment.listener.showEditProfile();
				break;
			case 1: {
				CommissionFragment commissionFragment = (CommissionFragment) fragment;
				commissionFragment.menuListener.openShare();
			}
			break;
			case 2:
			default:
				ImageQuestionFragment imageQuestionFragment = (ImageQuestionFragment) fragment;
				// Passes the question's own imageUrl, so a retry fetches the same picture.
				imageQuestionFragment.loadImage(imageQuestionFragment.question.imageUrl);
				break;
		}
	}
}

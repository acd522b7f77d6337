/*
 * Handles a click on one of two screens, chosen by kind. Kind 0 starts the question of the day
 * from the ready screen. Any other kind, on the user edit screen, lists every championship that
 * has clubs in a picker dialog. A PickerSelectListener of kind 1 on that same fragment handles the
 * choice.
 */
package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.ui.QodReadyFragment;

import app.database.dao.DatabaseQueries;
import app.dataload.ResourceResolver;
import app.model.Championship;
import app.belviza.account.EditUserFragment;
import app.belviza.account.PickerSelectListener;

import java.util.ArrayList;

public final class LeagueClickListener implements View.OnClickListener {
	public final int kind;
	public final Fragment fragment;

	public LeagueClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

    @Override
    public final void onClick(View view) {
		switch (kind) {
			case 0:
				{
					final QodReadyFragment readyFragment = (QodReadyFragment) fragment;
					readyFragment.listener.onPlayClicked();
				}
				break;
			default:
				{
					final EditUserFragment editFragment = (EditUserFragment) fragment;
					// Focus leaves the name field before the dialog opens, so the text field is
					// not still being edited behind the picker.
					editFragment.nameLayout.getEditText().clearFocus();
					ArrayList<Championship> championships = DatabaseQueries.getChampionshipsWithClubs(editFragment.getContext());
					ArrayList<EditUserFragment.Item> options = new ArrayList<>();
					for (Championship championship : championships) {
						// Each option keeps the championship id as its key and a label that
						// includes the championship's country.
						options.add(new EditUserFragment.Item(championship.championshipId, ResourceResolver.labelWithCountry(editFragment.getActivity(), championship)));
					}
					EditUserFragment.showItemDialog(editFragment.getContext(), editFragment.getString(R.string.choose_league), options, new PickerSelectListener(editFragment, 1));
				}
		}
	}

}

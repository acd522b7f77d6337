package app.qod.ui;

import app.helpers.UiHelpers;
import app.model.Club;
import app.qod.DateTabBuilder.Choice;

/**
 * The club picker's listener of the ranking screen: the picked club becomes the filter.
 */
public final class RankSelectionCallback implements UiHelpers.PickerListener {
	/*
	 * The RankingFragment
	 */
	public final Object owner;

	public RankSelectionCallback(Object owner) {
		this.owner = owner;
	}

	@Override
	public final void onOptionPicked(Choice option) {
		// The selected option's value must be a Club, otherwise this cast throws.
		RankingFragment rankingFragment = (RankingFragment) this.owner;
		Club club = (Club) option.value;
		rankingFragment.selectClub(club);
	}

}

package app.qod.ui;

import app.helpers.GameData;
import app.model.Club;
import app.options.OptionsHelper;
import app.providers.Owner;
import app.values.ValueHolder;

/**
 * Used both as a value source and as a selection listener, and each role casts owner to a
 * different type. Only the interface matching the owner's type may be called.
 */
public final class RankSelectionCallback implements GameData.SelectionListener, ValueHolder.ValueSource {
	/*
	 * Either an Owner or a RankingFragment
	 */
	public final Object owner;

	public RankSelectionCallback(Object owner) {
		this.owner = owner;
	}

	@Override
	public final Object getValue() {
		return ((Owner) this.owner).getValue();
	}

	@Override
	public final void onSelected(OptionsHelper.Option option) {
		// The selected option's value must be a Club, otherwise this cast throws.
		RankingFragment self = (RankingFragment) this.owner;
		int defaultIndex = RankingFragment.DEFAULT_INDEX;
		Club club = (Club) option.value;
		self.selectClub(club);
	}

}

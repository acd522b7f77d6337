/*
 * Handles a row click for one of two adapters, chosen by kind. Kind 0 comes from the club badge in
 * RankingAdapter and filters the ranking by that player's club. Any other kind comes from a level
 * list row. It loads a level group, opens an unlocked level, or shows a locked message.
 */
package app.qod.ui;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.R;

import app.database.dao.DatabaseQueries;
import app.belviza.fragments.LevelListFragment;
import app.belviza.fragments.NiveauAdapter;
import app.belviza.fragments.LevelRowAction;
import quiz.Level;
import app.model.Club;
import app.ranking.QodPlayerItem;

public final class RowClickListener implements View.OnClickListener {
	public final int kind;
	public final RecyclerView.Adapter target;
	public final Object payload;

	public RowClickListener(RecyclerView.Adapter target, Object payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

    @Override
    public final void onClick(View view) {
		switch (kind) {
			case 0:
				{
					final QodPlayerItem player = (QodPlayerItem) payload;
					final RankingAdapter adapter = (RankingAdapter) target;
					final RankingFragment listener = (RankingFragment) adapter.listener;
					// The club is looked up by the row's club id, and selectClub then sets it as
					// the filter and reloads.
					Club club = DatabaseQueries.getClubById(listener.getActivity(), player.clubId);
					listener.selectClub(club);
				}
				break;
			default:
				{
					final LevelListFragment.LevelListItem levelItem = (LevelListFragment.LevelListItem) payload;
					// The target must be a NiveauAdapter whose listener is a LevelRowAction whose
					// handler is the LevelListFragment. Any other chain fails these casts.
					final LevelListFragment levelList = (LevelListFragment) ((LevelRowAction) ((NiveauAdapter) target).listener).handler;
					// Rows of kind 1 carry a level key, the others a playable level
					if (levelItem.kind == 1) {
						levelList.loadLevels(levelItem.levelKey.world, levelItem.levelKey.level);
					} else {
						Level level = levelItem.payload;
						// A level is open only when its index is at most the entry's position and
						// below its order. For example, with position 3 and order 10, index 3
						// opens while index 4 shows the locked toast.
						final boolean islocked = !(level.index <= level.entry.position && level.index < level.entry.order);
						if (!islocked) {
							levelList.listener.openLevel(level, false);
						} else {
							Toast.makeText(levelList.getContext(), levelList.getContext().getString(R.string.level_locked), Toast.LENGTH_LONG).show();
						}
					}
				}
		}
    }
}

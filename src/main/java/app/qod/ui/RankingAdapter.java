/*
 * Binds the question-of-the-day ranking rows. RankingFragment passes its own rankings list and the
 * current user's id. It then refills that list and calls notifyDataSetChanged. Each bound row gets
 * click listeners built from this adapter and the row's item. Clicking the club badge goes through
 * RowClickListener kind 0, which looks up the club and calls RankingFragment.selectClub.
 */
package app.qod.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.R;

import app.dataload.ResourceResolver;
import text.TextFormat;
import app.ranking.QodPlayerItem;
import app.util.ResourceUtils;

import java.util.ArrayList;

public final class RankingAdapter extends RecyclerView.Adapter {

    public interface RankingListener {
    }

    /**
     * This is the same list object the fragment clears and refills. It is stored, not copied, so
     * replacing it on either side would disconnect the adapter from later loads.
     */
    public final ArrayList<QodPlayerItem> items;
    public final Context context;
    public final RankingListener listener;
    /**
     * The id of the player whose row is drawn in bold italic. A null id simply matches no row.
     */
    public final String selectedId;

    public RankingAdapter(Context context, ArrayList<QodPlayerItem> items, RankingListener listener, String selectedId) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedId = selectedId;
    }

	@Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder0, final int position) {
        RankingAdapter.RankingViewHolder holder = (RankingAdapter.RankingViewHolder) holder0;
		final QodPlayerItem item = items.get(position);

		holder.nameView.setText(TextFormat.format(item.name));
		holder.pointsView.setText(String.format("%d", new Object[]{ item.points }));

		// Top ranks with points show an icon instead of the rank number
		final boolean set1st = items.size() > 1;
		final boolean set2nd3rd = items.size() > 4;
		if (set1st && (item.rank == 1) && (item.points > 0)) {
			holder.goatIcon.setVisibility(View.VISIBLE);
			holder.goatIcon.setImageResource(R.drawable.rank_first);
			holder.rankView.setVisibility(View.INVISIBLE);
			holder.rankView.setTypeface(null, Typeface.BOLD);
			holder.nameView.setTypeface(null, Typeface.BOLD);
			holder.pointsView.setTypeface(null, Typeface.BOLD);
		} else if (set2nd3rd && (item.rank == 2) && (item.points > 0)) {
			holder.goatIcon.setVisibility(View.VISIBLE);
			holder.goatIcon.setImageResource(R.drawable.rank_second);
			holder.rankView.setVisibility(View.INVISIBLE);
			holder.rankView.setTypeface(null, Typeface.BOLD);
			holder.nameView.setTypeface(null, Typeface.BOLD);
			holder.pointsView.setTypeface(null, Typeface.BOLD);
		} else if (set2nd3rd && (item.rank == 3) && (item.points > 0)) {
			holder.goatIcon.setVisibility(View.VISIBLE);
			holder.goatIcon.setImageResource(R.drawable.rank_third);
			holder.rankView.setVisibility(View.INVISIBLE);
			holder.rankView.setTypeface(null, Typeface.BOLD);
			holder.nameView.setTypeface(null, Typeface.BOLD);
			holder.pointsView.setTypeface(null, Typeface.BOLD);
		} else {
			// View holders are recycled, so this branch must restore the number, hide the icon and
			// reset the typefaces. Otherwise a row that earlier showed a medal would keep it.
			holder.goatIcon.setVisibility(View.INVISIBLE);
			holder.rankView.setVisibility(View.VISIBLE);
			holder.rankView.setTypeface(null, Typeface.NORMAL);
			holder.nameView.setTypeface(null, Typeface.NORMAL);
			holder.pointsView.setTypeface(null, Typeface.NORMAL);
		}
		// The selected player's row is emphasised
		final boolean isSelected = item.playerId.equals(this.selectedId);
		// This runs after the medal styling and overrides the typeface of all three texts. The
		// selected row is bold italic whether or not it has a medal.
		if (isSelected) {
			holder.rankView.setTypeface(null, Typeface.BOLD_ITALIC);
			holder.nameView.setTypeface(null, Typeface.BOLD_ITALIC);
			holder.pointsView.setTypeface(null, Typeface.BOLD_ITALIC);
		}

		holder.rankView.setText("" + item.rank);
		int clubIconId = ResourceUtils.resolveResourceByName(this.context, item.clubId);
		holder.badgeIcon.setImageResource(clubIconId);
		int countryFlagId = ResourceResolver.flagDrawableId(this.context, item.countryCode);
		holder.flagIcon.setImageResource(countryFlagId);

		// Listeners are replaced on every bind, so a recycled row always acts on its current item.
		holder.root.setOnClickListener(new ResultClickListener(this, item));
		holder.flagIcon.setOnClickListener(new CountryClickListener(this, item));
		holder.badgeIcon.setOnClickListener(new RowClickListener(this, item, 0));
    }

	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.big_user_item_layout, viewGroup, false);
        return new RankingAdapter.RankingViewHolder(rootView);
    }

	@Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public static final class RankingViewHolder extends RecyclerView.ViewHolder {
		public final View root;
		public final TextView nameView, pointsView, rankView;
        public final ImageView goatIcon, badgeIcon, flagIcon;

        public RankingViewHolder(View root) {
            super(root);
            this.root = root;
            nameView = root.findViewById(R.id.user_view_text);
            pointsView = root.findViewById(R.id.user_view_points);
            rankView = root.findViewById(R.id.user_view_rank);
            goatIcon = root.findViewById(R.id.user_view_goat);
            badgeIcon = root.findViewById(R.id.user_view_icon);
            flagIcon = root.findViewById(R.id.user_view_icon_flag);
        }
    }

}

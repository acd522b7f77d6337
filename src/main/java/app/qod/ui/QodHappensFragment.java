/*
 * Builds and shows one date-sorted list of question-of-the-day events from two serialized lists
 * passed in the arguments: awards won and final ranks. onCreate turns each award and each result
 * into a HappensItem holding icons, formatted text and both raw and display dates, then sorts
 * newest first with ByDateComparator. onCreateView hands that same list to HappensAdapter, so the
 * items must be built before the view is. The OK button pops the back stack through
 * DialogClickListener kind 0.
 */
package app.qod.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODJoueurResult;

import app.database.dao.DatabaseQueries;
import qodmodel.QodAward;
import app.dataload.ResourceResolver;
import app.util.MiscUtils;
import decoration.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class QodHappensFragment extends Fragment {
    /**
     * Rebuilt from scratch in every onCreate. It stays empty when there are no arguments or both
     * lists are absent.
     */
    public ArrayList<HappensItem> items;
    public ArrayList<QodAward> awards;
    public ArrayList<QODJoueurResult> results;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();

        if(getArguments() != null) {
            // Keys "qodAwardList" and "qodJoueurResultList" must match what the caller put in the
            // arguments bundle; a missing key leaves that list null, and its loop is skipped.
            awards = (ArrayList<QodAward>) getArguments().getSerializable("qodAwardList");
            results = (ArrayList<QODJoueurResult>) getArguments().getSerializable("qodJoueurResultList");
        }

        if(awards != null)
            for (QodAward award : awards) {
                String cupTitle = null;
                int cupIcon = 0;
                // Award kind: 0 world cup, 1 club cup, 2 country cup
                switch (award.type().ordinal()) {
                    case 0:
                        cupIcon = R.drawable.world_cup;
                        cupTitle = getString(R.string.world_cup);
                        break;
                    case 1:
                        // The club id is turned into a string for the drawable lookup, while the
                        // club's display name comes from the database by numeric id.
                        cupIcon = ResourceResolver.clubDrawableId(getContext(),
                                award.clubId + "");
                        cupTitle = String.format(getString(R.string.s_cup), DatabaseQueries.getClubById(
                                getContext(), award.clubId).name);
                        break;
                    case 2:
                        cupIcon = ResourceResolver.flagDrawableId(getContext(), award.countryCode);
                        cupTitle = String.format(getString(R.string.s_cup),
                                ResourceResolver.countryName(getContext(), award.countryCode));
                        break;
                }

                int trophyIcon = 0;
                String text = "";
                // `place` is a string; any value other than "1", "2" or "3" leaves trophyIcon at 0
                // and the text empty. For example, place "2" on a world-cup award gives the silver
                // trophy icon and s_you_won_s filled with the world-cup title and the silver-cup
                // text.
                switch (award.place) {
                    case "1":
                        trophyIcon = R.drawable.ic_trophy_gold;
                        text = String.format(getString(R.string.s_you_won_s),
                                cupTitle, getString(R.string.the_gold_cup));
                        break;
                    case "2":
                        trophyIcon = R.drawable.ic_trophy_silver;
                        text = String.format(getString(R.string.s_you_won_s),
                                cupTitle, getString(R.string.the_silver_cup));
                        break;
                    case "3":
                        trophyIcon = R.drawable.ic_trophy_bronze;
                        text = String.format(getString(R.string.s_you_won_s),
                                cupTitle, getString(R.string.the_bronze_cup));
                        break;
                }

                // The award itself is kept as the item's source; the raw date is kept next to the
                // formatted one so that sorting does not depend on display format.
                items.add(new HappensItem(trophyIcon, cupIcon, text, award,
                        MiscUtils.formatDate(award.date, true), award.date));
            }


        if(results != null)
            for (QODJoueurResult result : results) {
                // Fills the two numbers of the format with rank and total: rk 12 and rktot 340
                // produce a final-rank line of 12 out of 340.
                String text = String.format(getString(R.string.your_final_rank_is_n_n),
                        result.rk, result.rktot);

                items.add(new HappensItem(R.drawable.ic_outline_info_24,
                        R.drawable.ic_baseline_calendar_today_24, text, result,
                        MiscUtils.formatDate(result.dt, true), result.dt));
            }

        // Sorting runs after both loops, so awards and results are interleaved by date rather than
        // grouped by kind.
        Collections.sort(items, new ByDateComparator());
    }

    /**
     * One row of the happens list: a left and a right icon resource, the message text, a display
     * date, the raw date used for sorting, and the award or result it was built from.
     */
    public static final class HappensItem{
        public final int iconId, rightIconId;
        public final String text, displayDate, date;
        public final Object source;


        /**
         * `source` is declared Serializable here but stored as Object.
         */
        public HappensItem(int iconId, int rightIconId, String text, Serializable source, String displayDate, String date) {
            this.iconId = iconId;
            this.rightIconId = rightIconId;
            this.text = text;
            this.source = source;
            this.displayDate = displayDate;
            this.date = date;
        }
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.qod_happens_layout, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.qod_happens_recycler_view);
        Button okButton = view.findViewById(R.id.qod_happens_ok);

        // Kind 0 makes the OK button pop this fragment's back stack entry.
        okButton.setOnClickListener(new DialogClickListener(this, 0));


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The small margin dimension is converted to pixels once and applied as spacing between
        // rows.
        int margin = getResources().getDimensionPixelSize(R.dimen.marge_petite);
        recyclerView.addItemDecoration(new SpaceItemDecoration(margin));

        // The adapter shares the fragment's list instance rather than a copy.
        recyclerView.setAdapter(new HappensAdapter(items));


        return view;
    }

    /**
     * Adapter that shows each HappensItem as one row: date, text, left icon and right icon, taken
     * by position from the list it was given.
     */
    public static final class HappensAdapter extends RecyclerView.Adapter<HappensAdapter.HappensViewHolder> {
        public final ArrayList<HappensItem> items;

        public HappensAdapter(ArrayList<HappensItem> items) {
            this.items = items;
        }

        @Override
        public final HappensViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qod_item_happens_layout, parent, false);
            return new HappensViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(HappensViewHolder holder, int position) {
            HappensItem currentItem = items.get(position);
            holder.dateView.setText(currentItem.displayDate);
            holder.textView.setText(currentItem.text);
            holder.iconView.setImageResource(currentItem.iconId);
            holder.rightIconView.setImageResource(currentItem.rightIconId);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        public static final class HappensViewHolder extends RecyclerView.ViewHolder {
            public final TextView dateView, textView;
            public final ImageView iconView, rightIconView;
            public final View rootView;

            public HappensViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                dateView = itemView.findViewById(R.id.qod_happens_date);
                textView = itemView.findViewById(R.id.qod_happens_item_text);
                iconView = itemView.findViewById(R.id.qod_happens_item_icon);
                rightIconView = itemView.findViewById(R.id.qod_happens_item_icon_right);
                // Every holder hides the right icon when it is created, and binding does not
                // change that visibility.
                rightIconView.setVisibility(View.GONE);
            }
        }
    }
}

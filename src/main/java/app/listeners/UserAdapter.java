/*
 * Binds each RankedUser from a shared list to a row showing rank, name, points, club icon and
 * flag. onBindViewHolder picks leader or normal styling, then overrides the typeface for the
 * viewer's own row. It attaches new click listeners to the row, the flag and the club icon on
 * every bind. getItemCount reads the list size live, so whoever changes the list must notify the
 * adapter.
 */
package app.listeners;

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
import app.ranking.RankedUser;
import app.util.ResourceUtils;

import java.util.ArrayList;

public final class UserAdapter extends RecyclerView.Adapter {
    /**
     * Compared with each item's userId to find the viewer's own row.
     */
    public final String currentUserId;
    public final Context context;
    public final OnUserClickListener listener;
    /**
     * The caller's own list, kept as a reference and read on every bind.
     */
    public final ArrayList<RankedUser> users;

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView rankText;
        public final TextView nameText;
        public final TextView pointsText;
        public final ImageView iconImage;
        public final ImageView goatImage;
        public final ImageView flagImage;

        public UserViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.rankText = view.findViewById(R.id.user_view_rank);
            this.nameText = view.findViewById(R.id.user_view_text);
            this.pointsText = view.findViewById(R.id.user_view_points);
            this.iconImage = view.findViewById(R.id.user_view_icon);
            this.goatImage = view.findViewById(R.id.user_view_goat);
            this.flagImage = view.findViewById(R.id.user_view_icon_flag);
        }
    }

    public interface OnUserClickListener {
    }

    public UserAdapter(Context context, ArrayList<RankedUser> data, OnUserClickListener listener, String currentUserId) {
        this.context = context;
        this.users = data;
        this.listener = listener;
        this.currentUserId = currentUserId;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_user_item_layout, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        RankedUser item = this.users.get(i);
        holder.nameText.setText(TextFormat.format(item.name));
        double points = item.points;
        // The double is cast to float and printed with two decimals in the default locale, so 7.5
        // shows as "7.50", with a comma in locales that use one.
        holder.pointsText.setText(String.format("%.2f", Float.valueOf((float) (points))));
        // The leader is only highlighted when more than one user is listed and has points
        boolean others = this.users.size() > 1;
        // Example: with two users, a rank 1 row holding 3.0 points gets the leader icon in place
        // of its rank and bold text; with a single user or 0 points it stays normal.
        if (!others || item.rank != 1 || !(points > 0.0d)) {
            holder.goatImage.setVisibility(View.INVISIBLE);
            holder.rankText.setVisibility(View.VISIBLE);
            // Typefaces are reset on every bind because a recycled holder may still carry bold
            // from an earlier row.
            holder.rankText.setTypeface(null, Typeface.NORMAL);
            holder.nameText.setTypeface(null, Typeface.NORMAL);
            holder.pointsText.setTypeface(null, Typeface.NORMAL);
        } else {
            holder.goatImage.setVisibility(View.VISIBLE);
            holder.goatImage.setImageResource(R.drawable.multi_leader);
            holder.rankText.setVisibility(View.INVISIBLE);
            holder.rankText.setTypeface(null, Typeface.BOLD);
            holder.nameText.setTypeface(null, Typeface.BOLD);
            holder.pointsText.setTypeface(null, Typeface.BOLD);
        }
        // The current user's row is shown in bold italic
        if (item.userId.equals(currentUserId)) {
            // Set after the leader styling, so on the viewer's leader row it replaces bold while
            // the rank stays hidden.
            holder.rankText.setTypeface(null, Typeface.BOLD_ITALIC);
            holder.nameText.setTypeface(null, Typeface.BOLD_ITALIC);
            holder.pointsText.setTypeface(null, Typeface.BOLD_ITALIC);
        }
        // Turned into text first, because an int passed to setText is taken as a string resource
        // id.
        holder.rankText.setText(item.rank + "");
        holder.iconImage.setImageResource(ResourceUtils.resolveResourceByName(this.context, item.clubId));
        holder.flagImage.setImageResource(ResourceResolver.flagDrawableId(this.context, item.country));
        // New listeners are created on every bind, each holding this adapter and the bound item,
        // so a recycled row never acts for its previous user.
        RankedUserClickListener userListener = new RankedUserClickListener(this, item);
        holder.rootView.setOnClickListener(userListener);
        CountryFilterListener countryListener = new CountryFilterListener(this, item);
        holder.flagImage.setOnClickListener(countryListener);
        ClubFilterListener clubListener = new ClubFilterListener(this, item);
        holder.iconImage.setOnClickListener(clubListener);
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }
}

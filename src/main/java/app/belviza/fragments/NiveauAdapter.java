/*
 * Binds LevelListFragment.LevelListItem rows to a RecyclerView using the niveau_item_layout row.
 * onCreateViewHolder inflates a row and wraps it in NiveauViewHolder, which looks up the child
 * views once. onBindViewHolder then fills those views from the item at the given position and
 * attaches a click listener. Items of kind 1 show a star progress bar when passed, other kinds get
 * a tint, and the header flag picks the lock or normal color.
 */
package app.belviza.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.R;

import app.qod.ui.RowClickListener;

import java.util.ArrayList;

public final class NiveauAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<LevelListFragment.LevelListItem> items;
    public final LevelListFragment.LevelAction listener;

    /**
     * The list is kept by reference, not copied, so later changes to it are seen on the next bind.
     */
    public NiveauAdapter(Context context, ArrayList items, LevelListFragment.LevelAction listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NiveauViewHolder viewHolder = (NiveauViewHolder)holder;
        LevelListFragment.LevelListItem item = items.get(position);
        viewHolder.titleView.setText(item.label);
        // item.number is used directly as the drawable resource id for the left image.
        viewHolder.leftImageView.setImageResource(item.number);
        // A new listener is made on each bind, so a recycled row always clicks through to the item
        // it now shows, tagged with code 1.
        viewHolder.itemView.setOnClickListener(new RowClickListener(this, item, 1));
        int color;
        // Kind 1 rows clear the tint and hide the description with INVISIBLE, which keeps its
        // space; other kinds use GONE, so the row collapses around it.
        if (item.kind == 1) {
            viewHolder.leftImageView.setColorFilter(Color.TRANSPARENT);
            viewHolder.descriptionView.setVisibility(View.INVISIBLE);
            // The bar is shown only for passed items, with the progress set to the item's stars,
            // so 2 stars sets progress 2.
            if (item.passed) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setProgress(item.stars);
            } else {
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.descriptionView.setVisibility(View.GONE);
            ImageView imageView = viewHolder.leftImageView;
            // Header rows are tinted with the lock color and all other rows with the normal text
            // color.
            if (item.header) {
                color = ContextCompat.getColor(context, R.color.textColorLock);
            } else {
                color = ContextCompat.getColor(context, R.color.textColor);
            }
            imageView.setColorFilter(color);
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        // A score of 0 means no right icon; any other value is used as a drawable id. INVISIBLE
        // keeps the icon's space in the row.
        if (item.score == 0) {
            viewHolder.rightImageView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rightImageView.setVisibility(View.VISIBLE);
            viewHolder.rightImageView.setImageResource(item.score);
        }
        TextView textView = viewHolder.titleView;
        // The title color follows the same header rule as the left tint, but it applies to every
        // kind, kind 1 included.
        if (item.header) {
            color = ContextCompat.getColor(context, R.color.textColorLock);
        } else {
            color = ContextCompat.getColor(context, R.color.textColor);
        }
        textView.setTextColor(color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.niveau_item_layout, parent, false);
        return new NiveauAdapter.NiveauViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds a row's child views, found once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static final class NiveauViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView leftImageView;
        public final ImageView rightImageView;
        public final ProgressBar progressBar;

        public NiveauViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.niveau_item_titre);
            descriptionView = itemView.findViewById(R.id.niveau_item_text);
            leftImageView = itemView.findViewById(R.id.niveau_item_image_left);
            rightImageView = itemView.findViewById(R.id.niveau_item_image_right);
            progressBar = itemView.findViewById(R.id.niveau_item_progress_bar);
        }
    }
}

/*
 * A compound view that inflates one ranking-row layout and exposes its parts. setUser fills the
 * name, crest and flag and shows a dash as the rank. The setUserRank overloads add the place and
 * the points, shown either with two decimals or as a whole number. Every setter starts from reset,
 * so a reused row keeps no earlier text, images or first-place icon. The bold typeface set by
 * highlight is not touched by reset.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeren.belviza.R;

import text.TextFormat;

/** One ranking line (rank, club crest, name, flag, points) of the multiplayer and question-of-the-day screens. */
public class UserRankView extends FrameLayout {

    public TextView rankText;
    public TextView nameText;
    public TextView pointsText;
    public ImageView iconImage;
    public ImageView flagImage;
    public ImageView firstPlaceIcon;

    public UserRankView(Context context) {
        super(context);
        initViews();
    }

    public UserRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.big_user_item_layout, this);
        rankText = findViewById(R.id.user_view_rank);
        nameText = findViewById(R.id.user_view_text);
        pointsText = findViewById(R.id.user_view_points);
        iconImage = findViewById(R.id.user_view_icon);
        flagImage = findViewById(R.id.user_view_icon_flag);
        firstPlaceIcon = findViewById(R.id.user_view_goat);
        // reset runs only after every child has been found, since it writes to all of them.
        reset();
    }

    /** A ranked user: place, crest, flag and points. */
    public void setUserRank(String name, int iconRes, int flagRes, int rank, float points) {
        setUser(name, iconRes, flagRes);
        rankText.setText(String.valueOf(rank));
        // %.2f follows the device locale, so 12.5 points show as 12.50 or 12,50 depending on the
        // device.
        pointsText.setText(String.format("%.2f", points));
    }

    /** A ranked user with whole points (the question of the day's). */
    public void setUserRank(String name, int iconRes, int flagRes, int rank, int points) {
        // This call fills the name, icons and rank; the next line then overwrites the two-decimal
        // text, so 7 points show as 7 instead of 7.00.
        setUserRank(name, iconRes, flagRes, rank, (float) points);
        pointsText.setText(String.valueOf(points));
    }

    /** A user without a place in the ranking. */
    public void setUser(String name, int iconRes, int flagRes) {
        // Clearing first hides the first-place icon and makes the rank visible again after any
        // earlier use of the row.
        reset();
        nameText.setText(TextFormat.format(name));
        iconImage.setImageResource(iconRes);
        flagImage.setImageResource(flagRes);
        rankText.setText("-");
    }

    public void reset() {
        rankText.setText("");
        nameText.setText("");
        pointsText.setText("");
        // Resource id 0 leaves the ImageView without an image.
        iconImage.setImageResource(0);
        flagImage.setImageResource(0);
        firstPlaceIcon.setVisibility(View.INVISIBLE);
        rankText.setVisibility(View.VISIBLE);
    }

    public void highlight() {
        rankText.setTypeface(null, Typeface.BOLD);
        nameText.setTypeface(null, Typeface.BOLD);
        pointsText.setTypeface(null, Typeface.BOLD);
    }

    public void setOnTextClickListener(View.OnClickListener listener) {
        nameText.setOnClickListener(listener);
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        iconImage.setOnClickListener(listener);
    }

    public void setOnFlagClickListener(View.OnClickListener listener) {
        flagImage.setOnClickListener(listener);
    }
}

/*
 * Compound row showing a multiplayer player's name, an optional detail line, a country flag and a
 * club icon, inflated from its own layout by either constructor.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;

import text.TextFormat;

public class JoueurMultiView extends RelativeLayout {

    public TextView text;
    public TextView detail;
    public ImageView icon;
    public ImageView image_flag;

    public JoueurMultiView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Both constructors call this after super, so the child views are found before bindPlayer can
     * run. The background is cleared to no resource.
     */
    public final void initViews() {
        View.inflate(getContext(), R.layout.joueur_view_multi_layout, this);
        text = findViewById(R.id.joueur_view_multi_text);
        icon = findViewById(R.id.joueur_view_multi_icon);
        image_flag = findViewById(R.id.joueur_view_multi_icon_flag);
        detail = findViewById(R.id.joueur_view_multi_detail);
        setBackgroundResource(0);
    }

    /**
     * The drawable arguments are resource ids. The detail line collapses when detailText is null
     * or empty and shows otherwise. The flag is always set, but a club id of 0 leaves the icon
     * with whatever it showed before.
     */
    public final void bindPlayer(int drawClub, int drawFlag, String nom, String detailText) {
        text.setText(TextFormat.format(nom));
        if (detailText != null && detailText.length() > 0) {
            detail.setVisibility(View.VISIBLE);
        } else {
            detail.setVisibility(View.GONE);
        }
        detail.setText(detailText);
        image_flag.setImageResource(drawFlag);
        if (drawClub != 0) {
            icon.setImageResource(drawClub);
        }
    }


    public JoueurMultiView(Context context, AttributeSet set) {
        super(context, set);
        initViews();
    }



}

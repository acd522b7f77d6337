/*
 * Compound view showing a User's formatted name, club icon and country flag, with an embedded cup
 * counter row that starts hidden.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;
import com.velmeren.belviza.users.login.User;

import app.util.ResourceUtils;

import text.TextFormat;

import app.dataload.ResourceResolver;

public class JoueurView extends RelativeLayout {

    public TextView text;
    public ImageView icon;
    public ImageView image_flag;
    public MiniListeCoupeView coupes;

    public JoueurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.joueur_view_layout, this);
        text = findViewById(R.id.joueur_view_text);
        icon = findViewById(R.id.joueur_view_icon);
        image_flag = findViewById(R.id.joueur_view_icon_flag);
        coupes = findViewById(R.id.joueur_view_coupes);
        // The cup row is hidden at construction, and nothing in this class shows it again.
        coupes.setVisibility(View.GONE);
    }




    /**
     * The club drawable comes from the club number and the flag from the country code. When the
     * club resolves to 0 the icon keeps its previous image, while the flag is set to whatever id
     * is returned.
     */
    public void setUser(User user) {
        text.setText(TextFormat.format(user.n));
        int resId = ResourceUtils.resolveResourceByName(getContext(), user.c);
        int resFlag = ResourceResolver.flagDrawableId(getContext(), user.p);
        image_flag.setImageResource(resFlag);
        if (resId != 0) {
            icon.setImageResource(resId);
        }
    }

}

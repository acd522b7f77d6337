/*
 * Name and value row for a player statistic, inflated through initViews by either constructor.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;

public class StatView extends RelativeLayout {

    public TextView name;
    public TextView value;


    public StatView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.stat_joueur_layout, this);
        name = findViewById(R.id.joueur_stat_nom);
        value = findViewById(R.id.joueur_stat_valeur);
    }

    /**
     * Sets both labels without any checks, so initViews must have found both views.
     */
    public final void setStat(String result_name, String result_value) {
        this.name.setText(result_name);
        this.value.setText(result_value);
    }



    public StatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

}

/*
 * Compact cup counter panel with three text counters inflated from their own layout and set to
 * "0". It has no title and no setter, so callers write to nb1, nb2 and nb3 directly.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;

public class MiniListeCoupeView extends RelativeLayout {


    public TextView nb1;
    public TextView nb2;
    public TextView nb3;

    public MiniListeCoupeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.mini_liste_coupe_layout, this);
        nb1 = findViewById(R.id.mini_liste_coupe_nb_1);
        nb2 = findViewById(R.id.mini_liste_coupe_nb_2);
        nb3 = findViewById(R.id.mini_liste_coupe_nb_3);
        nb1.setText("0");
        nb2.setText("0");
        nb3.setText("0");
    }


}

/*
 * Panel of three cup counters with an optional title and image. The counters start at "0", and the
 * title pair stays hidden until setTitle is called.
 */
package com.velmeren.belviza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;

public class ListeCoupeView extends RelativeLayout {

    public TextView titre;
    public TextView nb1;
    public TextView nb2;
    public TextView nb3;
    public ImageView image_titre;

    public ListeCoupeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.liste_coupe_layout, this);
        titre = findViewById(R.id.liste_coupe_titre);
        image_titre = findViewById(R.id.liste_coupe_image_titre);
        nb1 = findViewById(R.id.liste_coupe_nb_1);
        nb2 = findViewById(R.id.liste_coupe_nb_2);
        nb3 = findViewById(R.id.liste_coupe_nb_3);
        nb1.setText("0");
        nb2.setText("0");
        nb3.setText("0");
        titre.setVisibility(GONE);
        image_titre.setVisibility(GONE);
    }

    /**
     * Shows both title views together and fills them. draw_id must be a drawable resource id.
     */
    public final void setTitle(int draw_id, String titre_text) {
        titre.setVisibility(VISIBLE);
        image_titre.setVisibility(VISIBLE);
        titre.setText(titre_text);
        image_titre.setImageResource(draw_id);
    }


    /**
     * Only the ids "1", "2" and "3" update a counter; any other string is ignored. A null id
     * throws NullPointerException from the String switch.
     */
    public final void setCount(String id, String value) {
        switch (id) {
            case "1":
                nb1.setText(value);
                break;
            case "2":
                nb2.setText(value);
                break;
            case "3":
                nb3.setText(value);
                break;
        }
    }
}

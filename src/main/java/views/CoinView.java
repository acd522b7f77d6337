/*
 * Inflates coin_view_layout into this row and keeps its label and icon children, so setText and
 * setImage change them without looking them up again.
 */
package views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;

/** One row of the palmares: a trophy icon and its label. */
public class CoinView extends LinearLayout {

    public final TextView text;
    public final ImageView image;

    public CoinView(Context context) {
        super(context);
        View.inflate(context, R.layout.coin_view_layout, this);
        // findViewById finds these children only because the inflate above has already attached
        // the layout to this view.
        text = findViewById(R.id.coin_view_text);
        image = findViewById(R.id.coin_view_image);
    }

    public void setText(String label) {
        text.setText(label);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }
}

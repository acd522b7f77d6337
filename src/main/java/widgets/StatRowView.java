/*
 * Inflates stat_row_view into this row and exposes the label and the two value fields; the row
 * sets no text itself, so the caller fills all three.
 */
package widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;

/** One line of a match's statistics: home value, label, away value. */
public class StatRowView extends LinearLayout {

    public final TextView nameText;
    public final TextView homeValueText;
    public final TextView awayValueText;

    public StatRowView(Context context) {
        super(context);
        View.inflate(context, R.layout.stat_row_view, this);
        nameText = findViewById(R.id.stat_row_name);
        homeValueText = findViewById(R.id.stat_row_home);
        awayValueText = findViewById(R.id.stat_row_away);
    }
}

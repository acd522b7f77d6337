/*
 * Inflates match_row_view into this row and keeps its name, score and icon children for the caller
 * to fill. A score tap goes straight to the listener set on scoreText. A name tap goes through
 * idCallback, which setOnUserClickListener only stores, so it must be set before a name is tapped.
 */
package widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeren.belviza.R;

import app.listeners.IdCallback;

/** One of the lobby's last games: both players (name taps open their games) and the score (a tap opens the match). */
public class MatchRowView extends LinearLayout {

    public final TextView homeName;
    public final TextView awayName;
    public final TextView scoreText;
    public final ImageView homeIcon;
    public final ImageView awayIcon;
    /**
     * Null until setOnUserClickListener is called.
     */
    public IdCallback idCallback;

    public MatchRowView(Context context) {
        super(context);
        View.inflate(context, R.layout.match_row_view, this);
        homeName = findViewById(R.id.match_row_home);
        awayName = findViewById(R.id.match_row_away);
        scoreText = findViewById(R.id.match_row_score);
        homeIcon = findViewById(R.id.match_row_icon_home);
        awayIcon = findViewById(R.id.match_row_icon_away);
    }

    public void setOnUserClickListener(IdCallback callback) {
        this.idCallback = callback;
    }

    public void setOnScoreClickListener(View.OnClickListener listener) {
        scoreText.setOnClickListener(listener);
    }
}

package widgets;

import android.view.View;

import com.velmeren.belviza.multiplayer.objects.match.MatchResult;

/** A tap on the home player's name of a game row opens that player's games. */
public final class MatchRowClickListener implements View.OnClickListener {
    public final MatchRowView row;
    public final MatchResult match;

    public MatchRowClickListener(MatchRowView row, MatchResult match) {
        this.row = row;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        // Reads the row's callback at tap time, so setOnUserClickListener must have set it before
        // the first tap.
        row.idCallback.onUserSelected(match.userHome.id);
    }
}

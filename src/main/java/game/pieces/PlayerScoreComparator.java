/*
 * Sorts players by increasing distanceTo from the base player given at construction, so the
 * nearest comes first and NaN distances come last.
 */
package game.pieces;

import app.model.Player;

import java.util.Comparator;

public final class PlayerScoreComparator implements Comparator<Player> {
    public final Player base;

    public PlayerScoreComparator(Player player) {
        base = player;
    }

    @Override
    public final int compare(Player a, Player b) {
        return Float.compare(base.distanceTo(a), base.distanceTo(b));
    }
}

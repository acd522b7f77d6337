/*
 * Orders players nearest-first by their distanceTo from the base player fixed at construction; a
 * NaN distance sorts after every number under Float.compare.
 */
package game.pieces;

import app.model.Player;

import java.util.Comparator;

public final class ClubScoreComparator implements Comparator<Player> {
    public final Player base;

    public ClubScoreComparator(Player player) {
        base = player;
    }

    @Override
    public final int compare(Player a, Player b) {
        return Float.compare(base.distanceTo(a), base.distanceTo(b));
    }
}

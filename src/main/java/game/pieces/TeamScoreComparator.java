/*
 * Ranks players by how close each is to the stored base player, smallest distanceTo first, using
 * Float.compare on the two distances.
 */
package game.pieces;

import app.model.Player;

import java.util.Comparator;

public final class TeamScoreComparator implements Comparator<Player> {
    public final Player base;

    public TeamScoreComparator(Player player) {
        base = player;
    }

    @Override
    public final int compare(Player a, Player b) {
        return Float.compare(base.distanceTo(a), base.distanceTo(b));
    }
}

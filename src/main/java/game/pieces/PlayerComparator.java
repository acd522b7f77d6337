/*
 * Compares b before a, so Float.compare gives descending maxPrice when used for sorting.
 */
package game.pieces;

import app.model.Player;

import java.util.Comparator;

public final class PlayerComparator implements Comparator<Player> {
    public PlayerComparator() {}

    // Highest maxPrice first.
    @Override
    public final int compare(Player a, Player b) {
        return Float.compare(b.maxPrice, a.maxPrice);
    }
}

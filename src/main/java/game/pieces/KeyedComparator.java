package game.pieces;

import app.model.Player;

import java.util.Comparator;

/**
 * Raw comparator of players: elements of another type throw ClassCastException.
 */
public final class KeyedComparator implements Comparator {
    public final int kind;

    public KeyedComparator(int kind) { this.kind = kind; }

    // Kind 0 sorts players by highest maxPrice first.
    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            default:
                return Float.compare(((Player) o2).maxPrice, ((Player) o1).maxPrice);
        }
    }
}

package game.pieces;

import app.adapter.LevelAdapter;
import app.model.Player;

import java.util.Comparator;

/**
 * Raw comparator: elements of the wrong type for the kind throw ClassCastException.
 */
public final class KeyedComparator implements Comparator {
    public final int kind;

    public KeyedComparator(int kind) { this.kind = kind; }

    // Kind 0 sorts players by highest maxPrice first; any other kind sorts items by key.
    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            default:
                LevelAdapter.Item i1 = (LevelAdapter.Item) o1;
                LevelAdapter.Item i2 = (LevelAdapter.Item) o2;
                // A null key on i1 throws NullPointerException.
                return i1.key().compareTo(i2.key());
            case 0:
                return Float.compare(((Player) o2).maxPrice, ((Player) o1).maxPrice);
        }
    }
}

package unreached.game.pieces;

import app.adapter.LevelAdapter;

/**
 * Raw comparator: elements of the wrong type for the kind throw ClassCastException.
 *
 * Roles of KeyedComparator that nothing in the app reaches; they need a LevelAdapter that exists nowhere.
 * Kept out of the build (pom excludes unreached/**).
 *
 * This is compare's branch for the kinds other than 0; only QuizGenerator builds a KeyedComparator,
 * of kind 0, so the compiled class keeps the player order alone.
 */
public final class KeyedComparator {

    // Kind 0 sorts players by highest maxPrice first; any other kind sorts items by key.
    static int compareItems(Object o1, Object o2) {
        // Both casts come before the compare, so a wrong element type fails before any key is
        // read.
        LevelAdapter.Item i1 = (LevelAdapter.Item) o1;
        LevelAdapter.Item i2 = (LevelAdapter.Item) o2;
        // A null key on i1 throws NullPointerException.
        return i1.key().compareTo(i2.key());
    }
}

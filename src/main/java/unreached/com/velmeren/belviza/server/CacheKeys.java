package unreached.com.velmeren.belviza.server;

import android.database.Cursor;

/**
 * Roles of CacheKeys that nothing in the app reaches; they need the transport runtime's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * Its string helpers and its accept_offer error role stay in the compiled class.
 */
public final class CacheKeys implements x4.s_2.a_2 {

    /**
     * Returns true when another row exists; the call also advances the cursor by one row.
     */
    @Override
    public Object apply(Object cursor) {
        return ((Cursor) cursor).moveToNext();
    }
}

package unreached.com.velmeren.belviza.server;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Roles of CallbackAdapter that nothing in the app reaches; they need Firebase's event bus and the transport runtime's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * source is the compiled class's field; its server-answer role stays there.
 */
public final class CallbackAdapter implements x4.s_2.a_2, y8.b_2 {

    @Override
    public final void a(y8.a_2 event) {
        v8.a_2 listener = (v8.a_2) source;
        // Both steps run under the lock on source. The event is kept in c only while b is a
        // y8.c_2, and it is delivered to b in every case.
        synchronized (source) {
            if (listener.b instanceof y8.c_2) {
                listener.c.add(event);
            }
            listener.b.a(event);
        }
    }

    /**
     * source must be a Map keyed by long ids, which are autoboxed to Long; it is filled in place,
     * and null is returned.
     */
    @Override
    public final Object apply(Object cr) {
        Map map = (Map) source;
        Cursor cursor = (Cursor) cr;
        m4.b_2 encoding = x4.s_2.n;
        // Groups the (key, value) rows of the cursor by their id
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            // The first row for an id creates its set; later rows with that id add to the same
            // set.
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            set.add(new x4.s_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}

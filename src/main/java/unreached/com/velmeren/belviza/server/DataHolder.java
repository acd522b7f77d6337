package unreached.com.velmeren.belviza.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Roles of DataHolder that nothing in the app reaches; they need Gson's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * This is how parse built its JSON decoder on the decoder's internals; parse now calls the real
 * new Gson(), which builds the same default decoder itself.
 */
public final class DataHolder {

    /**
     * Builds a decoder with no custom adapters. Both factory lists start empty, so allFactories
     * ends up empty too.
     */
    static ra.i_2 newDecoder() {
        ta.f_2 excluder = ta.f_2.n;
        ra.u_2 longSerializationPolicy = ra.u_2.DEFAULT;
        ra.b_2 fieldNamingPolicy = ra.b_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        // The capacity is both sizes plus 3; with both lists empty that is 0 + 0 + 3 = 3.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Reversing does nothing on these empty lists; with entries, the last one added would come
        // first.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        // factories and hierarchyFactories are passed as given, next to the combined list.
        ra.i_2 jsonDecoder = new ra.i_2(excluder, fieldNamingPolicy, instanceCreators, longSerializationPolicy,
                factories, hierarchyFactories, allFactories);
        return jsonDecoder;
    }
}

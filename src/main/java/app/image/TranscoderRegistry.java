/*
 * Looks up how to turn one resource class into another. If the source type already fits the
 * target, the passthrough transcoder is used; otherwise the registered entries are scanned in list
 * order. Both lookups are synchronized on the registry.
 */
package app.image;

import java.util.ArrayList;

public final class TranscoderRegistry {

    public final ArrayList transcoders = new ArrayList();

    public final synchronized ArrayList getTranscodeClasses(Class fromClass, Class toClass) {
        ArrayList matching = new ArrayList();
        if (toClass.isAssignableFrom(fromClass)) {
            matching.add(toClass);

        } else {
            for (Entry entry : (ArrayList<Entry>)this.transcoders) {
                if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass)) {
                    // toClass is added once per matching entry, so the list can repeat it.
                    matching.add(toClass);
                }
            }
        }

        return matching;
    }

    public final synchronized <Z, R> ResourceTranscoder<Z, R> get(Class<Z> fromClass, Class<R> toClass) {
        if(toClass.isAssignableFrom(fromClass)){
            return PassthroughEncoder.instance;
        }
        for (Entry entry : (ArrayList<Entry>)this.transcoders) {
            if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass)) {
                // The first matching entry wins, so registration order decides between overlapping
                // transcoders. For example, an entry from Bitmap to byte[] answers
                // get(Bitmap.class, byte[].class).
                return entry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }


    public static final class Entry<Z, R> {

        public final Class<Z> fromClass;
        public final ResourceTranscoder<Z, R> transcoder;
        public final Class<R> toClass;

        public Entry(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }
    }
}

/*
 * Provides an identity transcoder used when no conversion is needed, plus a bit-mask test for
 * MotionEvent input sources.
 */
package app.image;

import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.ac;

import e7.b2_2;
import e7.z1_2;

import java.util.List;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class PassthroughEncoder implements ResourceTranscoder, z1_2 {

    public static final PassthroughEncoder instance = new PassthroughEncoder();
    public static final PassthroughEncoder identityInstance = new PassthroughEncoder();

    @Override
    public Object a() {
        List list = b2_2.a;
        return ac.c.a().a();
    }

    /**
     * Returns true if the supplied {@link android.view.MotionEvent} has
     * all of the specified source bits set in its source.
     */
    public static boolean hasSource(MotionEvent event, int source) {
        // Every requested bit must be present: with source 0x1002, an event source of 0x1003
        // matches but 0x1001 does not.
        return (event.getSource() & source) == source;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The same resource object is returned, so the caller keeps ownership of it.
        return toTranscode;
    }
}

/*
 * Moves raw image bytes in two ways: encode writes a ByteBuffer to a file and reports whether the
 * write succeeded, and transcode copies the bytes held by a GifDrawable into a byte-array
 * resource. Neither conversion keeps state between calls, so the static instance can be shared.
 */
package app.image;

import android.util.Log;

import com.google.android.gms.internal.measurement.ac;

import e7.b2_2;
import e7.z1_2;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.util.ByteBufferUtil;

public final class ByteBufferEncoder implements ResourceTranscoder, z1_2, Encoder {

    public static final ByteBufferEncoder a = new ByteBufferEncoder();

    @Override
    public Object a() {
        List list = b2_2.a;
        return (int) ac.c.a().b();
    }

    @Override
    public boolean encode(Object toTranscode, File toDir, Options options) {
        // The input must be a ByteBuffer; any other type throws ClassCastException.
        ByteBuffer buffer = (ByteBuffer) toTranscode;

        boolean ok = true;
        try {
            ByteBufferUtil.toFile(buffer, toDir);
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            // A write failure is reported as false rather than thrown, and the message is logged
            // only when DEBUG logging is enabled for this tag.
            ok = false;
        }

        return ok;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        GifDrawable d = (GifDrawable) toTranscode.get();
        ByteBuffer b = d.a.a.a.getData().asReadOnlyBuffer();
        byte[] bytes;
        j4.a_2.b_2 b2;

        if (!b.isReadOnly() && b.hasArray()) {
            b2 = new j4.a_2.b_2(b.array(), b.arrayOffset(), b.limit());
        } else {
            b2 = null;
        }

        // the backing array is used directly only when it covers exactly the buffer's content
        if (b2 != null && b2.a == 0 && b2.c.length == b2.b) {
            bytes = b.array();
        } else {
            // The copy reads from index 0 up to limit, whatever the buffer's position is. Moving
            // the copy's position leaves b untouched.
            ByteBuffer copy = b.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new BytesResource(bytes);
    }
}

/*
 * Turns a decoded Bitmap resource into full-quality JPEG bytes wrapped as a byte-array resource,
 * and releases the input resource once its pixels have been written out.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

public final class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        Bitmap bitmap = toTranscode.get();
        bitmap.compress(format, quality, os);
        // Recycled only after compress has finished reading the bitmap.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}

package app.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import m3.h_2;

import p3.v_2;

public final class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /**
     * Quality 100 is the highest JPEG setting.
     */
    public final int quality = 100;

    @Override
    public v_2<byte[]> transcode(v_2<Bitmap> toTranscode, h_2 options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        Bitmap bitmap = toTranscode.get();
        bitmap.compress(format, quality, os);
        // The source resource is released after compression, so callers must not use it
        // afterwards.
        toTranscode.a();
        return new x3.b_2(os.toByteArray());
    }
}

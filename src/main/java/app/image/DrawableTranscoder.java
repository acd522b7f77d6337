/*
 * Turns a Drawable resource into whatever a delegate transcoder produces. A BitmapDrawable's
 * bitmap is wrapped in a pooled BitmapResource for the bitmap transcoder, a GifDrawable resource
 * goes unchanged to the GIF transcoder, and any other drawable yields null. The two constructors
 * fill the three Object fields with different types, and each method casts them to what it needs:
 * transcode works only with the pool-and-encoders set, and getSourceBundle works only with the
 * other.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.lt1;
import com.google.android.gms.internal.ads.ot1;
import com.google.android.gms.internal.ads.xt1;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableTranscoder implements ResourceTranscoder {

    public final Object bitmapPool;
    public final Object bitmapTranscoder;
    public final Object drawableFallback;

    public DrawableTranscoder(xt1 holder, lt1 adapter, String adType) {
        this.bitmapPool = holder;
        this.bitmapTranscoder = adapter;
        this.drawableFallback = (adType == null ? "com.google.ads.mediation.admob.AdMobAdapter" : adType);
    }

    public DrawableTranscoder(BitmapPool pool, BitmapJpegEncoder bitmapEncoder, ByteBufferEncoder gifEncoder) {
        this.bitmapPool = pool;
        this.bitmapTranscoder = bitmapEncoder;
        this.drawableFallback = gifEncoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceTranscoder) bitmapTranscoder).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) drawableFallback).transcode(toTranscode, options);
        } else {
            return null;
        }
    }

    /**
     * With the pool-and-encoders constructor, the cast to xt1 throws ClassCastException.
     */
    public final ot1 getSourceBundle(){
        return ((xt1)this.bitmapPool).b.b;
    }
}

/*
 * A Glide Transformation that hands every resource back untouched, shared through one raw-typed
 * INSTANCE.
 */
package image.transform;

import com.bumptech.glide.load.Transformation;
import android.content.Context;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements Transformation<T> {
    /**
     * Adds no bytes to Glide's disk cache key, since the transformation changes nothing.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {}

    public static final IdentityTransform INSTANCE = new IdentityTransform<>();

    // Returns the resource unchanged.
    @Override
    public final Resource transform(Context context, Resource resource, int width, int height) {
        return resource;
    }
}

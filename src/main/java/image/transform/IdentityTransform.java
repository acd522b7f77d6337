package image.transform;

import image.api.ResourceTransformation;
import image.engine.ImageContext;
import image.resource.ImageResource;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements ResourceTransformation<T> {
    @Override
    public final void updateDigest(MessageDigest messageDigest) {}

    /**
     * One shared raw instance; it holds no state, so it serves any type.
     */
    public static final IdentityTransform INSTANCE = new IdentityTransform<>();

    // Returns the resource unchanged.
    @Override
    public final ImageResource transform(ImageContext pool, ImageResource resource, int width, int height) {
        return resource;
    }
}

/*
 * Lets image loading accept http and https Uris by turning each into a GlideUrl and passing it to
 * whatever GlideUrl-to-InputStream loader the registry supplies. The factory obtains that delegate
 * when it builds the loader, so the network fetch, caching and timeout all come from the delegate.
 */
package app.loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A loader for loading http/https scheme urls (ie {@link Uri}s).
 */
public final class HttpSchemeLoader implements ModelLoader<Uri, InputStream> {
    /**
     * Schemes are compared exactly, so only these two lower-case strings match.
     */
    public static final Set<String> HTTP_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    public final ModelLoader<GlideUrl, InputStream> delegate;

    public HttpSchemeLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final LoadData<InputStream> buildLoadData(Uri uri, int width, int height, final Options options) {
        // The whole Uri string, query included, becomes the GlideUrl; width, height and options
        // pass through unchanged.
        GlideUrl url = new GlideUrl(uri.toString());
        return delegate.buildLoadData(url, width, height, options);
    }

    @Override
    public final boolean handles(Uri uri) {
        // A Uri without a scheme gives null, which the set does not contain, so it is refused.
        return HTTP_SCHEMES.contains(uri.getScheme());
    }


    /**
     * Factory for loading {@link InputStream}s from http/https {@link Uri}s.
     */
    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpSchemeLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}

/*
 * Adapts java.net.URL models for image loading by wrapping each in a GlideUrl and handing it to
 * the GlideUrl loader that the registry builds for the factory, which does the fetch.
 */
package app.loader;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A {@link ModelLoader} for translating {@link URL URLs} to
 * {@link InputStream} resources.
 */
public final class UrlLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> delegate;

  public UrlLoader(ModelLoader<GlideUrl, InputStream> delegate) {
    this.delegate = delegate;
  }

  @Override
  public final LoadData<InputStream> buildLoadData(URL url, int width, int height, Options options) {
    // Size and options are forwarded untouched, so the delegate decides timeout and caching.
    return delegate.buildLoadData(new GlideUrl(url), width, height, options);
  }

  @Override
  public final boolean handles(URL url) {
    // No scheme check is made here, unlike HttpSchemeLoader, which takes only http and https.
    return true;
  }


  /**
   * Factory for loading {@link InputStream} content from {@link URL URLs}.
   */
  public static final class Factory implements ModelLoaderFactory<URL, InputStream> {
    @Override
    public final ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The delegate is looked up once per build, so each UrlLoader keeps the one it was given.
      return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }
}

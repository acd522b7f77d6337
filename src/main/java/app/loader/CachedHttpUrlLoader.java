package app.loader;

import java.io.InputStream;
import java.util.ArrayDeque;

import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A model loader for loading data from http/https URLs that uses a {@link ModelCache} to
 * re-use an equal {@link GlideUrl} that was already seen.
 */
public final class CachedHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

  public final ModelCache<GlideUrl, GlideUrl> modelCache;

  /** Timeout in milliseconds handed to the fetcher; defaults to 2500. */
  public static final Option<Integer> TIMEOUT =
      Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  public CachedHttpUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public final ModelLoader.LoadData<InputStream> buildLoadData(
      GlideUrl model, int width, int height, Options options) {
    GlideUrl url = model;
    // Without a cache the caller's url is used unchanged.
    if (modelCache != null) {
      // Look the url up in the shared cache, then return the lookup key to the key queue.
      ModelCache.ModelKey key = ModelCache.ModelKey.obtain(model);
      LruCache cache = modelCache.cache;
      Object cached = cache.get(key);
      // The lookup key goes back to the static queue once the get is done. The lock is needed
      // because every caller shares that queue.
      ArrayDeque keyQueue = ModelCache.ModelKey.KEY_QUEUE;
      synchronized (keyQueue) {
        keyQueue.offer(key);
      }
      GlideUrl cachedUrl = (GlideUrl) cached;
      if (cachedUrl == null) {
        // On a miss a fresh key is obtained for the put, because the lookup key was just returned
        // to the queue and may be handed out again.
        cache.put(ModelCache.ModelKey.obtain(model), model);
      } else {
        // On a hit the earlier equal url replaces the new instance.
        url = cachedUrl;
      }
    }
    // Timeout in milliseconds: 2500 unless the options set another value.
    int timeout = options.get(TIMEOUT);
    return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
  }

  @Override
  public final boolean handles(GlideUrl url) {
    return true;
  }

  /**
   * Factory for {@link CachedHttpUrlLoader}s that share one model cache.
   */
  public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>();

    @Override
    public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factories) {
      return new CachedHttpUrlLoader(modelCache);
    }
  }
}

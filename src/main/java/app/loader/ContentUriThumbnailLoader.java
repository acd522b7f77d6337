package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** A {@link ModelLoader} for loading content uris that point to images. */
public final class ContentUriThumbnailLoader implements ModelLoader<Uri, InputStream> {

  public final Context context;

  public ContentUriThumbnailLoader(Context context) {
    // Keeps the application context so the loader does not hold an activity or other short-lived
    // context.
    this.context = context.getApplicationContext();
  }

  @Override
  public final LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
    // Only bounded requests of at most 512x384 are served from thumbnails.
    final boolean isThumbnailSize = width != Integer.MIN_VALUE
        && height != Integer.MIN_VALUE
        && width <= 512
        && height <= 384;
    // Integer.MIN_VALUE marks an unspecified dimension. Such requests, or any larger than 512x384
    // (for example 600x300), get null and no load data from this loader.
    return isThumbnailSize
      ? new LoadData<InputStream>(new ObjectKey(uri),
        ThumbFetcher.build(context, uri, new ThumbFetcher.ImageThumbnailQuery(context.getContentResolver())))
      : null;
  }

  @Override
  public final boolean handles(Uri uri) {
    // Takes MediaStore uris with no path segment equal to "video". The match is exact, so a
    // segment like "videos" does not exclude the uri.
    return MediaStoreUtil.isMediaStoreUri(uri)
        && !uri.getPathSegments().contains("video");
  }

  /**
   * Factory for creating {@link ModelLoader}s that can load images from {@link Uri}s
   * for MediaStore Uris.
   */
  public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ContentUriThumbnailLoader(context);
    }
  }
}

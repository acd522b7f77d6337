/*
 * Serves small thumbnails for MediaStore video Uris from the platform's thumbnail store. handles
 * accepts MediaStore Uris with a video path segment, and buildLoadData returns a thumbnail fetch
 * only for bounded sizes within 512x384 when no particular frame is requested; otherwise it
 * returns null, leaving the request to other loaders.
 */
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

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

/** A {@link ModelLoader} for loading content uris that point to videos. */
public final class VideoContentUriLoader implements ModelLoader<Uri, InputStream> {

  public final Context context;

  public VideoContentUriLoader(Context context) {
    // The application context is kept so the loader does not hold an activity alive.
    this.context = context.getApplicationContext();
  }

  @Override
  public final LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
    // Only bounded requests of at most 512x384 are served from thumbnails.
    final boolean isThumbnailSize = width != Integer.MIN_VALUE
        && height != Integer.MIN_VALUE
        && width <= 512
        && height <= 384;
    // Example: 256x192 passes; 600x400, or a side left unbounded as Integer.MIN_VALUE, falls
    // through to null.
    if (isThumbnailSize) {
      // TARGET_FRAME is the requested frame time; -1 asks for no particular frame, the only case a
      // stored thumbnail can stand in for.
      final Long timeFrame = options.get(VideoDecoder.TARGET_FRAME);
      // A missing option (null) also leads to null here, not to a thumbnail.
      final boolean isTargetFrame = timeFrame != null && timeFrame == -1L;
      if (isTargetFrame) {
        return new LoadData<InputStream>(new ObjectKey(uri),
          ThumbFetcher.build(context, uri, new ThumbFetcher.VideoThumbnailQuery(context.getContentResolver())));
      }
    }
    return null;
  }

  @Override
  public final boolean handles(Uri uri) {
    // Image Uris fail the path check and go to the image thumbnail loader instead.
    return MediaStoreUtil.isMediaStoreUri(uri)
        && uri.getPathSegments().contains("video");
  }

  /**
   * Factory for creating {@link ModelLoader}s that can load video thumbnails from
   * MediaStore {@link Uri}s.
   */
  public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new VideoContentUriLoader(context);
    }
  }
}

/*
 * Loads the image at a URL into the fragment's photo view through the image loader's request
 * classes. It builds a Drawable request for the URL with a single listener and insists on the main
 * thread. It picks request options from the view's scale type and wraps the view in a target that
 * fits the request's transcode class. It then starts the request with callbacks on
 * ImageExecutors.CALLBACK.
 */
package unreached.app.belviza.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.gn0;

import imageloader.ImageLoader;
import imageloader.RequestBuilder;
import imageloader.RequestManager;
import imagerequest.ImageRequestListener;
import imagerequest.RequestOptions;
import imagetarget.BitmapImageTarget;
import imagetarget.DrawableImageTarget;
import imagetarget.ImageTarget;
import imagetransform.CropTransformation;
import imagetransform.FitTransformation;
import imagetransform.InsideTransformation;
import imagetransform.ScaleStrategy;
import imageutil.ImageExecutors;

import java.util.ArrayList;

/**
 * Roles of ImageQuestionFragment that nothing in the app reaches; they need Glide's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * This is the image request that loadImage built by hand on the image loader's internals;
 * loadImage now hands the same job to Glide.with(context).load(url).listener(...).into(photoImage).
 * photoImage is the fragment's field.
 */
public class ImageQuestionFragment {

    final void loadImage(Context context, String url, ImageRequestListener<Drawable> listener) {
        RequestManager requestManager=ImageLoader.get(context).requestManagers.get(context);
        // Passing Drawable.class as the transcode class is what later makes the target check
        // choose DrawableImageTarget.
        RequestBuilder<Drawable> g= new RequestBuilder<>(requestManager.loader, requestManager, Drawable.class, requestManager.context);
        g.model = url;
        // The model is set together with its flag, so the request counts as having a URL.
        g.isModelSet = true;

        g.requestListeners = null;
        // A new list holding only this listener replaces any earlier ones, so this listener alone
        // gets the request's callbacks.
        g.requestListeners = new ArrayList<>();
        g.requestListeners.add(listener);

        ImageView view = photoImage;
        // Checked before the view is used; calling off the main thread throws
        // IllegalArgumentException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        gn0.d(view);
        // Pick a transformation matching the view's scale type
        RequestOptions options;
        // A scale-type transformation applies only if flag bit 2048 is clear, transformations are
        // allowed and the view has a scale type; otherwise g's options are used as they are.
        if (!RequestOptions.isSet(g.flags, 2048) && g.transformationAllowed && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    options = g.clone().applyTransform(ScaleStrategy.CROP, new CropTransformation());
                    break;
                case CENTER_INSIDE:
                    options = g.clone().applyTransform(ScaleStrategy.INSIDE, new InsideTransformation());
                    options.scaleOnly = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = g.clone().applyTransform(ScaleStrategy.FIT, new FitTransformation());
                    options.scaleOnly = true;
                    break;
                // FIT_XY gets the same INSIDE strategy and transformation as CENTER_INSIDE; for
                // example, a FIT_XY view ends up with InsideTransformation and scaleOnly set.
                case FIT_XY:
                    options = g.clone().applyTransform(ScaleStrategy.INSIDE, new InsideTransformation());
                    options.scaleOnly = true;
                    break;
                // Other scale types, such as CENTER or MATRIX, keep g's options with no added
                // transformation.
                default:
                    options = g;
                    break;
            }
        } else {
            options = g;
        }
        Class<?> transcodeClass = g.transcodeClass;
        ImageTarget target;
        // Bitmap gets a bitmap target and any Drawable subclass gets a drawable target; any other
        // class throws. Since the request was built for Drawable.class, DrawableImageTarget is
        // chosen.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new BitmapImageTarget(view);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new DrawableImageTarget(view);
        }
        g.into(target, null, options, ImageExecutors.CALLBACK);
    }
}

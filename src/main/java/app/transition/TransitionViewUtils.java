/*
 * Picks one shared view helper when the class loads, ApiImplWithLib on API 29 and above and
 * LegacyViewUtilsImpl below, and routes transition alpha and bounds calls through it.
 * TRANSITION_ALPHA exposes that helper's alpha as a Property, so an animator can drive it without
 * knowing which helper was chosen.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

import viewsupport.ViewPropertyAnimation;
import viewsupport.ViewSupport;

public final class TransitionViewUtils {
    public static final Property<View, Float> TRANSITION_ALPHA;
    public static LegacyViewUtilsImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ApiImplWithLib();
        } else {
            impl = new LegacyViewUtilsImpl();
        }
        TRANSITION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public final Float get(View view) {
                // The value is read from impl each time, so it always reflects the helper chosen
                // in this static block.
                return Float.valueOf(TransitionViewUtils.impl.getAlphaCompat(view));
            }

            @Override
            public final void set(View view, Float alpha) {
                TransitionViewUtils.impl.setAlphaCompat(view, alpha.floatValue());
            }
        };
        // Clip bounds are read and written through ViewSupport.ClipBoundsImpl.
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public final Rect get(View view) {
                WeakHashMap<View, ViewPropertyAnimation> map = ViewSupport.viewAnimations;
                return ViewSupport.ClipBoundsImpl.getClipBounds(view);
            }

            @Override
            public final void set(View view, Rect rect) {
                WeakHashMap<View, ViewPropertyAnimation> map = ViewSupport.viewAnimations;
                ViewSupport.ClipBoundsImpl.setClipBounds(view, rect);
            }
        };
    }

    /**
     * Delegates to whichever helper was chosen when the class loaded.
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottomCompat(view, left, top, right, bottom);
    }
}

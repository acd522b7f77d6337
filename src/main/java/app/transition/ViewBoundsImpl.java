package app.transition;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Unlike the alpha methods, this has no fallback. A missing method means the bounds are silently
 * not set.
 */
public class ViewBoundsImpl extends MatrixTransformImpl {
    public static boolean setLeftTopRightBottomSupported = true;

    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottomCompat(View view, int i, int i2, int i3, int i4) {
        if (setLeftTopRightBottomSupported) {
            try {
                view.setLeftTopRightBottom(i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                setLeftTopRightBottomSupported = false;
            }
        }
    }
}

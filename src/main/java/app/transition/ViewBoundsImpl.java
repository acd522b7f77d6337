/*
 * Sets all four view edges at once through View.setLeftTopRightBottom. After the first
 * NoSuchMethodError the static flag stays false, and later calls change nothing.
 */
package app.transition;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsImpl extends MatrixTransformImpl {
    public static boolean setLeftTopRightBottomSupported = true;

    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottomCompat(View view, int left, int top, int right, int bottom) {
        if (setLeftTopRightBottomSupported) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError unused) {
                setLeftTopRightBottomSupported = false;
            }
        }
    }
}

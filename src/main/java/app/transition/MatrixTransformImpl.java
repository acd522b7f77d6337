/*
 * Adds matrix transforms to the alpha helper by calling View.transformMatrixToGlobal and
 * transformMatrixToLocal. Each call is tried until it throws NoSuchMethodError. The matching
 * static flag is then cleared for every instance, and later calls leave the matrix unchanged.
 */
package app.transition;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class MatrixTransformImpl extends TransitionAlphaImpl {
    public static boolean transformToGlobalSupported = true;
    public static boolean transformToLocalSupported = true;

    @SuppressLint({"NewApi"})
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (transformToGlobalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError unused) {
                transformToGlobalSupported = false;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (transformToLocalSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError unused) {
                transformToLocalSupported = false;
            }
        }
    }
}

/*
 * Reads and writes a view's transition alpha, falling back to ordinary alpha. The first
 * NoSuchMethodError clears the shared flag, after which both methods go straight to getAlpha and
 * setAlpha.
 */
package app.transition;

import android.annotation.SuppressLint;
import android.view.View;

import transitionbase.BaseViewUtils;

public class TransitionAlphaImpl extends BaseViewUtils {
    public static boolean transitionAlphaSupported = true;

    @SuppressLint({"NewApi"})
    public float getAlphaCompat(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint({"NewApi"})
    public void setAlphaCompat(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        // Reached both when the flag is already off and right after the first failure, so the
        // alpha is still applied on the call that failed.
        view.setAlpha(alpha);
    }
}

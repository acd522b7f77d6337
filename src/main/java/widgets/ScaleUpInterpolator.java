package widgets;

import android.animation.TimeInterpolator;
import android.view.View;

/** Easing of a button's horizontal pulse: eases in and out over each cycle. */
public class ScaleUpInterpolator implements TimeInterpolator {

    public final View view;

    public ScaleUpInterpolator(View view) {
        this.view = view;
    }

    @Override
    public float getInterpolation(float input) {
        // Half a cosine wave, flat at both ends: 0 at 0, 1 at 1, and 0.5 at 0.5.
        return (float) (1 - Math.cos(input * Math.PI)) / 2f;
    }
}

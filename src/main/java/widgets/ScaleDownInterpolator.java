package widgets;

import android.animation.TimeInterpolator;
import android.view.View;

/** Easing of a button's vertical pulse: fast at first, slowing towards the end of each cycle. */
public class ScaleDownInterpolator implements TimeInterpolator {

    public final View view;

    public ScaleDownInterpolator(View view) {
        this.view = view;
    }

    @Override
    public float getInterpolation(float input) {
        // Ease-out, giving 0 at 0 and 1 at 1; for example, an input of 0.5 gives 0.75.
        return 1f - (1f - input) * (1f - input);
    }
}

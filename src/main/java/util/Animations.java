package util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Small view animations. */
public final class Animations {

    /**
     * No instances; only static helpers.
     */
    private Animations() {
    }

    /** Swells the view to the given scale and back, durationMs per cycle, repeated repeatCount times. */
    public static void pulse(View view, float scale, int durationMs, int repeatCount) {
        // Each animator goes from 1 to scale and back to 1, so a cycle ends at the original size.
        // For example, scale 1.2 and 500 ms swell and shrink within 500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale, 1.0f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setDuration(durationMs);
            // The count is of extra runs, so a value of 2 plays each animation three times.
            animator.setRepeatCount(repeatCount);
        }
        AnimatorSet set = new AnimatorSet();
        // Both axes play together, so width and height scale in step.
        set.play(scaleX).with(scaleY);
        set.start();
    }
}

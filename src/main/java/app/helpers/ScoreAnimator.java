package app.helpers;

import android.animation.ValueAnimator;
import android.widget.TextView;

/** Counts the number shown in a TextView from one value to another. */
public final class ScoreAnimator {

    private ScoreAnimator() {
    }

    /**
     * Counts down when from exceeds to. The prefix goes before each value, so "+" shows "+0" up to
     * "+50".
     */
    public static void animate(final TextView view, final String prefix, int from, int to, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> view.setText(prefix + animation.getAnimatedValue()));
        animator.start();
    }
}

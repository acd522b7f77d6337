package text;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/** Text effects of the result sheet. */
public final class TextEffects {

    private TextEffects() {
    }

    /** Shows text and makes it blink the given number of times, after startOffsetMs, over durationMs in all. */
    public static void flashText(TextView view, String text, int blinks, int startOffsetMs, long durationMs) {
        view.setText(text);
        AlphaAnimation blink = new AlphaAnimation(1f, 0f);
        // Each fade is half a blink: 3 blinks over 1200 ms gives 6 fades of 200 ms each.
        blink.setDuration(durationMs / Math.max(1, blinks * 2));
        blink.setStartOffset(startOffsetMs);
        blink.setRepeatMode(Animation.REVERSE);
        // With REVERSE, 2 * blinks runs in all is an even count, so the text ends fully visible.
        blink.setRepeatCount(blinks * 2 - 1);
        view.startAnimation(blink);
    }
}

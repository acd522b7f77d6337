package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** An answer cell of a question screen, whose background marks the answer right or wrong. */
public abstract class AnswerView extends RelativeLayout {

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the cell as a right answer when correct is true, and as a wrong one otherwise.
     */
    public abstract void setAnswerBackGround(boolean correct);

    public abstract void setAnswerBackGround(int resId);

    /**
     * Removes the right-or-wrong mark again.
     */
    public abstract void resetBackground();

    /** Redraws the cell when its screen comes back. */
    public void refresh() {
        invalidate();
    }
}

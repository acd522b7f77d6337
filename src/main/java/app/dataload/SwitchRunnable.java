/*
 * On run, casts target and payload according to kind. Kind 0 passes a Level and a MainActivity to
 * MainActivity.showLevel. Any other kind delivers an Answer to a QuestionFragment's
 * answerListener. If kind and target do not match, the cast throws ClassCastException.
 */
package app.dataload;

import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.ui.QuestionFragment;
import quiz.Answer;
import quiz.Level;

import java.io.Serializable;

//   0 = MainActivity openLevel(level), otherwise QuestionFragment showAnswerResult(answer)
final public class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public SwitchRunnable(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        Serializable payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                Level level = (Level) payload;
                MainActivity.showLevel((MainActivity) target, level);
                break;
            default:
                Answer answer = ((Answer) payload);
                // A paused fragment drops the answer and leaves answerLocked unchanged.
                if (((QuestionFragment) target).paused) break;
                // Delivered once: the question takes no later answer or timeout.
                ((QuestionFragment) target).answerLocked = true;
                ((QuestionFragment) target).answerListener.onAnswer(answer);
                break;
        }
    }
}

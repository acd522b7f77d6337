package quiz;

import java.io.Serializable;

/** One proposed answer: its text, its id (the player id) and whether it is the right one. */
public class Answer implements Serializable {

    /** Given when the time runs out or the screen is left without an answer. */
    public static final Answer NO_ANSWER = new Answer("", 0, false);

    public final String text;
    public final int index;
    public final boolean correct;

    /**
     * NO_ANSWER has correct false, so it counts like a wrong choice.
     */
    public Answer(String text, int index, boolean correct) {
        this.text = text;
        this.index = index;
        this.correct = correct;
    }
}

package quiz;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A quiz question: its title, the proposed answers, the answer picked, and its joker and timer
 * settings. It travels inside Bundle and Intent extras, so it is Serializable.
 */
public abstract class Question implements Serializable {

    /** The question kinds; the ordinal picks the question screen (0 names ... 4 two texts). */
    public enum Type { CHOICE, PHOTO, SINGLE_IMAGE, DOUBLE_IMAGE, DOUBLE_TEXT }

    public String title;
    public ArrayList<Answer> propositions;
    public Answer selectedAnswer;
    public boolean hasJoker;
    public int jokerCost;
    /** Time allowed to answer; 0 or less means the default of 20 seconds. */
    public int timeLimitMs;
    /** Set for the live quizzes, where a question cannot be skipped. */
    public boolean skipDisabled;
    /**
     * Set by start and stop with whatever clock value the caller passes; a second call overwrites
     * the first.
     */
    public long startTime;
    public long stopTime;

    protected Question(String title, ArrayList<Answer> propositions) {
        this.title = title;
        this.propositions = propositions;
    }

    public abstract Type getType();

    public void start(long time) {
        startTime = time;
    }

    public void stop(long time) {
        stopTime = time;
    }

    /**
     * With no answer selected, the question counts as wrong.
     */
    public boolean isCorrect() {
        return selectedAnswer != null && selectedAnswer.correct;
    }

    /** A question can be played when it proposes at least two answers and one of them is right. */
    public boolean isValid() {
        // A null or one-answer list fails before the loop, so an empty list is never valid.
        if (propositions == null || propositions.size() < 2) return false;
        for (Answer answer : propositions)
            if (answer.correct) return true;
        return false;
    }
}

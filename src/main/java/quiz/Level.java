package quiz;

import android.content.Context;

import com.velmeren.belviza.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.model.MenuEntry;

/**
 * One numbered level of a menu entry: its questions, the answers needed to pass it, and the
 * cursor of the question being played.
 */
public class Level implements Serializable {

    /** Questions built for each level. */
    public static final int QUESTIONS_PER_LEVEL = 10;

    public MenuEntry entry;
    /** The level's number within its entry, from 0. */
    public final int index;
    public ArrayList<Question> questions = new ArrayList<>();
    public int targetCount = QUESTIONS_PER_LEVEL;
    /**
     * Can be lowered after construction. isPassed subtracts two from it.
     */
    public int requiredAnswers = QUESTIONS_PER_LEVEL;
    /** The third card ends the level. */
    public int cardLimit = 3;
    /** Index of the question being played, -1 before the first. */
    public int currentQuestion = -1;
    public long startTime;
    public long stopTime;

    public Level(MenuEntry entry, int index) {
        this.entry = entry;
        this.index = index;
    }

    /** Grows from near 0 for the first level of an entry to 1 for its last one. */
    public float difficulty() {
        // For example, index 0 with order 5 gives 0.2 and index 4 gives 1.0. An order below 1
        // counts as 1, avoiding division by zero.
        return (index + 1) / (float) Math.max(entry.order, 1);
    }

    public void start(long time) {
        startTime = time;
    }

    public void stop(long time) {
        stopTime = time;
    }

    /**
     * Counts every question, played or not, unlike getRepetitions.
     */
    public int correctCount() {
        int count = 0;
        for (Question question : questions)
            if (question.isCorrect()) count++;
        return count;
    }

    public boolean isPassed() {
        // Two misses are allowed: with requiredAnswers 10, 8 correct answers pass.
        return correctCount() >= requiredAnswers - 2;
    }

    /** The wrong answers among the questions played so far. */
    public int getCards() {
        int cards = 0;
        // Bounded by both the cursor and the list size. With currentQuestion -1 the count is 0.
        for (int i = 0; i <= currentQuestion && i < questions.size(); i++)
            if (!questions.get(i).isCorrect()) cards++;
        return cards;
    }

    /** The right answers among the questions played so far. */
    public int getRepetitions() {
        int count = 0;
        for (int i = 0; i <= currentQuestion && i < questions.size(); i++)
            if (questions.get(i).isCorrect()) count++;
        return count;
    }

    public static String getSubtitle(Context context, Level level) {
        return context.getString(R.string.level_n, level.index + 1);
    }

    /**
     * Same text as getSubtitle, e.g. index 2 gives the level_n string with 3.
     */
    public static String resolveTitle(Context context, Level level) {
        return getSubtitle(context, level);
    }
}

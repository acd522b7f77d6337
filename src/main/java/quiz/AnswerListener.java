package quiz;

/** Receives the answer given on a question screen. */
public interface AnswerListener {
    /**
     * Receives Answer.NO_ANSWER when no choice was made in time.
     */
    void onAnswer(Answer answer);
}

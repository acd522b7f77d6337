package quiz;

import java.util.ArrayList;

/** A question showing one drawable (a league or club logo). */
public class SingleImageQuestion extends Question {

    /**
     * A drawable resource id, not a URL as in PhotoQuestion.
     */
    public final int imageResId;

    public SingleImageQuestion(String title, int imageResId, ArrayList<Answer> propositions) {
        super(title, propositions);
        this.imageResId = imageResId;
    }

    @Override
    public Type getType() {
        return Type.SINGLE_IMAGE;
    }
}

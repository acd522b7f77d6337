package quiz;

import java.util.ArrayList;

/** A question with a text (and an optional image) to which a player name is the answer. */
public class ChoiceQuestion extends Question {

    public final String name;
    public final int imageResId;

    /**
     * title and propositions go to Question. name and imageResId belong to this type only.
     */
    public ChoiceQuestion(String title, String name, int imageResId, ArrayList<Answer> propositions) {
        super(title, propositions);
        this.name = name;
        this.imageResId = imageResId;
    }

    @Override
    public Type getType() {
        return Type.CHOICE;
    }
}

/*
 * Reports Type.DOUBLE_TEXT for every instance and keeps both texts exactly as passed, with no
 * trimming or null check.
 */
package quiz;

import java.util.ArrayList;

/** A question showing two texts joined by an icon. */
public class TextQuestion extends Question {

    public final String leftText;
    public final String bottomText;
    /**
     * Not set by the constructor and not final, so it stays 0 until a caller assigns it.
     */
    public int separatorIcon;

    public TextQuestion(String title, String leftText, String bottomText, ArrayList<Answer> propositions) {
        super(title, propositions);
        this.leftText = leftText;
        this.bottomText = bottomText;
    }

    @Override
    public Type getType() {
        return Type.DOUBLE_TEXT;
    }
}

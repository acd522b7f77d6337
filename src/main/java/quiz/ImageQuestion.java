/*
 * Reports Type.DOUBLE_IMAGE for every instance and holds three int ids: two fixed at construction
 * and a separator icon.
 */
package quiz;

import java.util.ArrayList;

/** A question showing two drawables joined by an icon. */
public class ImageQuestion extends Question {

    public final int leftImage;
    public final int rightImage;
    /**
     * Not set by the constructor and not final, so it stays 0 until a caller assigns it.
     */
    public int separatorIcon;

    public ImageQuestion(String title, int leftImage, int rightImage, ArrayList<Answer> propositions) {
        super(title, propositions);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public Type getType() {
        return Type.DOUBLE_IMAGE;
    }
}

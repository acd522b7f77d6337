package quiz;

import java.util.ArrayList;

/** A question showing a player's photo, loaded from its URL. */
public class PhotoQuestion extends Question {

    public final String imageUrl;

    /**
     * The title is always empty here; the photo at imageUrl is what the question shows.
     */
    public PhotoQuestion(String imageUrl, ArrayList<Answer> propositions) {
        super("", propositions);
        this.imageUrl = imageUrl;
    }

    @Override
    public Type getType() {
        return Type.PHOTO;
    }
}

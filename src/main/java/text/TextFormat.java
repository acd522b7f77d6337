package text;

/** The display form of a player's name. */
public final class TextFormat {

    private TextFormat() {
    }

    public static String format(String name) {
        // Null becomes an empty string; otherwise only surrounding whitespace is removed.
        return name == null ? "" : name.trim();
    }
}

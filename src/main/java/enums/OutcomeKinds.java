package enums;

/** Maps a match outcome (1 win, 2 loss, 3 draw) to its colour kind: 0 accent, 1 error, 2 default. */
public final class OutcomeKinds {

    private OutcomeKinds() {
    }

    public static int kindOf(int outcome) {
        // For example, 3 (draw) gives 2. Any outcome outside 1..3 gives a value outside 0..2.
        return outcome - 1;
    }
}

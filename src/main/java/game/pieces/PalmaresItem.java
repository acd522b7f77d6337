package game.pieces;

import android.content.Context;

import app.model.MenuEntry;

public final class PalmaresItem {
    public int bonus;
    public final String name;
    public int multiplier;
    public final int rank;

    public PalmaresItem(Context ctx, MenuEntry entry) {
        name = MenuEntry.resolveTitle(ctx, entry);
        rank = MenuEntry.resolveCount(ctx, entry);
        multiplier = 0;
        // Cases fall through on purpose.
        switch (entry.type) {
            // Fall-through totals: MONDE ends with multiplier 3, TOP_CONF and CONF with 2, PAYS
            // with 1, all with bonus 1.
            case "MONDE":
                multiplier = 1;
            case "TOP_CONF":
            case "CONF":
                multiplier++;
            case "PAYS":
                multiplier++;
                bonus = 1;
                break;
            // TOP ends with 3, CHAMP with 2, CLUB with 1, all with bonus 2; any other type keeps
            // multiplier and bonus 0.
            case "TOP":
                multiplier = 1;
            case "CHAMP":
                multiplier++;
            case "CLUB":
                multiplier++;
                bonus = 2;
                break;
            default:
                break;
        }
    }
}

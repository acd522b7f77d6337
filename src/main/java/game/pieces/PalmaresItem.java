package game.pieces;

import android.content.Context;

import app.model.MenuEntry;

/**
 * A trophy-list row built from a menu entry. Unknown types keep section 0 and multiplier 0.
 */
public final class PalmaresItem {
    public int section;
    public final String name;
    public int multiplier;
    public final int drawableId;

    public PalmaresItem(Context ctx, MenuEntry entry) {
        name = MenuEntry.resolveTitle(ctx, entry);
        drawableId = MenuEntry.resolveDrawableId(ctx, entry);
        multiplier = 0;
        // Cases fall through on purpose.
        switch (entry.type) {
            // Fall-through totals: MONDE ends with multiplier 3, TOP_CONF and CONF with 2, PAYS
            // with 1, all with section 1.
            case "MONDE":
                multiplier = 1;
            case "TOP_CONF":
            case "CONF":
                multiplier++;
            case "PAYS":
                multiplier++;
                section = 1;
                break;
            // TOP ends with 3, CHAMP with 2, CLUB with 1, all with section 2; any other type keeps
            // multiplier and section 0.
            case "TOP":
                multiplier = 1;
            case "CHAMP":
                multiplier++;
            case "CLUB":
                multiplier++;
                section = 2;
                break;
            default:
                break;
        }
    }
}

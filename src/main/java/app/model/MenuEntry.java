/*
 * Describes one node of a navigation menu. Its type string decides how it is shown; its argument
 * names the championship, club, country or conference it points to; its parent type and argument
 * link it to the entry above. The two static resolvers work out the icon id and the title on first
 * use and store them on the entry, so the first call may read resources or the database and later
 * calls return the stored value.
 */
package app.model;

import android.content.Context;

import com.velmeren.belviza.R;

import java.io.Serializable;

import app.database.dao.DatabaseQueries;
import app.dataload.ResourceResolver;

public final class MenuEntry implements Serializable {

    public final String type;
    public final String argument;
    public String title;
    public final String parentType;
    public final String parentArgument;
    public int position;
    public final int order;
    public int drawableId;
    public int rightDrawableId;

    public MenuEntry(int order, String type, String argument, String parentType, String parentArgument) {
        this.type = type;
        this.argument = argument;
        this.parentType = parentType;
        this.parentArgument = parentArgument;
        this.order = order;
        // -1 marks the icon as not yet looked up, so resolveDrawableId resolves it on first use;
        // title stays null for the same reason in resolveTitle.
        this.drawableId = -1;
    }

    /**
     * This constructor takes drawableId as given: -1 still triggers a later lookup, while any
     * other value, 0 included, is used as it is.
     */
    public MenuEntry(String type, String argument, String parentType, String parentArgument,
                     int order, int position, String title, int drawableId, int rightDrawableId) {
        this.type = type;
        this.argument = argument;
        this.parentType = parentType;
        this.parentArgument = parentArgument;
        this.order = order;
        this.rightDrawableId = rightDrawableId;
        this.title = title;
        this.drawableId = drawableId;
        this.position = position;
    }

    // Resolves the icon resource id for the entry once; -1 means not resolved yet.
    public static int resolveDrawableId(Context context, MenuEntry entry) {
        // The lookup runs only while the -1 marker is present, and its result replaces the marker,
        // so each entry is resolved at most once. A null type would make the string switch throw
        // NullPointerException.
        if (entry.drawableId == -1) {
            String type = entry.type;
            String argument = entry.argument;
            switch (type) {
                case "TOP_CONF":
                case "CONF":
                case "CONF_CLUB":
                    // Conference entries use the argument in lower case as the resource key.
                    entry.drawableId = ResourceResolver.resolveDrawable(0, context, argument.toLowerCase());
                    break;
                case "TOP":
                case "CHAMP":
                    entry.drawableId = ResourceResolver.championshipDrawableId(context, argument);
                    break;
                case "CLUB":
                    entry.drawableId = ResourceResolver.clubDrawableId(context, argument);
                    break;
                case "PAYS":
                    entry.drawableId = ResourceResolver.flagDrawableId(context, argument);
                    break;
                default:
                    // Unknown types store 0, which is not -1, so the switch is not run again for
                    // this entry.
                    entry.drawableId = 0;
                    break;
            }
        }
        return entry.drawableId;
    }

    /**
     * A null entry gives an empty string and nothing is stored. If the title is not cached and
     * context is null, nothing is resolved and the stored null title is returned.
     */
    public static String resolveTitle(Context context, MenuEntry entry) {
        if (entry == null) {
            return "";
        }
        String title = entry.title;
        if (title == null) {
            if (context != null && title == null) {
                String type = entry.type;
                if ("MAIN".equals(type)) {
                    // Each branch writes entry.title, so the next call returns it from the first
                    // check without lookups.
                    entry.title = context.getString(R.string.menu_principal);
                } else if ("SELECTIONS_MENU".equals(type)) {
                    entry.title = context.getString(R.string.choose_conf);
                } else if ("CLUBS_MENU".equals(type)) {
                    // Clubs menu and selections menu share the same title string.
                    entry.title = context.getString(R.string.choose_conf);
                } else if ("MONDE".equals(type)) {
                    entry.title = context.getString(R.string.world);
                } else if ("CONF".equals(type)) {
                    entry.title = entry.argument;
                } else if ("TOP".equals(type)) {
                    Championship championship = DatabaseQueries.getChampionship(context, entry.argument);
                    // If no championship matches the argument, an empty title is stored, so the
                    // database is not queried again for this entry.
                    entry.title = championship != null ? String.format(context.getString(R.string.s_players), ResourceResolver.labelWithCountry(context, championship)) : "";
                } else if ("TOP_CONF".equals(type)) {
                    entry.title = String.format(context.getString(R.string.s_players), entry.argument);
                } else if ("CONF_CLUB".equals(type)) {
                    entry.title = entry.argument;
                } else if ("PAYS".equals(type)) {
                    // Country entries use the argument in upper case as the key for the
                    // country-name string.
                    entry.title = String.format(context.getString(R.string.s_players), ResourceResolver.resolveString(context, entry.argument.toUpperCase()));
                } else if ("CLUB".equals(type)) {
                    Club club = DatabaseQueries.getClubByIdText(context, entry.argument);
                    // An unknown club id gives an empty title, which is stored like any other.
                    entry.title = club != null ? String.format(context.getString(R.string.s_players), club.name) : "";
                } else if ("CHAMP".equals(type)) {
                    entry.title = ResourceResolver.labelWithCountry(context, DatabaseQueries.getChampionship(context, entry.argument));
                } else {
                    // Unknown types store an empty string, which is non-null, so later calls
                    // return it at once.
                    entry.title = "";
                }
            }
        }
        return entry.title;
    }
}

/*
 * Turns pipe-separated club rows into Club objects on a caller-supplied list, using the Context
 * only to look up a logo resource for each club id.
 */
package app.dataload;

import android.content.Context;

import app.model.Club;
import app.util.CsvLoader;

import java.util.ArrayList;

public final class ClubLineParser implements CsvLoader.RowHandler {
    public final Context context;
    public final ArrayList<Club> items;

    public ClubLineParser(Context context, ArrayList<Club> target) {
        this.context = context;
        items = target;
    }

    @Override
    public void onLine(String line) {
        // Limit 7 leaves any extra pipes in an unread seventh part; rows with fewer than six parts
        // are skipped silently.
        String[] parts = line.split("\\|", 7);
        if (parts.length >= 6) {
            int id = 0;
            int year = 0;
            int stadium = 0;

            // Unreadable numbers are logged and stay 0, so "12|A|B|x|C|1900" still adds a club
            // with stadium 0.
            try { id = Integer.parseInt(parts[0]); } catch (NumberFormatException e) { e.printStackTrace(); }
            try { stadium = Integer.parseInt(parts[3]); } catch (NumberFormatException e) { e.printStackTrace(); }
            try { year = Integer.parseInt(parts[5]); } catch (NumberFormatException e) { e.printStackTrace(); }

            String name = "" + id;
            // Pas de logo si aucune ressource ne porte cet identifiant
            String photo = ResourceResolver.clubDrawableId(context, name) == 0 ? null : ResourceResolver.clubIconName(id);

            Club club = new Club(id, parts[1], parts[2], stadium, parts[4], year, photo);

            items.add(club);
        }
    }
}

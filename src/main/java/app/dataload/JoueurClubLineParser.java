/*
 * Turns pipe-separated player, club and match-count rows into PlayerClub entries on a
 * caller-supplied list.
 */
package app.dataload;

import app.model.PlayerClub;
import app.util.CsvLoader;

import java.util.ArrayList;

public final class JoueurClubLineParser implements CsvLoader.RowHandler {
    public final ArrayList<PlayerClub> items;

    public JoueurClubLineParser(ArrayList<PlayerClub> target) {
        items = target;
    }

    @Override
    public void onLine(String line) {
        // With limit 3 the last part keeps any further pipes: "4|7|9|2" gives "9|2", which fails
        // to parse, so matchCount stays 1.
        String[] parts = line.split("\\|", 3);
        if (parts.length >= 3) {
            int playerId = 1;
            int clubId = 1;
            int matchCount = 1;

            // Any unreadable field silently becomes 1 instead of dropping the row.
            try { playerId = Integer.parseInt(parts[0]); } catch (NumberFormatException ignored) {}
            try { clubId = Integer.parseInt(parts[1]); } catch (NumberFormatException ignored) {}
            try { matchCount = Integer.parseInt(parts[2]); } catch (NumberFormatException ignored) {}

            PlayerClub pc = new PlayerClub(playerId, clubId, matchCount);

            items.add(pc);
        }
    }
}

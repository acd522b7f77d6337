package app.dataload;

import app.model.PlayerChampionship;
import app.util.CsvLoader;

import java.util.ArrayList;

/**
 * Callback partagé : le type réel de {@code delegate} dépend de l'interface
 * par laquelle l'objet est appelé.
 */
public final class JoueurChampionnatLineParser
        implements CsvLoader.RowHandler {
    public final Object delegate;

    /**
     * The object stored here is cast to a different type by each interface method, so it must
     * match the interface through which this callback will be called.
     */
    public JoueurChampionnatLineParser(Object target) {
        delegate = target;
    }

    @Override
    public void onLine(String line) {
        // A raw cast: the element type is not checked here, so target must be the list meant for
        // PlayerChampionship rows.
        ArrayList list = (ArrayList)delegate;
        // A limit of 4 keeps any pipes after the third field inside the last part; fewer than 3
        // fields drops the line.
        String[] parts = line.split("\\|", 4);
        // A line such as "4|Name" has only two fields and adds nothing.
        if (parts.length >= 3) {
            int playerId = 1;
            // An unreadable player id or match count falls back to 1 instead of dropping the row, so
            // "x|Name|y" still adds a championship (1, 1, "Name").
            try { playerId = Integer.parseInt(parts[0]); } catch (NumberFormatException ignored) {}
            int matchCount = 1;
            try { matchCount = Integer.parseInt(parts[2]); } catch (NumberFormatException e) { e.printStackTrace(); }
            // The constructor takes id, count, name, while the line holds id|name|count. A fourth
            // part is ignored.
            list.add(new PlayerChampionship(playerId, matchCount, parts[1]));
        }
    }
}

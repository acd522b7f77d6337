/*
 * Turns ten-field pipe-separated player rows into Player objects on a caller-supplied list.
 */
package app.dataload;

import app.model.Player;
import app.util.CsvLoader;

import java.util.ArrayList;

public final class JoueurLineParser implements CsvLoader.RowHandler {
    public final ArrayList<Player> results;

    public JoueurLineParser(ArrayList<Player> target) {
        this.results = target;
    }

    @Override
    public void onLine(String line) {
        // Rows need all ten parts; the limit makes the tenth part hold any extra pipes, so a row
        // ending "|500|x" leaves price at 0.
        String[] parts = line.split("\\|", 10);
        if (parts.length >= 10) {
            int id = 0;
            int year = 0;
            int price = 0;

            // An unreadable id, year or price is logged and left at 0; the row is still added,
            // with the photo text kept as given.
            try { id = Integer.parseInt(parts[0]); } catch (NumberFormatException e) { e.printStackTrace(); }
            try { year = Integer.parseInt(parts[6]); } catch (NumberFormatException e) { e.printStackTrace(); }
            // Valeur lue mais non conservée
            try { Float.parseFloat(parts[8]); } catch (NumberFormatException ignored) {}

            String photo = parts[7];
            try { price = Integer.parseInt(parts[9]); } catch (NumberFormatException e) { e.printStackTrace(); }


            Player player = new Player(id, parts[1], parts[2], parts[3], parts[4], parts[5], year, price, photo);

            results.add(player);
        }
    }
}

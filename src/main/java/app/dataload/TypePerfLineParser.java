/*
 * Acts either as a row handler that builds PerformanceType objects from seven-part pipe rows, or
 * as an androidx Observer that refreshes two counters on a fragment.
 */
package app.dataload;

import androidx.lifecycle.Observer;

import app.belviza.fragments.LevelStartFragment;
import app.model.PerformanceType;
import app.util.CsvLoader;

import java.util.ArrayList;

public final class TypePerfLineParser implements CsvLoader.RowHandler, Observer {
    /**
     * Holds an ArrayList for lines, or a LevelStartFragment as Observer.
     */
    public final Object list;

    public TypePerfLineParser(Object target) {
        list = target;
    }

    @Override
    public void onLine(String line) {
        ArrayList list = (ArrayList)this.list;
        String[] parts = line.split("\\|", 7);
        // All seven parts are required; the seventh keeps any extra pipes.
        if (parts.length >= 7) {
            int id = 0;
            try {
                id = Integer.parseInt(parts[0]);
            }
            catch (NumberFormatException e) {
               // An unreadable id drops the row, while an unreadable parts[2] only leaves year at
               // 0.
               return;
            }
            int year = 0;
            try {
                year = Integer.parseInt(parts[2]);
            }
            catch (NumberFormatException ignored) {}
            PerformanceType type = new PerformanceType(id, year, parts[1], parts[3], parts[4], parts[5], parts[6]);
            list.add(type);
        }
    }

    @Override
    public void onChanged(Object o) {
        // Affiche les statistiques déjà stockées dans le fragment
        LevelStartFragment fragment = (LevelStartFragment) list;
        // The observed value o is ignored; the text is rebuilt from myStats on every change
        // notification.
        fragment.yellowCardsView.setText("" + fragment.myStats.attempts);
        fragment.redCardsView.setText("" + fragment.myStats.failures);
    }
}

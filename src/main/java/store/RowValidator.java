package store;

import java.util.Iterator;
import java.util.List;

import app.model.Validatable;

/**
 * Checks the rows that the game server sends before they are stored: DataHolder.parse hands each
 * list here, and a row that is not valid (Validatable.isValid) is dropped from it.
 */
public final class RowValidator {

    public static void dropInvalid(List<? extends Validatable> rows) {
        // A null list is left alone.
        if (rows == null) {
            return;
        }
        // Removal goes through the iterator so the list can shrink while it is walked.
        Iterator<? extends Validatable> iterator = rows.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isValid()) {
                iterator.remove();
            }
        }
    }
}

/*
 * Writes AttemptLimiter objects as new Carton rows with INSERT OR ABORT. It binds label, attempts,
 * failures, the blocked flag and blockedUntil to the five placeholders, in the order given by the
 * column list.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.AttemptLimiter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CartonInserter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object entity) {
        AttemptLimiter carton = (AttemptLimiter) entity;
        String label = carton.label;
        if (label == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, label);
        }
        sqliteStatement.bindLong(2, carton.attempts);
        sqliteStatement.bindLong(3, carton.failures);
        // SQLite has no boolean type, so blocked is stored as 1 or 0.
        sqliteStatement.bindLong(4, carton.blocked ? 1L : 0L);
        sqliteStatement.bindLong(5, carton.blockedUntil);
    }

    public CartonInserter(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `Carton`(`toto`,`nb_jaune`,`nb_rouge`,`is_suspendu`,`time_suspension_finish`) VALUES (?,?,?,?,?)";
    }
}

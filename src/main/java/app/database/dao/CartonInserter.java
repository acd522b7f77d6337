package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.AttemptLimiter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CartonInserter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        AttemptLimiter attemptLimiter2 = (AttemptLimiter) obj;
        // The label goes into a column named toto. The other four are counters, a flag and a time.
        String str = attemptLimiter2.label;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        sqliteStatement.bindLong(2, attemptLimiter2.attempts);
        sqliteStatement.bindLong(3, attemptLimiter2.failures);
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        sqliteStatement.bindLong(4, attemptLimiter2.blocked ? 1L : 0L);
        sqliteStatement.bindLong(5, attemptLimiter2.blockedUntil);
    }

    public CartonInserter(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `Carton`(`toto`,`nb_jaune`,`nb_rouge`,`is_suspendu`,`time_suspension_finish`) VALUES (?,?,?,?,?)";
    }
}

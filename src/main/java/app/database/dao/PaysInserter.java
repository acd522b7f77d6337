/*
 * Inserts CountryInfo objects as Pays rows with INSERT OR ABORT, binding countryCode to code and
 * conference to conf; either value may be null and is then bound as SQL NULL. A conflicting insert
 * fails instead of replacing, unlike PaysReplacer, which binds the values the same way.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.CountryInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaysInserter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object entity) {
        CountryInfo country = (CountryInfo) entity;
        String code = country.countryCode;
        if (code == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, code);
        }
        String conference = country.conference;
        if (conference == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, conference);
        }
    }

    public PaysInserter(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `Pays`(`code`,`conf`) VALUES (?,?)";
    }
}

/*
 * Writes CountryInfo objects into Pays with INSERT OR REPLACE, binding countryCode and conference
 * exactly as PaysInserter does. When the new row conflicts with a stored row on a unique key, the
 * stored row is deleted and this one is written, so calling it again with a new conference changes
 * conf.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.CountryInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaysReplacer extends EntityInsertionAdapter {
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

    public PaysReplacer(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Pays`(`code`,`conf`) VALUES (?,?)";
    }
}

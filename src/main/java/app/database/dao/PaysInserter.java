package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.CountryInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaysInserter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Both columns may be null. A null field binds SQL NULL instead of the string "null".
        CountryInfo countryInfo2 = (CountryInfo) obj;
        String str = countryInfo2.countryCode;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = countryInfo2.conference;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
    }

    public PaysInserter(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        // Under ABORT, an existing code with a key conflict fails. PaysReplacer writes the same
        // columns with REPLACE.
        return "INSERT OR ABORT INTO `Pays`(`code`,`conf`) VALUES (?,?)";
    }
}

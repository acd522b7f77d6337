package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.CountryInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaysReplacer extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Binds the same columns as PaysInserter.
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

    public PaysReplacer(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        // Under REPLACE, a conflicting row is deleted and rewritten, so the latest conf wins.
        return "INSERT OR REPLACE INTO `Pays`(`code`,`conf`) VALUES (?,?)";
    }
}

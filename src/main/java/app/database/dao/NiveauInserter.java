package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.MenuEntry;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NiveauInserter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        MenuEntry menuEntry2 = (MenuEntry) obj;
        // Nine parameters in the column order of createQuery. The fields map to niveauType,
        // niveau_info, parent type, parent info, nb_level, nb_level_passed, nom, drawableId, and
        // rightDrawableId.
        String str = menuEntry2.type;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = menuEntry2.argument;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = menuEntry2.parentType;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        String str4 = menuEntry2.parentArgument;
        if (str4 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str4);
        }
        // order and position are stored as nb_level and nb_level_passed.
        sqliteStatement.bindLong(5, menuEntry2.order);
        sqliteStatement.bindLong(6, menuEntry2.position);
        String str5 = menuEntry2.title;
        if (str5 == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindString(7, str5);
        }
        sqliteStatement.bindLong(8, menuEntry2.drawableId);
        sqliteStatement.bindLong(9, menuEntry2.rightDrawableId);
    }

    public NiveauInserter(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        // Under IGNORE, a row whose key already exists is skipped, so rerunning the seed keeps the
        // saved progress.
        return "INSERT OR IGNORE INTO `Niveau`(`niveauType`,`niveau_info`,`niveau_parent_type`,`niveau_parent_info`,`nb_level`,`nb_level_passed`,`nom`,`drawableId`,`rightDrawableId`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}

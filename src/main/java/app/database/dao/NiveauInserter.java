/*
 * Writes MenuEntry objects as Niveau rows with INSERT OR IGNORE, so an entry that conflicts with a
 * stored row leaves that row, including its nb_level_passed, unchanged. Fields map in column
 * order: type, argument, parentType, parentArgument, order, position, title, drawableId and
 * rightDrawableId. Any absent string is bound as NULL.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.MenuEntry;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NiveauInserter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object entity) {
        MenuEntry entry = (MenuEntry) entity;
        String type = entry.type;
        if (type == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, type);
        }
        String argument = entry.argument;
        if (argument == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, argument);
        }
        // The parent type and info link this row to its parent; NiveauChildrenLoader matches on
        // this pair when it lists children.
        String parentType = entry.parentType;
        if (parentType == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, parentType);
        }
        String parentArgument = entry.parentArgument;
        if (parentArgument == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, parentArgument);
        }
        // order is stored as nb_level and position as nb_level_passed; NiveauChildrenLoader reads
        // both back to compute the completion percentage and decide on the check icon.
        sqliteStatement.bindLong(5, entry.order);
        sqliteStatement.bindLong(6, entry.position);
        String title = entry.title;
        if (title == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindString(7, title);
        }
        sqliteStatement.bindLong(8, entry.drawableId);
        sqliteStatement.bindLong(9, entry.rightDrawableId);
    }

    public NiveauInserter(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `Niveau`(`niveauType`,`niveau_info`,`niveau_parent_type`,`niveau_parent_info`,`nb_level`,`nb_level_passed`,`nom`,`drawableId`,`rightDrawableId`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}

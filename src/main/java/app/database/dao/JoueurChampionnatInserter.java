/*
 * Inserts PlayerChampionship objects into JoueurChampionnat with INSERT OR ABORT. playerId goes to
 * id_joueur, championshipId to id_championnat and matchCount to nb_match, so a constraint conflict
 * fails the insert instead of overwriting the stored row.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerChampionship;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class JoueurChampionnatInserter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object entity) {
        PlayerChampionship row = (PlayerChampionship) entity;
        sqliteStatement.bindLong(1, row.playerId);
        String championshipId = row.championshipId;
        // The championship id is a string and may be null; in that case it is bound as SQL NULL,
        // not skipped, which keeps the placeholder positions aligned.
        if (championshipId == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, championshipId);
        }
        sqliteStatement.bindLong(3, row.matchCount);
    }

    public JoueurChampionnatInserter(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `JoueurChampionnat`(`id_joueur`,`id_championnat`,`nb_match`) VALUES (?,?,?)";
    }
}

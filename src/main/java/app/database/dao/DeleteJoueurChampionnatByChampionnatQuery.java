/*
 * Holds a reusable DELETE that removes every joueurchampionnat row whose id_championnat equals the
 * single bound parameter; matching zero rows is not an error.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteJoueurChampionnatByChampionnatQuery extends SharedSQLiteStatement {
    public DeleteJoueurChampionnatByChampionnatQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM joueurchampionnat WHERE id_championnat = ?";
    }
}

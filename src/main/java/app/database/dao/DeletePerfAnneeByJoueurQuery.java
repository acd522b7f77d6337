/*
 * Holds a reusable DELETE that removes every PerfAnnee row whose id_joueur equals the one bound
 * parameter.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class DeletePerfAnneeByJoueurQuery extends SharedSQLiteStatement {
    public DeletePerfAnneeByJoueurQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM PerfAnnee WHERE id_joueur = ?";
    }
}

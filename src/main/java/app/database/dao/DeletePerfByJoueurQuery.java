/*
 * Holds a reusable DELETE that removes every perf row whose id_joueur equals the one bound
 * parameter.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class DeletePerfByJoueurQuery extends SharedSQLiteStatement {
    public DeletePerfByJoueurQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM perf WHERE id_joueur = ?";
    }
}

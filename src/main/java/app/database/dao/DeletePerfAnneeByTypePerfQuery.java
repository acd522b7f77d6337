/*
 * Holds a reusable DELETE that removes every perfannee row whose id_type_perf equals the one bound
 * parameter.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class DeletePerfAnneeByTypePerfQuery extends SharedSQLiteStatement {
    public DeletePerfAnneeByTypePerfQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM perfannee WHERE id_type_perf = ?";
    }
}

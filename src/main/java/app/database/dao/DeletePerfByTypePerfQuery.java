/*
 * Holds a reusable DELETE that removes every perf row whose id_type_perf equals the one bound
 * parameter.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class DeletePerfByTypePerfQuery extends SharedSQLiteStatement {
    public DeletePerfByTypePerfQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM perf WHERE id_type_perf = ?";
    }
}

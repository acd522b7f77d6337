/*
 * Holds a reusable DELETE that removes every joueurclub row whose id_club equals the one bound
 * parameter.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteJoueurClubByClubQuery extends SharedSQLiteStatement {
    public DeleteJoueurClubByClubQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM joueurclub WHERE id_club = ?";
    }
}

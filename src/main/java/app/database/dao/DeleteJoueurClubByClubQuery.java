package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import roomdb.StatementCache;

public final class DeleteJoueurClubByClubQuery extends StatementCache {
    public DeleteJoueurClubByClubQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM joueurclub WHERE id_club = ?";
    }
}

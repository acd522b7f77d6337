package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import roomdb.StatementCache;

public final class DeleteJoueurClubByJoueurQuery extends StatementCache {
    public DeleteJoueurClubByJoueurQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        // The single parameter is the player id. All club links for that player are removed.
        return "DELETE FROM joueurclub WHERE id_joueur = ?";
    }
}

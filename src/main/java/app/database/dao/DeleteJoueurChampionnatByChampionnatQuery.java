package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import roomdb.StatementCache;

public final class DeleteJoueurChampionnatByChampionnatQuery extends StatementCache {
    public DeleteJoueurChampionnatByChampionnatQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        // The single parameter is the championship id, matched against id_championnat.
        return "DELETE FROM joueurchampionnat WHERE id_championnat = ?";
    }
}

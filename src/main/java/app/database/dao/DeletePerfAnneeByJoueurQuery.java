package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import roomdb.StatementCache;

public final class DeletePerfAnneeByJoueurQuery extends StatementCache {
    public DeletePerfAnneeByJoueurQuery(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        // Unlike perf, this clears per-year PerfAnnee rows for the player.
        return "DELETE FROM PerfAnnee WHERE id_joueur = ?";
    }
}

package app.database.dao;

import android.database.Cursor;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Club;
import app.model.MenuEntry;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class BelviZaDaoImpl implements DaoModels {
    public final RoomDatabase __db;
    public final JoueurInsertOrAbortAdapter playerAdapter;
    public final ClubInsertion clubAdapter;
    public final ChampionnatInsertOrAbortAdapter championshipAdapter;
    public final TypePerfInsertion performanceTypeAdapter;
    public final JoueurClubInsertion playerClubAdapter;
    public final PerfInsertion playerPerformanceAdapter;
    public final PerfAnneeInsertion playerPerformanceYearAdapter;
    public final JoueurChampionnatInserter joueurChampionnatInserter;
    public final PaysInserter paysInserter;
    public final TransfertInserter transfertInserter;
    public final NiveauInserter niveauInserter;
    public final CartonInserter cartonInserter;
    public final PaysReplacer paysReplacer;
    public final JoueurInsertOrReplaceAdapter playerInsertionAdapter;
    public final ClubInsertOrReplaceAdapter clubInsertionAdapter;
    public final ChampionnatInsertOrReplaceAdapter championshipInsertionAdapter;
    public final TypePerfInsertAdapter perfTypeInsertionAdapter;
    public final JoueurClubInsertOrIgnoreAdapter playerClubInsertionAdapter;
    public final JoueurChampionnatInsertAdapter playerChampionshipInsertionAdapter;
    public final PerfInsertAdapter perfInsertionAdapter;
    public final PerfAnneeInsertAdapter yearlyPerfInsertionAdapter;
    public final TransfertInsertAdapter rankingInsertionAdapter;
    public final PerfDeletionAdapter perfDeletionAdapter;
    public final PerfAnneeDeletionAdapter yearlyPerfDeletionAdapter;
    public final TypePerfDeletionAdapter perfTypeDeletionAdapter;
    public final JoueurClubDeletionAdapter playerClubDeletionAdapter;
    public final JoueurChampionnatDeletionAdapter playerChampionshipDeletionAdapter;
    public final TransfertDeletion rankingDeletionAdapter;
    public final PaysDeletionAdapter countryDeletionAdapter;
    public final CartonUpdate cartonUpdateAdapter;
    public final NiveauUpdate menuEntryUpdateAdapter;
    public final DeleteJoueurClubByClubQuery deleteJoueurClubByClubQuery;
    public final DeleteJoueurChampionnatByChampionnatQuery deleteJoueurChampionnatByChampionnatQuery;
    public final DeletePerfByJoueurQuery deletePerfByJoueurQuery;
    public final DeletePerfAnneeByJoueurQuery deletePerfAnneeByJoueurQuery;
    public final DeletePerfByTypePerfQuery deletePerfByTypePerfQuery;
    public final DeletePerfAnneeByTypePerfQuery deletePerfAnneeByTypePerfQuery;
    public final DeleteJoueurClubByJoueurQuery deleteJoueurClubByJoueurQuery;
    public final JoueurDeleteByIdStatement deletePlayerStatement;
    public final ClubDeleteByIdStatement deleteClubStatement;
    public final ChampionnatDeleteByIdStatement deleteChampionshipStatement;
    public final TransfertDeleteByJoueurStatement deleteTransfersByPlayerStatement;
    public final JoueurChampionnatDeleteByJoueurStatement deletePlayerChampionshipsByPlayerStatement;
    public final NiveauDeleteAllStatement deleteMenuStatement;

    /**
     * Every statement is built once here against the same database and reused for the DAO's
     * lifetime.
     */
    public BelviZaDaoImpl(AppDataBase appDataBase) {
        this.__db = appDataBase;
        this.playerAdapter = new JoueurInsertOrAbortAdapter(appDataBase);
        this.clubAdapter = new ClubInsertion(appDataBase);
        this.championshipAdapter = new ChampionnatInsertOrAbortAdapter(appDataBase);
        this.performanceTypeAdapter = new TypePerfInsertion(appDataBase);
        this.playerClubAdapter = new JoueurClubInsertion(appDataBase);
        this.playerPerformanceAdapter = new PerfInsertion(appDataBase);
        this.playerPerformanceYearAdapter = new PerfAnneeInsertion(appDataBase);
        this.joueurChampionnatInserter = new JoueurChampionnatInserter(appDataBase);
        this.paysInserter = new PaysInserter(appDataBase);
        this.transfertInserter = new TransfertInserter(appDataBase);
        this.niveauInserter = new NiveauInserter(appDataBase);
        this.cartonInserter = new CartonInserter(appDataBase);
        this.paysReplacer = new PaysReplacer(appDataBase);
        this.playerInsertionAdapter = new JoueurInsertOrReplaceAdapter(appDataBase);
        this.clubInsertionAdapter = new ClubInsertOrReplaceAdapter(appDataBase);
        this.championshipInsertionAdapter = new ChampionnatInsertOrReplaceAdapter(appDataBase);
        this.perfTypeInsertionAdapter = new TypePerfInsertAdapter(appDataBase);
        this.playerClubInsertionAdapter = new JoueurClubInsertOrIgnoreAdapter(appDataBase);
        this.playerChampionshipInsertionAdapter = new JoueurChampionnatInsertAdapter(appDataBase);
        this.perfInsertionAdapter = new PerfInsertAdapter(appDataBase);
        this.yearlyPerfInsertionAdapter = new PerfAnneeInsertAdapter(appDataBase);
        this.rankingInsertionAdapter = new TransfertInsertAdapter(appDataBase);
        this.perfDeletionAdapter = new PerfDeletionAdapter(appDataBase);
        this.yearlyPerfDeletionAdapter = new PerfAnneeDeletionAdapter(appDataBase);
        this.perfTypeDeletionAdapter = new TypePerfDeletionAdapter(appDataBase);
        this.playerClubDeletionAdapter = new JoueurClubDeletionAdapter(appDataBase);
        this.playerChampionshipDeletionAdapter = new JoueurChampionnatDeletionAdapter(appDataBase);
        this.rankingDeletionAdapter = new TransfertDeletion(appDataBase);
        this.countryDeletionAdapter = new PaysDeletionAdapter(appDataBase);
        this.cartonUpdateAdapter = new CartonUpdate(appDataBase);
        this.menuEntryUpdateAdapter = new NiveauUpdate(appDataBase);
        this.deleteJoueurClubByClubQuery = new DeleteJoueurClubByClubQuery(appDataBase);
        this.deleteJoueurChampionnatByChampionnatQuery = new DeleteJoueurChampionnatByChampionnatQuery(appDataBase);
        this.deletePerfByJoueurQuery = new DeletePerfByJoueurQuery(appDataBase);
        this.deletePerfAnneeByJoueurQuery = new DeletePerfAnneeByJoueurQuery(appDataBase);
        this.deletePerfByTypePerfQuery = new DeletePerfByTypePerfQuery(appDataBase);
        this.deletePerfAnneeByTypePerfQuery = new DeletePerfAnneeByTypePerfQuery(appDataBase);
        this.deleteJoueurClubByJoueurQuery = new DeleteJoueurClubByJoueurQuery(appDataBase);
        this.deletePlayerStatement = new JoueurDeleteByIdStatement(appDataBase);
        this.deleteClubStatement = new ClubDeleteByIdStatement(appDataBase);
        this.deleteChampionshipStatement = new ChampionnatDeleteByIdStatement(appDataBase);
        this.deleteTransfersByPlayerStatement = new TransfertDeleteByJoueurStatement(appDataBase);
        this.deletePlayerChampionshipsByPlayerStatement = new JoueurChampionnatDeleteByJoueurStatement(appDataBase);
        this.deleteMenuStatement = new NiveauDeleteAllStatement(appDataBase);
    }

    /**
     * Returns null when no club has this id. Only the first row is read if more match.
     */
    public final Club getClubById(int i) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM club WHERE id = ?", 1);
        sqlQueryAcquire.bindLong(1, i);
        Cursor cursorQuery = this.__db.query(sqlQueryAcquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("nom");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("stade");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("capacite_stade");
            // Column indexes are resolved before moveToFirst, so a missing column throws even when
            // no row matches.
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("championnat");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("prix");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("points");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("icon");
            Club club = null;
            if (cursorQuery.moveToFirst()) {
                club = new Club(cursorQuery.getInt(columnIndexOrThrow), cursorQuery.getString(columnIndexOrThrow2), cursorQuery.getString(columnIndexOrThrow3), cursorQuery.getInt(columnIndexOrThrow4), cursorQuery.getString(columnIndexOrThrow5), cursorQuery.getInt(columnIndexOrThrow6), cursorQuery.getString(columnIndexOrThrow8));
                // Points are read from the cursor but never passed to Club, so the stored points
                // do not appear in the result.
                cursorQuery.getFloat(columnIndexOrThrow7);
            }
            return club;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }

    /**
     * Both keys are bound as SQL NULL when null. Since NULL never equals NULL in SQL, a null
     * argument always yields null here.
     */
    public final MenuEntry getNiveauByTypeAndInfo(String str, String str2) {
        RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM Niveau WHERE niveauType = ? AND niveau_info = ?", 2);
        if (str == null) {
            sqlQueryAcquire.bindNull(1);
        } else {
            sqlQueryAcquire.bindString(1, str);
        }
        if (str2 == null) {
            sqlQueryAcquire.bindNull(2);
        } else {
            sqlQueryAcquire.bindString(2, str2);
        }
        Cursor cursorQuery = this.__db.query(sqlQueryAcquire);
        try {
            int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("niveauType");
            int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("niveau_info");
            int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("niveau_parent_type");
            int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("niveau_parent_info");
            int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("nb_level");
            int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("nb_level_passed");
            int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("nom");
            int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("drawableId");
            int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("rightDrawableId");
            MenuEntry menuEntry = null;
            if (cursorQuery.moveToFirst()) {
                // The argument order must follow MenuEntry's constructor: type, info, parent type,
                // parent info, level count, passed count, name, two drawable ids.
                menuEntry = new MenuEntry(cursorQuery.getString(columnIndexOrThrow), cursorQuery.getString(columnIndexOrThrow2), cursorQuery.getString(columnIndexOrThrow3), cursorQuery.getString(columnIndexOrThrow4), cursorQuery.getInt(columnIndexOrThrow5), cursorQuery.getInt(columnIndexOrThrow6), cursorQuery.getString(columnIndexOrThrow7), cursorQuery.getInt(columnIndexOrThrow8), cursorQuery.getInt(columnIndexOrThrow9));
            }
            return menuEntry;
        } finally {
            cursorQuery.close();
            sqlQueryAcquire.release();
        }
    }
}

/*
 * Implements QuizDao on top of a Room database. The constructor builds one adapter or shared
 * statement per write operation, all bound to the same database, and the two lookup methods run
 * hand-written SELECTs directly against it. Both lookups follow one pattern: acquire a pooled
 * RoomSQLiteQuery, bind parameters by position, query through __db, map at most the first row into
 * a model object, then close the cursor and release the query in a finally block. The database
 * handle is public, and NiveauChildrenLoader runs its own child query through it using the same
 * pattern.
 */
package app.database.dao;

import android.database.Cursor;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Club;
import app.model.MenuEntry;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class BelviZaDaoImpl implements QuizDao {
    /**
     * Database that every adapter and query in this class runs against; NiveauChildrenLoader reads
     * this field directly to run its own SELECT.
     */
    public final RoomDatabase __db;
    public final JoueurInsertOrAbortAdapter playerAdapter;
    public final ClubInsertion clubAdapter;
    public final ChampionnatInsertOrAbortAdapter championshipAdapter;
    public final TypePerfInsertion performanceTypeAdapter;
    public final JoueurClubInsertion playerClubAdapter;
    public final PerfInsertion playerPerformanceAdapter;
    public final PerfAnneeInsertion playerPerformanceYearAdapter;
    /**
     * Entity inserters whose SQL is visible: JoueurChampionnat, Pays, Transfert and Carton rows
     * use INSERT OR ABORT, so a constraint conflict fails the statement, while Niveau rows use
     * INSERT OR IGNORE, so a conflicting row is skipped and the stored one is kept.
     */
    public final JoueurChampionnatInserter joueurChampionnatInserter;
    public final PaysInserter paysInserter;
    public final TransfertInserter transfertInserter;
    public final NiveauInserter niveauInserter;
    public final CartonInserter cartonInserter;
    /**
     * Binds the same two Pays columns as paysInserter but uses INSERT OR REPLACE, so a row that
     * conflicts on a unique key is deleted and the new one is written in its place.
     */
    public final PaysReplacer paysReplacer;
    public final JoueurInsertOrReplaceAdapter playerInsertionAdapter;
    public final ClubInsertOrReplaceAdapter clubInsertionAdapter;
    public final ChampionnatInsertOrReplaceAdapter championshipInsertionAdapter;
    public final TypePerfInsertAdapter perfTypeInsertionAdapter;
    public final JoueurClubInsertOrIgnoreAdapter playerClubInsertionAdapter;
    public final JoueurChampionnatInsertAdapter playerChampionshipInsertionAdapter;
    public final PerfInsertAdapter perfInsertionAdapter;
    public final PerfAnneeInsertAdapter yearlyPerfInsertionAdapter;
    public final TransfertInsertAdapter transferInsertionAdapter;
    public final PerfDeletionAdapter perfDeletionAdapter;
    public final PerfAnneeDeletionAdapter yearlyPerfDeletionAdapter;
    public final TypePerfDeletionAdapter perfTypeDeletionAdapter;
    public final JoueurClubDeletionAdapter playerClubDeletionAdapter;
    public final JoueurChampionnatDeletionAdapter playerChampionshipDeletionAdapter;
    public final TransfertDeletion transferDeletionAdapter;
    public final PaysDeletionAdapter countryDeletionAdapter;
    public final CartonUpdate cartonUpdateAdapter;
    public final NiveauUpdate menuEntryUpdateAdapter;
    /**
     * Shared DELETE statements, each with one positional parameter giving the joueur, club,
     * championnat or type_perf id to clear from a link or performance table; Room reuses one
     * compiled statement per instance between acquire and release.
     */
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
     * Gives every adapter the same database; building them does not touch the database, because
     * Room compiles each statement on first use.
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
        this.transferInsertionAdapter = new TransfertInsertAdapter(appDataBase);
        this.perfDeletionAdapter = new PerfDeletionAdapter(appDataBase);
        this.yearlyPerfDeletionAdapter = new PerfAnneeDeletionAdapter(appDataBase);
        this.perfTypeDeletionAdapter = new TypePerfDeletionAdapter(appDataBase);
        this.playerClubDeletionAdapter = new JoueurClubDeletionAdapter(appDataBase);
        this.playerChampionshipDeletionAdapter = new JoueurChampionnatDeletionAdapter(appDataBase);
        this.transferDeletionAdapter = new TransfertDeletion(appDataBase);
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
     * Returns the club whose id equals clubId, or null when no row matches. Column positions are
     * looked up by name, and getColumnIndexOrThrow throws IllegalArgumentException if the result
     * lacks a column, so a schema rename fails here instead of yielding misplaced data.
     */
    public final Club getClubById(int clubId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM club WHERE id = ?", 1);
        query.bindLong(1, clubId);
        Cursor cursor = this.__db.query(query);
        try {
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int nomColumn = cursor.getColumnIndexOrThrow("nom");
            int stadeColumn = cursor.getColumnIndexOrThrow("stade");
            int capaciteStadeColumn = cursor.getColumnIndexOrThrow("capacite_stade");
            int championnatColumn = cursor.getColumnIndexOrThrow("championnat");
            int prixColumn = cursor.getColumnIndexOrThrow("prix");
            int pointsColumn = cursor.getColumnIndexOrThrow("points");
            int iconColumn = cursor.getColumnIndexOrThrow("icon");
            Club club = null;
            // Only the first row is read; moveToFirst returns false on an empty result, which
            // leaves club null.
            if (cursor.moveToFirst()) {
                club = new Club(cursor.getInt(idColumn), cursor.getString(nomColumn), cursor.getString(stadeColumn), cursor.getInt(capaciteStadeColumn), cursor.getString(championnatColumn), cursor.getInt(prixColumn), cursor.getString(iconColumn));
                cursor.getFloat(pointsColumn);
            }
            return club;
        } finally {
            // Runs even when mapping throws; release hands the query back to Room's shared pool,
            // so the query object must not be used afterwards.
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks up the Niveau row keyed by niveauType and niveau_info and maps it into a MenuEntry, or
     * returns null when nothing matches. A null argument is bound as SQL NULL, and because NULL =
     * NULL is never true in SQL, passing null for either key always returns null.
     */
    public final MenuEntry getNiveauByTypeAndInfo(String type, String info) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Niveau WHERE niveauType = ? AND niveau_info = ?", 2);
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        if (info == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, info);
        }
        Cursor cursor = this.__db.query(query);
        try {
            int niveauTypeColumn = cursor.getColumnIndexOrThrow("niveauType");
            int niveauInfoColumn = cursor.getColumnIndexOrThrow("niveau_info");
            int niveauParentTypeColumn = cursor.getColumnIndexOrThrow("niveau_parent_type");
            int niveauParentInfoColumn = cursor.getColumnIndexOrThrow("niveau_parent_info");
            int nbLevelColumn = cursor.getColumnIndexOrThrow("nb_level");
            int nbLevelPassedColumn = cursor.getColumnIndexOrThrow("nb_level_passed");
            int nomColumn = cursor.getColumnIndexOrThrow("nom");
            int drawableIdColumn = cursor.getColumnIndexOrThrow("drawableId");
            int rightDrawableIdColumn = cursor.getColumnIndexOrThrow("rightDrawableId");
            MenuEntry menuEntry = null;
            // Columns are passed in table order; nb_level becomes order and nb_level_passed
            // becomes position, the same mapping that NiveauInserter writes.
            if (cursor.moveToFirst()) {
                menuEntry = new MenuEntry(cursor.getString(niveauTypeColumn), cursor.getString(niveauInfoColumn), cursor.getString(niveauParentTypeColumn), cursor.getString(niveauParentInfoColumn), cursor.getInt(nbLevelColumn), cursor.getInt(nbLevelPassedColumn), cursor.getString(nomColumn), cursor.getInt(drawableIdColumn), cursor.getInt(rightDrawableIdColumn));
            }
            return menuEntry;
        } finally {
            cursor.close();
            query.release();
        }
    }
}

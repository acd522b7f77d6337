package app.database.dao;

import android.database.Cursor;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Club;
import app.model.MenuEntry;
import roomdb.BaseDatabase;
import roomdb.SqlQuery;

public final class BelviZaDaoImpl implements DaoModels {
    public final BaseDatabase __db;
    // Statements without a known query are numbered in the order the DAO creates them.
    public final DaoStatementOne statementOne;
    public final DaoStatementTwo statementTwo;
    public final DaoStatementThree statementThree;
    public final DaoStatementFour statementFour;
    public final DaoStatementFive statementFive;
    public final DaoStatementSix statementSix;
    public final DaoStatementSeven statementSeven;
    public final JoueurChampionnatInserter joueurChampionnatInserter;
    public final PaysInserter paysInserter;
    public final TransfertInserter transfertInserter;
    public final NiveauInserter niveauInserter;
    public final CartonInserter cartonInserter;
    public final PaysReplacer paysReplacer;
    public final DaoStatementFourteen statementFourteen;
    public final DaoStatementFifteen statementFifteen;
    public final DaoStatementSixteen statementSixteen;
    public final DaoStatementSeventeen statementSeventeen;
    public final DaoStatementEighteen statementEighteen;
    public final DaoStatementNineteen statementNineteen;
    public final DaoStatementTwenty statementTwenty;
    public final DaoStatementTwentyOne statementTwentyOne;
    public final DaoStatementTwentyTwo statementTwentyTwo;
    public final DaoStatementTwentyThree statementTwentyThree;
    public final DaoStatementTwentyFour statementTwentyFour;
    public final DaoStatementTwentyFive statementTwentyFive;
    public final DaoStatementTwentySix statementTwentySix;
    public final DaoStatementTwentySeven statementTwentySeven;
    public final DaoStatementTwentyEight statementTwentyEight;
    public final DaoStatementTwentyNine statementTwentyNine;
    public final DaoStatementThirty statementThirty;
    public final DaoStatementThirtyOne statementThirtyOne;
    public final DeleteJoueurClubByClubQuery deleteJoueurClubByClubQuery;
    public final DeleteJoueurChampionnatByChampionnatQuery deleteJoueurChampionnatByChampionnatQuery;
    public final DeletePerfByJoueurQuery deletePerfByJoueurQuery;
    public final DeletePerfAnneeByJoueurQuery deletePerfAnneeByJoueurQuery;
    public final DeletePerfByTypePerfQuery deletePerfByTypePerfQuery;
    public final DeletePerfAnneeByTypePerfQuery deletePerfAnneeByTypePerfQuery;
    public final DeleteJoueurClubByJoueurQuery deleteJoueurClubByJoueurQuery;
    public final DaoStatementThirtyNine statementThirtyNine;
    public final DaoStatementForty statementForty;
    public final DaoStatementFortyOne statementFortyOne;
    public final DaoStatementFortyTwo statementFortyTwo;
    public final DaoStatementFortyThree statementFortyThree;
    public final DaoStatementFortyFour statementFortyFour;

    /**
     * Every statement is built once here against the same database and reused for the DAO's
     * lifetime.
     */
    public BelviZaDaoImpl(AppDataBase appDataBase) {
        this.__db = appDataBase;
        this.statementOne = new DaoStatementOne(appDataBase);
        this.statementTwo = new DaoStatementTwo(appDataBase);
        this.statementThree = new DaoStatementThree(appDataBase);
        this.statementFour = new DaoStatementFour(appDataBase);
        this.statementFive = new DaoStatementFive(appDataBase);
        this.statementSix = new DaoStatementSix(appDataBase);
        this.statementSeven = new DaoStatementSeven(appDataBase);
        this.joueurChampionnatInserter = new JoueurChampionnatInserter(appDataBase);
        this.paysInserter = new PaysInserter(appDataBase);
        this.transfertInserter = new TransfertInserter(appDataBase);
        this.niveauInserter = new NiveauInserter(appDataBase);
        this.cartonInserter = new CartonInserter(appDataBase);
        this.paysReplacer = new PaysReplacer(appDataBase);
        this.statementFourteen = new DaoStatementFourteen(appDataBase);
        this.statementFifteen = new DaoStatementFifteen(appDataBase);
        this.statementSixteen = new DaoStatementSixteen(appDataBase);
        this.statementSeventeen = new DaoStatementSeventeen(appDataBase);
        this.statementEighteen = new DaoStatementEighteen(appDataBase);
        this.statementNineteen = new DaoStatementNineteen(appDataBase);
        this.statementTwenty = new DaoStatementTwenty(appDataBase);
        this.statementTwentyOne = new DaoStatementTwentyOne(appDataBase);
        this.statementTwentyTwo = new DaoStatementTwentyTwo(appDataBase);
        this.statementTwentyThree = new DaoStatementTwentyThree(appDataBase);
        this.statementTwentyFour = new DaoStatementTwentyFour(appDataBase);
        this.statementTwentyFive = new DaoStatementTwentyFive(appDataBase);
        this.statementTwentySix = new DaoStatementTwentySix(appDataBase);
        this.statementTwentySeven = new DaoStatementTwentySeven(appDataBase);
        this.statementTwentyEight = new DaoStatementTwentyEight(appDataBase);
        this.statementTwentyNine = new DaoStatementTwentyNine(appDataBase);
        this.statementThirty = new DaoStatementThirty(appDataBase);
        this.statementThirtyOne = new DaoStatementThirtyOne(appDataBase);
        this.deleteJoueurClubByClubQuery = new DeleteJoueurClubByClubQuery(appDataBase);
        this.deleteJoueurChampionnatByChampionnatQuery = new DeleteJoueurChampionnatByChampionnatQuery(appDataBase);
        this.deletePerfByJoueurQuery = new DeletePerfByJoueurQuery(appDataBase);
        this.deletePerfAnneeByJoueurQuery = new DeletePerfAnneeByJoueurQuery(appDataBase);
        this.deletePerfByTypePerfQuery = new DeletePerfByTypePerfQuery(appDataBase);
        this.deletePerfAnneeByTypePerfQuery = new DeletePerfAnneeByTypePerfQuery(appDataBase);
        this.deleteJoueurClubByJoueurQuery = new DeleteJoueurClubByJoueurQuery(appDataBase);
        this.statementThirtyNine = new DaoStatementThirtyNine(appDataBase);
        this.statementForty = new DaoStatementForty(appDataBase);
        this.statementFortyOne = new DaoStatementFortyOne(appDataBase);
        this.statementFortyTwo = new DaoStatementFortyTwo(appDataBase);
        this.statementFortyThree = new DaoStatementFortyThree(appDataBase);
        this.statementFortyFour = new DaoStatementFortyFour(appDataBase);
    }

    /**
     * Returns null when no club has this id. Only the first row is read if more match.
     */
    public final Club getClubById(int i) {
        SqlQuery sqlQueryAcquire = SqlQuery.acquire(1, "SELECT * FROM club WHERE id = ?");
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
        SqlQuery sqlQueryAcquire = SqlQuery.acquire(2, "SELECT * FROM Niveau WHERE niveauType = ? AND niveau_info = ?");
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

/*
 * Seeds the local Room database from bundled CSV files the first time it runs, then hands off to
 * UpdateChecker. run reads the "init_data_2" flag from the "prefs" preferences. When the flag is
 * set, it posts progress 50 and goes straight to the update check. Otherwise it clears all tables
 * and inserts one AttemptLimiter row. It then loads each CSV through its row collector into a
 * list, copies the list to an array and inserts it through the matching DAO adapter in its own
 * transaction. Afterwards it builds the menu, posts 50, sets the flag and runs the update check;
 * MenuBuilder's static fields hold the shared database and saved positions.
 */
package app.dataload;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.database.dao.DatabaseQueries;
import app.database.dao.BelviZaDaoImpl;
import app.belviza.fragments.BaseQuizActivity;
import app.model.AttemptLimiter;
import app.model.Championship;
import app.model.Club;
import app.model.CountryInfo;
import app.model.MenuEntry;
import app.model.Player;
import app.model.PlayerChampionship;
import app.model.PlayerClub;
import app.model.PlayerPerformance;
import app.model.PlayerPerformanceYear;
import app.model.PerformanceType;
import app.model.Transfer;
import app.callbacks.CsvRowCollector;
import app.util.CsvLoader;
import callbacks.CountryCsvCollector;

public final class DataImportTask implements Runnable {

    /**
     * Context used for shared preferences, CSV loading and getting the database.
     */
    public final Context mContext;
    /**
     * Receives progress and is passed on to UpdateChecker; run casts it to BaseQuizActivity, so
     * any other implementation fails with ClassCastException at the first progress post.
     */
    public final MenuBuilder.MenuMarker mListener;

    public DataImportTask(Context context, MenuBuilder.MenuMarker listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public final void run() {
        // The flag is read before UpdateChecker is built, so on a first run the checker is built
        // with false even though seeding finishes before it runs.
        boolean importDone = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("init_data_2", false);
        UpdateChecker updateChecker = new UpdateChecker(mContext, importDone, mListener);

        boolean isAlreadyInit = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("init_data_2", false);

        // Both branches end this task's share of progress at 50, so the bar looks the same whether
        // the import ran or was skipped.
        if (isAlreadyInit) {
            final int targetProgress = 50;
            ((BaseQuizActivity) mListener).postOnMain(targetProgress);
            updateChecker.run();
            return;
        }

        BaseQuizActivity progressTarget = (BaseQuizActivity) mListener;
        progressTarget.postOnMain(0);
        // Stores the database handle in a static so that later steps and buildMenu use the
        // same instance.
        MenuBuilder.database = DatabaseQueries.getDatabase(mContext);
        DatabaseQueries.getDatabase(mContext);
        // positionCache is set before the tables are cleared, and so before buildMenu runs near
        // the end.
        MenuBuilder.positionCache = MenuBuilder.savedPositions(mContext);

        // The flag is only set after everything succeeds, so a run that was cut short comes back
        // here. Clearing first stops rows left by the partial run from sitting beside the new
        // inserts.
        MenuBuilder.database.clearAllTables();
        // A single AttemptLimiter row with zero counters and a false flag is seeded. It goes
        // through the DAO of DatabaseQueries.db, while the CSV tables use MenuBuilder.database.
        AttemptLimiter[] limiters = new AttemptLimiter[1];
        limiters[0] = new AttemptLimiter(0, 0, 0L, false);
        DatabaseQueries.getDatabase(mContext);
        BelviZaDaoImpl limiterDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        RoomDatabase limiterDb = limiterDao.__db;
        // Every insert uses this pattern. setTransactionSuccessful marks the batch for commit, and
        // endTransaction in finally either commits it or rolls it back if insert threw. A failing
        // table therefore leaves no partial rows, and the exception still leaves run before the
        // flag is written.
        limiterDb.beginTransaction();
        try {
            limiterDao.cartonInserter.insert(limiters);
            limiterDb.setTransactionSuccessful();
        } finally {
            limiterDb.endTransaction();
        }
        // Progress rises by 5 after each table's transaction ends, starting from 0 after the
        // clear.
        progressTarget.postOnMain(5);

        // Championship.
        final ArrayList<Championship> championships = new ArrayList<>();
        // CsvLoader reads the named file and hands each row to the collector, which appends parsed
        // records to the list.
        CsvRowCollector championshipVisitor = new CsvRowCollector(1, championships);
        CsvLoader.load(mContext, championshipVisitor, "championnats.csv");
        // The adapters take an array, so the list is copied element by element. For example, 3
        // parsed rows give a 3-element array inserted in one transaction; an empty file gives an
        // empty array.
        Championship[] championshipArray = new Championship[championships.size()];
        for (int i = 0; i < championshipArray.length; i++) {
            championshipArray[i] = championships.get(i);
        }
        BelviZaDaoImpl championshipDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase championshipDb = championshipDao.__db;
        championshipDb.beginTransaction();
        try {
            championshipDao.championshipAdapter.insert(championshipArray);
            championshipDb.setTransactionSuccessful();
        } finally {
            championshipDb.endTransaction();
        }
        progressTarget.postOnMain(10);

        // ----- Club

        final ArrayList<Club> clubs = new ArrayList<>();
        // ClubLineParser is the only collector in this method that also receives the Context.
        ClubLineParser clubVisitor = new ClubLineParser(mContext, clubs);
        CsvLoader.load(mContext, clubVisitor, "clubs.csv");
        Club[] clubArray = new Club[clubs.size()];
        for (int i = 0; i < clubArray.length; i++) {
            clubArray[i] = clubs.get(i);
        }
        BelviZaDaoImpl clubDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase clubDb = clubDao.__db;
        clubDb.beginTransaction();
        try {
            clubDao.clubAdapter.insert(clubArray);
            clubDb.setTransactionSuccessful();
        } finally {
            clubDb.endTransaction();
        }
        progressTarget.postOnMain(15);

        // ----- Player

        final ArrayList<Player> players = new ArrayList<>();
        // Players are read from joueurs.csv and go through playerAdapter, the same way as the
        // earlier tables.
        JoueurLineParser playerVisitor = new JoueurLineParser(players);
        CsvLoader.load(mContext, playerVisitor, "joueurs.csv");
        Player[] playerArray = new Player[players.size()];
        for (int i = 0; i < playerArray.length; i++) {
            playerArray[i] = players.get(i);
        }
        BelviZaDaoImpl playerDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase playerDb = playerDao.__db;
        playerDb.beginTransaction();
        try {
            playerDao.playerAdapter.insert(playerArray);
            playerDb.setTransactionSuccessful();
        } finally {
            playerDb.endTransaction();
        }
        progressTarget.postOnMain(20);

        // transferts.csv rows are stored as Transfer records through transfertInserter.
        final ArrayList<Transfer> transfers = new ArrayList<>();
        TransfertLineParser transferVisitor = new TransfertLineParser(transfers);
        CsvLoader.load(mContext, transferVisitor, "transferts.csv");
        Transfer[] transferArray = new Transfer[transfers.size()];
        for (int i = 0; i < transferArray.length; i++) {
            transferArray[i] = transfers.get(i);
        }
        BelviZaDaoImpl transferDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase transferDb = transferDao.__db;
        transferDb.beginTransaction();
        try {
            transferDao.transfertInserter.insert(transferArray);
            transferDb.setTransactionSuccessful();
        } finally {
            transferDb.endTransaction();
        }
        progressTarget.postOnMain(25);

        final ArrayList<CountryInfo> countries = new ArrayList<>();
        // Countries come from pays.csv through CountryCsvCollector and are stored through
        // paysInserter.
        CountryCsvCollector countryVisitor = new CountryCsvCollector(countries);
        CsvLoader.load(mContext, countryVisitor, "pays.csv");
        CountryInfo[] countryArray = new CountryInfo[countries.size()];
        for (int i = 0; i < countryArray.length; i++) {
            countryArray[i] = countries.get(i);
        }
        BelviZaDaoImpl countryDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase countryDb = countryDao.__db;
        countryDb.beginTransaction();
        try {
            countryDao.paysInserter.insert(countryArray);
            countryDb.setTransactionSuccessful();
        } finally {
            countryDb.endTransaction();
        }
        progressTarget.postOnMain(30);

        // ----- PlayerChampionship

        final ArrayList<PlayerChampionship> championshipPlayers = new ArrayList<>();
        // Player-to-championship links are read from joueur_championnat.csv and stored through
        // joueurChampionnatInserter.
        JoueurChampionnatLineParser playerChampionshipVisitor = new JoueurChampionnatLineParser(championshipPlayers);
        CsvLoader.load(mContext, playerChampionshipVisitor, "joueur_championnat.csv");
        PlayerChampionship[] playerChampionshipArray = new PlayerChampionship[championshipPlayers.size()];
        for (int i = 0; i < playerChampionshipArray.length; i++) {
            playerChampionshipArray[i] = championshipPlayers.get(i);
        }
        BelviZaDaoImpl playerChampionshipDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase playerChampionshipDb = playerChampionshipDao.__db;
        playerChampionshipDb.beginTransaction();
        try {
            playerChampionshipDao.joueurChampionnatInserter.insert(playerChampionshipArray);
            playerChampionshipDb.setTransactionSuccessful();
        } finally {
            playerChampionshipDb.endTransaction();
        }
        progressTarget.postOnMain(35);

        final ArrayList<PlayerClub> playerClubs = new ArrayList<>();
        // Player-to-club links are read from joueur_club.csv and stored through playerClubAdapter.
        JoueurClubLineParser playerClubVisitor = new JoueurClubLineParser(playerClubs);
        CsvLoader.load(mContext, playerClubVisitor, "joueur_club.csv");
        PlayerClub[] playerClubArray = new PlayerClub[playerClubs.size()];
        for (int i = 0; i < playerClubArray.length; i++) {
            playerClubArray[i] = playerClubs.get(i);
        }
        BelviZaDaoImpl playerClubDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase playerClubDb = playerClubDao.__db;
        playerClubDb.beginTransaction();
        try {
            playerClubDao.playerClubAdapter.insert(playerClubArray);
            playerClubDb.setTransactionSuccessful();
        } finally {
            playerClubDb.endTransaction();
        }
        progressTarget.postOnMain(40);

        final ArrayList<PerformanceType> performanceTypes = new ArrayList<>();
        // Performance types post no progress of their own; 45 is posted only once performance
        // types, performances and yearly performances have all been committed.
        TypePerfLineParser performanceTypeVisitor = new TypePerfLineParser(performanceTypes);
        CsvLoader.load(mContext, performanceTypeVisitor, "type_perf.csv");
        PerformanceType[] performanceTypeArray = new PerformanceType[performanceTypes.size()];
        for (int i = 0; i < performanceTypeArray.length; i++) {
            performanceTypeArray[i] = performanceTypes.get(i);
        }
        BelviZaDaoImpl performanceTypeDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase performanceTypeDb = performanceTypeDao.__db;
        performanceTypeDb.beginTransaction();
        try {
            performanceTypeDao.performanceTypeAdapter.insert(performanceTypeArray);
            performanceTypeDb.setTransactionSuccessful();
        } finally {
            performanceTypeDb.endTransaction();
        }

        final ArrayList<PlayerPerformance> performances = new ArrayList<>();
        // Performances from perfs.csv are collected by PickerCallback and inserted through
        // playerPerformanceAdapter.
        PickerCallback performanceVisitor = new PickerCallback(performances);
        CsvLoader.load(mContext, performanceVisitor, "perfs.csv");
        PlayerPerformance[] performanceArray = new PlayerPerformance[performances.size()];
        for (int i = 0; i < performanceArray.length; i++) {
            performanceArray[i] = performances.get(i);
        }
        BelviZaDaoImpl performanceDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase performanceDb = performanceDao.__db;
        performanceDb.beginTransaction();
        try {
            performanceDao.playerPerformanceAdapter.insert(performanceArray);
            performanceDb.setTransactionSuccessful();
        } finally {
            performanceDb.endTransaction();
        }

        final ArrayList<PlayerPerformanceYear> performanceYears = new ArrayList<>();
        // Yearly performance rows from perfs_annee.csv are collected by RankingPickerCallback and
        // inserted through playerPerformanceYearAdapter.
        RankingPickerCallback performanceYearVisitor = new RankingPickerCallback(0, performanceYears);
        CsvLoader.load(mContext, performanceYearVisitor, "perfs_annee.csv");
        PlayerPerformanceYear[] performanceYearArray = new PlayerPerformanceYear[performanceYears.size()];
        for (int i = 0; i < performanceYearArray.length; i++) {
            performanceYearArray[i] = performanceYears.get(i);
        }
        BelviZaDaoImpl performanceYearDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase performanceYearDb = performanceYearDao.__db;
        performanceYearDb.beginTransaction();
        try {
            performanceYearDao.playerPerformanceYearAdapter.insert(performanceYearArray);
            performanceYearDb.setTransactionSuccessful();
        } finally {
            performanceYearDb.endTransaction();
        }
        progressTarget.postOnMain(45);

        // buildMenu is called after every table commits and before the flag is written. If it
        // throws, the next launch repeats the full import from cleared tables.
        MenuBuilder.buildMenu(mContext);
        progressTarget.postOnMain(50);

        // apply writes the flag asynchronously. Any exception earlier in run leaves it false,
        // which sends the next run back through the import.
        mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("init_data_2", true).apply();

        // The update check runs last in both branches, after this task's progress has reached 50.
        updateChecker.run();
    }
}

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
import app.model.Ranking;
import app.callbacks.CsvRowCollector;
import app.util.CsvLoader;
import callbacks.CountryCsvCollector;

/**
 * Runnable that fills the local database from bundled CSV assets on first launch, reporting
 * progress 0 to 50, then hands off to UpdateChecker. Once the "init_data_2" flag is set, later
 * runs skip straight to the update check.
 */
public final class DataImportTask implements Runnable {

    public final Context mContext;
    public final MenuBuilder.MenuMarker mListener;

    public DataImportTask(Context context, MenuBuilder.MenuMarker listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public final void run() {
        // The flag is read twice from the same preference file; nothing between the two reads
        // writes it, so both values agree.
        boolean isAlreadyInit1 = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("init_data_2", false);
        UpdateChecker updateChecker = new UpdateChecker(mContext, isAlreadyInit1, mListener);

        boolean isAlreadyInit2 = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("init_data_2", false);

        // Already imported: jump the progress to 50, where the import would end, so the update
        // check reports from the same baseline.
        if (isAlreadyInit2) {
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
        // Level rows are read before clearAllTables below wipes them, so their stored positions
        // can be carried over to the fresh data.
        MenuBuilder.rankCache = MenuBuilder.savedPositions(mContext);

        // Wipes every table, not only those reloaded below, so anything not refilled here is empty
        // afterwards.
        MenuBuilder.database.clearAllTables();
        AttemptLimiter[] limitercontainer = new AttemptLimiter[1];
        // A single limiter row with zeroed counters is inserted so the table is never empty after
        // the reset.
        limitercontainer[0] = new AttemptLimiter(0, 0, 0L, false);
        DatabaseQueries.getDatabase(mContext);
        BelviZaDaoImpl limiterDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        RoomDatabase limiterDb = limiterDao.__db;
        // Every insert below uses its own transaction; a failure part way leaves the earlier
        // tables filled and the init flag unset, so the next launch clears everything and imports
        // again.
        limiterDb.beginTransaction();
        try {
            limiterDao.cartonInserter.insert(limitercontainer);
            limiterDb.setTransactionSuccessful();
        } finally {
            limiterDb.endTransaction();
        }
        // Progress rises by 5 after each file, reaching 45 after the last one. The type_perf and
        // perfs steps post nothing.
        progressTarget.postOnMain(5);

        // Championship.
        final ArrayList<Championship> championships = new ArrayList<>();
        CsvRowCollector championshipVisitor = new CsvRowCollector(1, championships);
        CsvLoader.load(mContext, championshipVisitor, "championnats.csv");
        // Copies the list into an array because the adapter's insert takes an array argument.
        Championship[] housingProjectArray = new Championship[championships.size()];
        for (int i = 0; i < housingProjectArray.length; i++) {
            housingProjectArray[i] = championships.get(i);
        }
        BelviZaDaoImpl championshipDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase championshipDb = championshipDao.__db;
        championshipDb.beginTransaction();
        try {
            championshipDao.championshipAdapter.insert(housingProjectArray);
            championshipDb.setTransactionSuccessful();
        } finally {
            championshipDb.endTransaction();
        }
        progressTarget.postOnMain(10);

        // ----- Club

        final ArrayList<Club> clubs = new ArrayList<>();
        TeamLineParser clubVisitor = new TeamLineParser(mContext, clubs);
        CsvLoader.load(mContext, clubVisitor, "clubs.csv");
        Club[] levelQuestionArray = new Club[clubs.size()];
        for (int i = 0; i < levelQuestionArray.length; i++) {
            levelQuestionArray[i] = clubs.get(i);
        }
        BelviZaDaoImpl clubDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase clubDb = clubDao.__db;
        clubDb.beginTransaction();
        try {
            clubDao.clubAdapter.insert(levelQuestionArray);
            clubDb.setTransactionSuccessful();
        } finally {
            clubDb.endTransaction();
        }
        progressTarget.postOnMain(15);

        // ----- Player

        final ArrayList<Player> players = new ArrayList<>();
        FixtureLineParser playerVisitor = new FixtureLineParser(players);
        CsvLoader.load(mContext, playerVisitor, "joueurs.csv");
        Player[] matchPronosticArray = new Player[players.size()];
        for (int i = 0; i < matchPronosticArray.length; i++) {
            matchPronosticArray[i] = players.get(i);
        }
        BelviZaDaoImpl playerDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase playerDb = playerDao.__db;
        playerDb.beginTransaction();
        try {
            playerDao.playerAdapter.insert(matchPronosticArray);
            playerDb.setTransactionSuccessful();
        } finally {
            playerDb.endTransaction();
        }
        progressTarget.postOnMain(20);

        // transferts.csv rows are stored as Ranking records through rankingAdapter, not as
        // PlayerClub.
        final ArrayList<Ranking> playerClubs = new ArrayList<>();
        StrictIntTripleParser playerClubVisitor = new StrictIntTripleParser(playerClubs);
        CsvLoader.load(mContext, playerClubVisitor, "transferts.csv");
        Ranking[] matht = new Ranking[playerClubs.size()];
        for (int i = 0; i < matht.length; i++) {
            matht[i] = playerClubs.get(i);
        }
        BelviZaDaoImpl rankingDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase rankingDb = rankingDao.__db;
        rankingDb.beginTransaction();
        try {
            rankingDao.transfertInserter.insert(matht);
            rankingDb.setTransactionSuccessful();
        } finally {
            rankingDb.endTransaction();
        }
        progressTarget.postOnMain(25);

        final ArrayList<CountryInfo> masterq = new ArrayList<>();
        CountryCsvCollector masterVisitor = new CountryCsvCollector(masterq);
        CsvLoader.load(mContext, masterVisitor, "pays.csv");
        CountryInfo[] masterqArray = new CountryInfo[masterq.size()];
        for (int i = 0; i < masterqArray.length; i++) {
            masterqArray[i] = masterq.get(i);
        }
        BelviZaDaoImpl countryDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase countryDb = countryDao.__db;
        countryDb.beginTransaction();
        try {
            countryDao.paysInserter.insert(masterqArray);
            countryDb.setTransactionSuccessful();
        } finally {
            countryDb.endTransaction();
        }
        progressTarget.postOnMain(30);

        // ----- PlayerChampionship

        final ArrayList<PlayerChampionship> championshipPlayers = new ArrayList<>();
        ForwardingCallback playerChampionshipVisitor = new ForwardingCallback(championshipPlayers);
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

        final ArrayList<PlayerClub> mathjList = new ArrayList<>();
        LenientIntTripleParser mathjVisitor = new LenientIntTripleParser(mathjList);
        CsvLoader.load(mContext, mathjVisitor, "joueur_club.csv");
        PlayerClub[] mathjArray = new PlayerClub[mathjList.size()];
        for (int i = 0; i < mathjArray.length; i++) {
            mathjArray[i] = mathjList.get(i);
        }
        BelviZaDaoImpl playerClubDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase playerClubDb = playerClubDao.__db;
        playerClubDb.beginTransaction();
        try {
            playerClubDao.playerClubAdapter.insert(mathjArray);
            playerClubDb.setTransactionSuccessful();
        } finally {
            playerClubDb.endTransaction();
        }
        progressTarget.postOnMain(40);

        final ArrayList<PerformanceType> chmpJList = new ArrayList<>();
        PlayerLineParser chmpJVisitor = new PlayerLineParser(chmpJList);
        // Performance types are inserted before the perfs and perfs_annee rows that follow.
        CsvLoader.load(mContext, chmpJVisitor, "type_perf.csv");
        PerformanceType[] chmpJArray = new PerformanceType[chmpJList.size()];
        for (int i = 0; i < chmpJArray.length; i++) {
            chmpJArray[i] = chmpJList.get(i);
        }
        BelviZaDaoImpl performanceTypeDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase performanceTypeDb = performanceTypeDao.__db;
        performanceTypeDb.beginTransaction();
        try {
            performanceTypeDao.performanceTypeAdapter.insert(chmpJArray);
            performanceTypeDb.setTransactionSuccessful();
        } finally {
            performanceTypeDb.endTransaction();
        }

        final ArrayList<PlayerPerformance> nChampionnatJoueurs = new ArrayList<>();
        PickerCallback nChampionnatJoueurVisitor = new PickerCallback(nChampionnatJoueurs);
        CsvLoader.load(mContext, nChampionnatJoueurVisitor, "perfs.csv");
        PlayerPerformance[] nChampionnatJoueurArray = new PlayerPerformance[nChampionnatJoueurs.size()];
        for (int i = 0; i < nChampionnatJoueurArray.length; i++) {
            nChampionnatJoueurArray[i] = nChampionnatJoueurs.get(i);
        }
        BelviZaDaoImpl performanceDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase performanceDb = performanceDao.__db;
        performanceDb.beginTransaction();
        try {
            performanceDao.playerPerformanceAdapter.insert(nChampionnatJoueurArray);
            performanceDb.setTransactionSuccessful();
        } finally {
            performanceDb.endTransaction();
        }

        final ArrayList<PlayerPerformanceYear> duoQueryList = new ArrayList<>();
        PickerCallback2 duoVisitor = new PickerCallback2(0, duoQueryList);
        CsvLoader.load(mContext, duoVisitor, "perfs_annee.csv");
        PlayerPerformanceYear[] duoQueryArray = new PlayerPerformanceYear[duoQueryList.size()];
        for (int i = 0; i < duoQueryArray.length; i++) {
            duoQueryArray[i] = duoQueryList.get(i);
        }
        BelviZaDaoImpl performanceYearDao = (BelviZaDaoImpl) MenuBuilder.database.getQuizDao();
        RoomDatabase performanceYearDb = performanceYearDao.__db;
        performanceYearDb.beginTransaction();
        try {
            performanceYearDao.playerPerformanceYearAdapter.insert(duoQueryArray);
            performanceYearDb.setTransactionSuccessful();
        } finally {
            performanceYearDb.endTransaction();
        }
        progressTarget.postOnMain(45);

        // Runs only after every table is filled, so it sees the complete data set.
        MenuBuilder.buildMenu(mContext);
        progressTarget.postOnMain(50);

        // Written last, after all inserts, so an import that stops early runs again in full.
        // apply() writes in the background and does not block this thread.
        mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("init_data_2", true).apply();

        // The update check runs on both paths; here it follows the full import.
        updateChecker.run();
    }
}

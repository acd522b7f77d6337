/*
 * Rebuilds the whole level menu table from the player, club and championship data. buildMenu first
 * takes the positive positions already stored, then walks two trees sorted by descending count:
 * regions with their countries under SELECTIONS_MENU, and regions with their championships and
 * clubs under CLUBS_MENU. tierFor turns each count into a tier, and a group with tier 0 is
 * dropped. Saved positions are copied onto entries with a matching type,argument key. The table is
 * then emptied and refilled in two separate transactions, and positionCache is cleared.
 */
package app.dataload;

import android.content.Context;
import android.database.Cursor;

import app.database.dao.QuizDao;
import app.database.dao.DatabaseQueries;
import app.database.dao.BelviZaDaoImpl;
import app.model.MenuEntry;
import com.velmeren.belviza.database.AppDataBase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

final public class MenuBuilder {
    /**
     * Static and shared between builds. When it is already non-null on entry, buildMenu uses it
     * instead of reading the table. It is set back to null only at the end of a build that
     * completes, so if an exception escapes earlier, the next build reuses the old map.
     */
    public static HashMap<String, Integer> positionCache;
    public static AppDataBase database;

    public interface MenuMarker {
    }

    /**
     * Groups per tier: 15 for TOP_CONF, TOP and MONDE; 10 for null and every other type, including
     * PAYS and CLUB.
     */
    public static int stepFor(String type) {
        if (type == null) return 10;
        switch (type) {
            case "TOP_CONF":
            case "TOP":
            case "MONDE":
                return 15;
            default:
                return 10;
        }

    }

    // 0 below 25 entries, then one more tier per step, capped at 20
    public static int tierFor(int total, String type) {
        if (total < 25) return 0;
        int step = stepFor(type);
        // Integer division, for example: 60 players as TOP_CONF give 1 + 35 / 15 = 3, and as PAYS
        // give 1 + 35 / 10 = 4. Exactly 25 gives tier 1. A TOP count of 400 gives 1 + 375 / 15 =
        // 26, which is capped to 20.
        return Math.min(20, 1 + (total - 25) / step);
    }

    /**
     * Every query and write runs synchronously on the calling thread. Nothing is returned; the
     * result is the replaced menu table.
     */
    public static void buildMenu(Context context) {
        // A rebuild after a server sync keeps the positions saved in the current menu table.
        if (positionCache == null) {
            positionCache = savedPositions(context);
        }
        ArrayList<MenuEntry> menu = new ArrayList<>();
        // The fixed entries come first: the root, and the three children whose type names the
        // generated entries below use as parent types. Their arguments are empty, so their
        // saved-position keys look like "MAIN,".
        menu.add(new MenuEntry(0, "MAIN", "", "", ""));
        menu.add(new MenuEntry(20, "MONDE", "", "MAIN", ""));
        menu.add(new MenuEntry(0, "SELECTIONS_MENU", "", "MAIN", ""));
        menu.add(new MenuEntry(0, "CLUBS_MENU", "", "MAIN", ""));


        // Called before each DAO access, so that DatabaseQueries.db is set before
        // getQuizDao() is used.
        DatabaseQueries.getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        RoomSQLiteQuery confQuery = RoomSQLiteQuery.acquire(
                "SELECT DISTINCT conf AS id, COUNT(*) as count FROM pays INNER JOIN joueur ON joueur.pays = pays.code GROUP BY conf", 0);
        Cursor confCursor = dao.__db.query(confQuery);
        ArrayList<QuizDao.NameCount> nameCountConfs;
        try {
            int idColumn = confCursor.getColumnIndexOrThrow("id");
            int countColumn = confCursor.getColumnIndexOrThrow("count");
            nameCountConfs = new ArrayList<>(confCursor.getCount());
            while (confCursor.moveToNext()) {
                QuizDao.NameCount nameCount = new QuizDao.NameCount();
                nameCount.name = confCursor.getString(idColumn);
                nameCount.count = confCursor.getInt(countColumn);
                nameCountConfs.add(nameCount);
            }
        } finally {
            // Closing the cursor and releasing the query inside finally frees both even when
            // getColumnIndexOrThrow throws because a column is missing.
            confCursor.close();
            confQuery.release();
        }
        // Larger regions are added first. Collections.sort is stable, so regions with equal counts
        // keep their query order.
        Collections.sort(nameCountConfs, (o1, o2) -> o2.count - o1.count);
        for (QuizDao.NameCount nameCountConf : nameCountConfs) {
            int tier = tierFor(nameCountConf.count, "TOP_CONF");
            // A region under 25 players gets no CONF entry, and its countries are never queried.
            if (tier == 0) continue;
            menu.add(new MenuEntry(0, "CONF", nameCountConf.name, "SELECTIONS_MENU", ""));
            menu.add(new MenuEntry(tier, "TOP_CONF", nameCountConf.name, "CONF", nameCountConf.name));

            DatabaseQueries.getDatabase(context);
            BelviZaDaoImpl paysDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
            RoomSQLiteQuery paysQuery = RoomSQLiteQuery.acquire(
                    "SELECT pays, COUNT(*) AS count from joueur INNER JOIN pays ON joueur.pays = pays.code WHERE conf = ? GROUP BY pays", 1);
            // A null region is bound as SQL NULL. Since conf = NULL is never true, that group then
            // returns no country rows.
            if (nameCountConf.name == null) {
                paysQuery.bindNull(1);
            } else {
                paysQuery.bindString(1, nameCountConf.name);
            }
            Cursor paysCursor = paysDao.__db.query(paysQuery);
            ArrayList<QuizDao.NameRank> paysCounts;
            try {
                int paysColumn = paysCursor.getColumnIndexOrThrow("pays");
                int countColumn = paysCursor.getColumnIndexOrThrow("count");
                paysCounts = new ArrayList<>(paysCursor.getCount());
                while (paysCursor.moveToNext()) {
                    QuizDao.NameRank nameRank = new QuizDao.NameRank();
                    nameRank.name = paysCursor.getString(paysColumn);
                    // Here rank holds the per-country player count, which the sort and tierFor
                    // below read.
                    nameRank.rank = paysCursor.getInt(countColumn);
                    paysCounts.add(nameRank);
                }
            } finally {
                paysCursor.close();
                paysQuery.release();
            }
            Collections.sort(paysCounts, (o1, o2) -> o2.rank - o1.rank);
            for (QuizDao.NameRank paysCount : paysCounts) {
                tier = tierFor(paysCount.rank, "PAYS");
                if(tier==0)continue;
                // A country needs at least 25 players to appear, and it hangs under the CONF entry
                // of its own region.
                menu.add(new MenuEntry(tier, "PAYS", paysCount.name, "CONF", nameCountConf.name));
            }
        }


        DatabaseQueries.getDatabase(context);
        BelviZaDaoImpl confClubDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // Club regions are counted separately, through championnat and club. A region can
        // therefore appear under CLUBS_MENU without qualifying under SELECTIONS_MENU, and the
        // reverse.
        RoomSQLiteQuery confClubQuery = RoomSQLiteQuery.acquire(
                "SELECT DISTINCT conf AS id, COUNT(*) as count FROM pays INNER JOIN championnat ON championnat.pays = pays.code INNER JOIN club ON club.championnat = championnat.id GROUP BY conf", 0);
        Cursor confClubCursor = confClubDao.__db.query(confClubQuery);
        ArrayList<QuizDao.NameCount> nameCountConfClubs;
        try {
            int idColumn = confClubCursor.getColumnIndexOrThrow("id");
            int countColumn = confClubCursor.getColumnIndexOrThrow("count");
            nameCountConfClubs = new ArrayList<>(confClubCursor.getCount());
            while (confClubCursor.moveToNext()) {
                QuizDao.NameCount nameCount = new QuizDao.NameCount();
                nameCount.name = confClubCursor.getString(idColumn);
                nameCount.count = confClubCursor.getInt(countColumn);
                nameCountConfClubs.add(nameCount);
            }
        } finally {
            confClubCursor.close();
            confClubQuery.release();
        }
        Collections.sort(nameCountConfClubs, (o1, o2) -> o2.count - o1.count);
        for (QuizDao.NameCount nameCountConfClub : nameCountConfClubs) {
            // the region entry is added once, before its first championship
            boolean addRegion = false;

            DatabaseQueries.getDatabase(context);
            BelviZaDaoImpl champDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
            // The TOP tier is decided by the number of joueurchampionnat rows per championship of
            // the region. The club count above only sets the order of the regions.
            RoomSQLiteQuery champQuery = RoomSQLiteQuery.acquire(
                    "SELECT id_championnat AS id, COUNT(*) AS count FROM joueurchampionnat INNER JOIN championnat ON championnat.id = id_championnat INNER JOIN pays ON championnat.pays = pays.code WHERE conf = ? GROUP BY id_championnat", 1);
            if (nameCountConfClub.name == null) {
                champQuery.bindNull(1);
            } else {
                champQuery.bindString(1, nameCountConfClub.name);
            }
            Cursor champCursor = champDao.__db.query(champQuery);
            ArrayList<QuizDao.NameCount> confChampCounts;
            try {
                int idColumn = champCursor.getColumnIndexOrThrow("id");
                int countColumn = champCursor.getColumnIndexOrThrow("count");
                confChampCounts = new ArrayList<>(champCursor.getCount());
                while (champCursor.moveToNext()) {
                    QuizDao.NameCount nameCount = new QuizDao.NameCount();
                    nameCount.name = champCursor.getString(idColumn);
                    nameCount.count = champCursor.getInt(countColumn);
                    confChampCounts.add(nameCount);
                }
            } finally {
                champCursor.close();
                champQuery.release();
            }
            Collections.sort(confChampCounts, (o1, o2) -> o2.count - o1.count);
            for (QuizDao.NameCount confChampCount : confChampCounts) {
                int tier = tierFor(confChampCount.count, "TOP");
                if (tier == 0) continue;
                // A region whose championships all get tier 0 never adds a CONF_CLUB entry.
                if (!addRegion) {
                    menu.add(new MenuEntry(0, "CONF_CLUB", nameCountConfClub.name, "CLUBS_MENU", ""));
                    addRegion = true;
                }
                menu.add(new MenuEntry(0, "CHAMP", confChampCount.name, "CONF_CLUB", nameCountConfClub.name));
                // The CHAMP entry is keyed by championship id under its region's CONF_CLUB; the
                // TOP entry beneath it uses step 15.
                menu.add(new MenuEntry(tier, "TOP", confChampCount.name, "CHAMP", confChampCount.name));

                DatabaseQueries.getDatabase(context);
                BelviZaDaoImpl clubDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
                // The grouping is by the pair id_club and prix. If one club's joined rows carry
                // more than one prix value, that club yields one row per value.
                RoomSQLiteQuery clubQuery = RoomSQLiteQuery.acquire(
                        "SELECT id_club AS id, COUNT(*) AS count, prix FROM joueurclub INNER JOIN club ON club.id = joueurclub.id_club WHERE championnat = ? GROUP BY id_club, prix", 1);
                if (confChampCount.name == null) {
                    clubQuery.bindNull(1);
                } else {
                    clubQuery.bindString(1, confChampCount.name);
                }
                Cursor clubCursor = clubDao.__db.query(clubQuery);
                ArrayList<QuizDao.TripleCounts> champClubsCount;
                try {
                    int idColumn = clubCursor.getColumnIndexOrThrow("id");
                    int countColumn = clubCursor.getColumnIndexOrThrow("count");
                    int priceColumn = clubCursor.getColumnIndexOrThrow("prix");
                    champClubsCount = new ArrayList<>(clubCursor.getCount());
                    while (clubCursor.moveToNext()) {
                        QuizDao.TripleCounts tripleCounts = new QuizDao.TripleCounts();
                        // clubCount receives the club id from the id column, and championshipCount
                        // receives the player count. The CLUB entry turns the id back into text
                        // for its argument.
                        tripleCounts.clubCount = clubCursor.getInt(idColumn);
                        tripleCounts.championshipCount = clubCursor.getInt(countColumn);
                        tripleCounts.price = clubCursor.getInt(priceColumn);
                        champClubsCount.add(tripleCounts);
                    }
                } finally {
                    clubCursor.close();
                    clubQuery.release();
                }
                ArrayList<QuizDao.TripleCounts> champClubsCount2 = new ArrayList<>(champClubsCount);
                Collections.sort(champClubsCount2, (o1, o2) -> o2.championshipCount - o1.championshipCount);// descending by count
                for (QuizDao.TripleCounts champClubCount : champClubsCount2) {
                    // CLUB uses step 10, so a club with 45 players gets tier 1 + 20 / 10 = 3.
                    tier = tierFor(champClubCount.championshipCount, "CLUB");
                    if (tier == 0) continue;
                    menu.add(new MenuEntry(tier, "CLUB", champClubCount.clubCount + "", "CHAMP", confChampCount.name));
                }
            }
        }


        MenuEntry[] menus = new MenuEntry[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            menus[i] = menu.get(i);
            // Positions saved in positionCache are keyed by "type,argument", for example "PAYS,FRA".
            // They override the position computed above. A cached null becomes 0.
            String key = menus[i].type + "," + menus[i].argument;
            // Entries whose key was never saved keep the value given to their constructor. Entries
            // that share a key all receive the same saved value.
            if (positionCache != null && positionCache.containsKey(key)) {
                Integer position = positionCache.get(key);
                menus[i].position = position != null ? position : 0;
            }
        }
        DatabaseQueries.getDatabase(context);
        BelviZaDaoImpl deleteDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // The delete and the insert commit in separate transactions. If the insert fails after the
        // delete has committed, the menu table stays empty.
        SharedSQLiteStatement deleteMenu = deleteDao.deleteMenuStatement;
        SupportSQLiteStatement deleteStatement = deleteMenu.acquire();
        RoomDatabase deleteDb = deleteDao.__db;
        deleteDb.beginTransaction();
        try {
            deleteStatement.executeUpdateDelete();
            deleteDb.setTransactionSuccessful();
        } finally {
            deleteDb.endTransaction();
            // Releasing the shared statement in finally lets the next build acquire it again.
            deleteMenu.release(deleteStatement);
        }
        DatabaseQueries.getDatabase(context);
        BelviZaDaoImpl insertDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        RoomDatabase insertDb = insertDao.__db;
        insertDb.beginTransaction();
        try {
            insertDao.niveauInserter.insert(menus);
            insertDb.setTransactionSuccessful();
        } finally {
            insertDb.endTransaction();
        }
        // Clearing the cache makes the next build read its positions from the table just written.
        positionCache = null;
    }

    // Positions saved in the menu table, keyed "type,argument".
    public static HashMap<String, Integer> savedPositions(Context context) {
        DatabaseQueries.getDatabase(context);
        BelviZaDaoImpl niveauDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // Reads every column that the nine-argument MenuEntry constructor needs, although only the
        // key and the position are kept afterwards.
        RoomSQLiteQuery niveauQuery = RoomSQLiteQuery.acquire("SELECT * FROM Niveau", 0);
        Cursor cursor = niveauDao.__db.query(niveauQuery);
        ArrayList<MenuEntry> menuEntries;
        try {
            int typeIndex = cursor.getColumnIndexOrThrow("niveauType");
            int infoIndex = cursor.getColumnIndexOrThrow("niveau_info");
            int parentTypeIndex = cursor.getColumnIndexOrThrow("niveau_parent_type");
            int parentInfoIndex = cursor.getColumnIndexOrThrow("niveau_parent_info");
            int levelCountIndex = cursor.getColumnIndexOrThrow("nb_level");
            int passedCountIndex = cursor.getColumnIndexOrThrow("nb_level_passed");
            int nameIndex = cursor.getColumnIndexOrThrow("nom");
            int drawableIndex = cursor.getColumnIndexOrThrow("drawableId");
            int rightDrawableIndex = cursor.getColumnIndexOrThrow("rightDrawableId");
            menuEntries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                menuEntries.add(new MenuEntry(
                        cursor.getString(typeIndex),
                        cursor.getString(infoIndex),
                        cursor.getString(parentTypeIndex),
                        cursor.getString(parentInfoIndex),
                        cursor.getInt(levelCountIndex),
                        cursor.getInt(passedCountIndex),
                        cursor.getString(nameIndex),
                        cursor.getInt(drawableIndex),
                        cursor.getInt(rightDrawableIndex)));
            }
        } finally {
            cursor.close();
            niveauQuery.release();
        }
        // Remember existing levels with a positive position.
        HashMap<String, Integer> positions = new HashMap<>();
        for (MenuEntry menuEntry : menuEntries) {
            // Entries with a position of 0 or less are left out, so buildMenu keeps its computed
            // value for them. When two rows share a key such as "CLUB,42", the row read later
            // wins.
            if (menuEntry.position > 0) {
                positions.put(menuEntry.type + "," + menuEntry.argument, menuEntry.position);
            }
        }
        // Never null, but possibly empty; an empty map leaves every computed value unchanged.
        return positions;
    }
}

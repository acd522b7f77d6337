/*
 * Static helpers that open one shared Room database and run hand-written SQL against it.
 * Single-row lookups return a model object or null, list queries turn each cursor row into a model
 * object, two getters hand out cached LiveData, and syncData inserts or deletes a server batch.
 * Before touching db, each method calls getDatabase, which builds the database once and allows
 * main-thread use, so these calls block the calling thread. Queries take the DAO from
 * getQuizDao(), cast it to BelviZaDaoImpl and run pooled RoomSQLiteQuery objects on its __db.
 * Methods that take an id array pass it through limitIds first.
 */
package app.database.dao;

import android.content.Context;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.database.AppDataBase;
import com.velmeren.belviza.server.DataHolder;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state: every field and method is static, so the database handle and the two
 * cached LiveData objects are shared by the whole process and every caller.
 */
public final class DatabaseQueries {
    /**
     * Null until getDatabase first runs, then reused by every query here. In each method it is
     * read right after a getDatabase call, which is what keeps it non-null at the getQuizDao()
     * call.
     */
    public static AppDataBase db;

    /**
     * Returns every club whose championnat column equals id, in whatever order SQLite yields
     * because there is no ORDER BY, or an empty list when none match. A null id binds SQL NULL,
     * and NULL never compares equal under =, so that case yields an empty list.
     */
    public static ArrayList<Club> getClubsByChampionship(Context context, String id) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        // The query comes from Room's shared pool, sized for one bound argument; release() in the
        // finally block returns it to the pool for reuse.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT club.* FROM club WHERE championnat = ? ", 1);
        // bindString cannot take null, so null is bound as SQL NULL instead; the same null branch
        // appears wherever a string is bound in this class.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // query() runs synchronously on the calling thread, which allowMainThreadQueries in
        // getDatabase permits even on the UI thread.
        Cursor cursor = dao.__db.query(query);
        ArrayList<Club> list;
        try {
            // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException when the result lacks a column, so a schema mismatch
            // fails at once rather than reading the wrong column.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("nom");
            int stadiumIndex = cursor.getColumnIndexOrThrow("stade");
            int capacityIndex = cursor.getColumnIndexOrThrow("capacite_stade");
            int championshipIndex = cursor.getColumnIndexOrThrow("championnat");
            int priceIndex = cursor.getColumnIndexOrThrow("prix");
            int pointsIndex = cursor.getColumnIndexOrThrow("points");
            int iconIndex = cursor.getColumnIndexOrThrow("icon");
            // getCount sizes the list up front. A fresh cursor sits before the first row, so
            // moveToNext visits each row once and the loop ends on false after the last one.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int clubId = cursor.getInt(idIndex);
                String name = cursor.getString(nameIndex);
                String stadium = cursor.getString(stadiumIndex);
                int capacity = cursor.getInt(capacityIndex);
                String championship = cursor.getString(championshipIndex);
                int price = cursor.getInt(priceIndex);
                // the points column is read but not stored
                cursor.getFloat(pointsIndex);
                String icon = cursor.getString(iconIndex);
                list.add(new Club(clubId, name, stadium, capacity, championship, price, icon));
            }
        } finally {
            // Both cleanup steps sit in finally, so they run even when a column lookup or a
            // constructor throws. This close-then-release pattern recurs in each cursor-based
            // method here.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Lists each distinct pays value among players, sorted ascending. Under SQLite's default
     * ordering a NULL pays would come first, once, because DISTINCT treats NULLs as equal.
     */
    public static ArrayList<String> getCountries(Context context) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT pays FROM joueur ORDER BY pays", 0);
        Cursor cursor = dao.__db.query(query);
        ArrayList<String> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The projection has a single column, so index 0 is pays and no lookup by name is
                // needed.
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Reads only the first row of Carton, with no ORDER BY to choose among several rows, and
     * returns null when the table is empty. The suspension flag is stored as an integer, and any
     * non-zero value counts as suspended. The end time is read as a long.
     */
    public static AttemptLimiter getCarton(Context context) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Carton", 0);
        Cursor cursor = dao.__db.query(query);
        AttemptLimiter carton;
        try {
            // Indexes are resolved before moveToFirst, so a missing column throws even when the
            // table is empty.
            int keyIndex = cursor.getColumnIndexOrThrow("toto");
            int yellowIndex = cursor.getColumnIndexOrThrow("nb_jaune");
            int redIndex = cursor.getColumnIndexOrThrow("nb_rouge");
            int suspendedIndex = cursor.getColumnIndexOrThrow("is_suspendu");
            int suspensionEndIndex = cursor.getColumnIndexOrThrow("time_suspension_finish");
            if (cursor.moveToFirst()) {
                int yellowCount = cursor.getInt(yellowIndex);
                int redCount = cursor.getInt(redIndex);
                boolean suspended = cursor.getInt(suspendedIndex) != 0;
                long suspensionEnd = cursor.getLong(suspensionEndIndex);
                carton = new AttemptLimiter(yellowCount, redCount, suspensionEnd, suspended);
                // label is not a constructor argument, so it is assigned after construction from
                // the column located first.
                carton.label = cursor.getString(keyIndex);
            } else {
                carton = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return carton;
    }

    /**
     * Looks up one championship by its string id and returns null when no row matches. A null
     * championnatId binds NULL, which never satisfies id = ?, so it also returns null. Price is
     * read as a float and division as an int. The constructor takes division before price, which
     * is the reverse of the column order.
     */
    public static Championship getChampionship(Context context, String championnatId) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM championnat WHERE id = ?", 1);
        if (championnatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, championnatId);
        }
        Cursor cursor = dao.__db.query(query);
        Championship championship;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("nom");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int priceIndex = cursor.getColumnIndexOrThrow("prix");
            int divisionIndex = cursor.getColumnIndexOrThrow("division");
            // moveToFirst returns false on an empty cursor; that is what sends the no-match case
            // to null.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                String name = cursor.getString(nameIndex);
                String country = cursor.getString(countryIndex);
                float price = cursor.getFloat(priceIndex);
                int division = cursor.getInt(divisionIndex);
                championship = new Championship(id, name, country, division, price);
            } else {
                championship = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return championship;
    }

    /**
     * Thin wrapper: it makes sure the database exists, then returns the result of the DAO's own
     * getClubById as is, without a hand-built query.
     */
    public static Club getClubById(Context context, int clubId) {
        getDatabase(context);
        return ((BelviZaDaoImpl) db.getQuizDao()).getClubById(clubId);
    }

    /**
     * Parses the text id and uses the same DAO lookup as getClubById. Integer.parseInt throws
     * NumberFormatException for null, empty or padded text and for values outside the int range,
     * for example " 12" or "3000000000", and each of these returns null. "+12" parses to 12.
     */
    public static Club getClubByIdText(Context context, String clubId) {
        getDatabase(context);
        try {
            int id = Integer.parseInt(clubId);
            return ((BelviZaDaoImpl) db.getQuizDao()).getClubById(id);
        } catch (NumberFormatException ex) {
            return null;
        }

    }

    /**
     * Loads one player by numeric id into a Player filled field by field, or returns null when the
     * id is absent. The activity is used only as the Context for getDatabase.
     */
    public static Player getPlayer(AppCompatActivity context, int playerId) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM joueur WHERE id = ?", 1);
        // The int id widens to long for binding. Index 1 is the only placeholder, and bind indexes
        // start at 1.
        query.bindLong(1, playerId);
        Cursor cursor = dao.__db.query(query);
        Player player;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int firstNameIndex = cursor.getColumnIndexOrThrow("prenom");
            int lastNameIndex = cursor.getColumnIndexOrThrow("nom");
            int birthDateIndex = cursor.getColumnIndexOrThrow("date_naissance");
            int positionIndex = cursor.getColumnIndexOrThrow("poste");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int photoUrlIndex = cursor.getColumnIndexOrThrow("url_photo");
            int heightIndex = cursor.getColumnIndexOrThrow("taille");
            int maxPriceIndex = cursor.getColumnIndexOrThrow("prix_max");
            if (cursor.moveToFirst()) {
                player = new Player();
                player.playerId = cursor.getInt(idIndex);
                player.firstName = cursor.getString(firstNameIndex);
                player.lastName = cursor.getString(lastNameIndex);
                player.birthDate = cursor.getString(birthDateIndex);
                player.position = cursor.getString(positionIndex);
                player.country = cursor.getString(countryIndex);
                player.photoUrl = cursor.getString(photoUrlIndex);
                player.height = cursor.getInt(heightIndex);
                player.maxPrice = cursor.getInt(maxPriceIndex);
            } else {
                player = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return player;
    }

    /**
     * Lists a player's championship stints where the championship's division is between 1 and
     * palier inclusive and the player played at least 10 matches (nb_match > 9). With palier 2,
     * divisions 1 and 2 qualify. With palier 0 or below, no division meets both bounds, so the
     * list is empty.
     */
    public static ArrayList<PlayerChampionship> getPlayerChampionships(MainActivity context, int playerId, int palier) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM joueurchampionnat INNER JOIN championnat ON championnat.id = joueurchampionnat.id_championnat WHERE id_joueur = ? AND division <= ? AND division > 0 AND nb_match > 9 ", 2);
        // Binding follows the placeholder order in the SQL text: the player id first, then palier.
        query.bindLong(1, playerId);
        query.bindLong(2, palier);
        Cursor cursor = dao.__db.query(query);
        ArrayList<PlayerChampionship> list;
        try {
            int playerIndex = cursor.getColumnIndexOrThrow("id_joueur");
            int championshipIndex = cursor.getColumnIndexOrThrow("id_championnat");
            int matchCountIndex = cursor.getColumnIndexOrThrow("nb_match");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int player = cursor.getInt(playerIndex);
                String championship = cursor.getString(championshipIndex);
                int matchCount = cursor.getInt(matchCountIndex);
                list.add(new PlayerChampionship(player, matchCount, championship));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Limits a player's club stints to the palier most expensive clubs, then keeps stints with at
     * least 3 matches (nb_match > 2). With palier 20, the subquery keeps the 20 clubs with the
     * highest prix, and SQLite does not fix which of several clubs tied at the cut-off get in.
     * SQLite treats a negative LIMIT as no limit, so a negative palier considers every club;
     * palier 0 gives an empty list.
     */
    public static ArrayList<PlayerClub> getPlayerClubs(MainActivity context, int playerId, int palier) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM joueurclub INNER JOIN (SELECT * from club order by prix desc LIMIT ?) c ON c.id = joueurclub.id_club WHERE id_joueur = ? AND nb_match > 2", 2);
        // palier is bound first here because the LIMIT placeholder comes before id_joueur = ? in
        // the SQL text. Swapping these two binds would filter on the wrong values without any
        // error.
        query.bindLong(1, palier);
        query.bindLong(2, playerId);
        Cursor cursor = dao.__db.query(query);
        ArrayList<PlayerClub> list;
        try {
            int playerIndex = cursor.getColumnIndexOrThrow("id_joueur");
            int clubIndex = cursor.getColumnIndexOrThrow("id_club");
            int matchCountIndex = cursor.getColumnIndexOrThrow("nb_match");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int player = cursor.getInt(playerIndex);
                int club = cursor.getInt(clubIndex);
                int matchCount = cursor.getInt(matchCountIndex);
                list.add(new PlayerClub(player, club, matchCount));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Finds candidate players for a performance type in two stages. The first query keeps players
     * whose country's conf equals type.conference, whose id is in the capped alreadyPlayed list,
     * and who have at least one perf row but none of this type. If that finds nobody, a second
     * query keeps players from the same id list who have a joueurchampionnat row whose
     * id_championnat equals type.conference and no perf of this type. The second result is
     * returned even when it is empty.
     */
    public static ArrayList<Player> getPlayersByPerfType(MainActivity context, PerformanceType type, int[] alreadyPlayed) {
        getDatabase(context);
        QuizDao quizDao = db.getQuizDao();
        String conference = type.conference;
        // alreadyPlayed must not be null. An empty array produces IN(), which SQLite accepts as a
        // test that is always false, so the first query finds nothing and the fallback runs, which
        // also matches nothing.
        int[] ids = limitIds(alreadyPlayed);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) quizDao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM joueur INNER JOIN pays ON pays.code = joueur.pays WHERE conf = ? AND joueur.id IN(");
        int length = ids.length;
        // appendPlaceholders writes one ? per id, separated by commas, so the placeholder count
        // matches the number of ids bound in the loop below.
        StringUtil.appendPlaceholders(builder, length);
        String sql = builder.append(") AND EXISTS  (SELECT 1 FROM perf WHERE id_joueur = joueur.id) AND NOT EXISTS (SELECT 1 FROM perf WHERE id_joueur = joueur.id AND id_type_perf = ?)")
                .toString();
        // The arguments are the conference, then the ids, then the type id. Example: 3 ids give
        // index 1 for conf, indexes 2 to 4 for the ids and index 5 for id_type_perf, so argCount =
        // 3 + 2 = 5 and the type id binds at argCount.
        int argCount = length + 2;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        if (conference == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, conference);
        }
        // Ids start at index 2 because index 1 holds the conference. The loop leaves argIndex
        // equal to argCount, the slot the type id takes next.
        int argIndex = 2;
        for (int id : ids) {
            query.bindLong(argIndex, id);
            argIndex++;
        }
        // typeId is read once here and reused by the fallback query below.
        long typeId = type.typeId;
        query.bindLong(argCount, typeId);
        Cursor cursor = dao.__db.query(query);
        ArrayList<Player> players;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int firstNameIndex = cursor.getColumnIndexOrThrow("prenom");
            int lastNameIndex = cursor.getColumnIndexOrThrow("nom");
            int birthDateIndex = cursor.getColumnIndexOrThrow("date_naissance");
            int positionIndex = cursor.getColumnIndexOrThrow("poste");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int photoUrlIndex = cursor.getColumnIndexOrThrow("url_photo");
            int heightIndex = cursor.getColumnIndexOrThrow("taille");
            int maxPriceIndex = cursor.getColumnIndexOrThrow("prix_max");
            players = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Player player = new Player();
                player.playerId = cursor.getInt(idIndex);
                player.firstName = cursor.getString(firstNameIndex);
                player.lastName = cursor.getString(lastNameIndex);
                player.birthDate = cursor.getString(birthDateIndex);
                player.position = cursor.getString(positionIndex);
                player.country = cursor.getString(countryIndex);
                player.photoUrl = cursor.getString(photoUrlIndex);
                player.height = cursor.getInt(heightIndex);
                player.maxPrice = cursor.getInt(maxPriceIndex);
                players.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Only an empty first result leads to the fallback; one match is enough to return the
        // first list.
        if (players.size() > 0) {
            return players;
        }
        QuizDao fallbackQuizDao = db.getQuizDao();
        // limitIds is applied again to the same array, so the fallback uses the same ids as the
        // first query.
        int[] fallbackIds = limitIds(alreadyPlayed);
        BelviZaDaoImpl fallbackDao = (BelviZaDaoImpl) fallbackQuizDao;
        StringBuilder fallbackBuilder = new StringBuilder();
        fallbackBuilder.append("SELECT * FROM joueur WHERE EXISTS (SELECT 1 FROM joueurchampionnat WHERE id_joueur = joueur.id AND id_championnat = ?) AND joueur.id IN(");
        int fallbackLength = fallbackIds.length;
        StringUtil.appendPlaceholders(fallbackBuilder, fallbackLength);
        String fallbackSql = fallbackBuilder.append(") AND NOT EXISTS (SELECT 1 FROM perf WHERE id_joueur = joueur.id AND id_type_perf = ?) ")
                .toString();
        int fallbackArgCount = fallbackLength + 2;
        RoomSQLiteQuery fallbackQuery = RoomSQLiteQuery.acquire(fallbackSql, fallbackArgCount);
        // The fallback binds the same type.conference value, this time compared with
        // id_championnat, so it matches only rows where that value is also a championship id.
        String championshipId = type.conference;
        if (championshipId == null) {
            fallbackQuery.bindNull(1);
        } else {
            fallbackQuery.bindString(1, championshipId);
        }
        int fallbackArgIndex = 2;
        for (int id : fallbackIds) {
            fallbackQuery.bindLong(fallbackArgIndex, id);
            fallbackArgIndex++;
        }
        // Same argument layout as the first query: with 3 ids, the type id binds at index 5.
        fallbackQuery.bindLong(fallbackArgCount, typeId);
        Cursor fallbackCursor = fallbackDao.__db.query(fallbackQuery);
        ArrayList<Player> fallbackPlayers;
        try {
            int idIndex = fallbackCursor.getColumnIndexOrThrow("id");
            int firstNameIndex = fallbackCursor.getColumnIndexOrThrow("prenom");
            int lastNameIndex = fallbackCursor.getColumnIndexOrThrow("nom");
            int birthDateIndex = fallbackCursor.getColumnIndexOrThrow("date_naissance");
            int positionIndex = fallbackCursor.getColumnIndexOrThrow("poste");
            int countryIndex = fallbackCursor.getColumnIndexOrThrow("pays");
            int photoUrlIndex = fallbackCursor.getColumnIndexOrThrow("url_photo");
            int heightIndex = fallbackCursor.getColumnIndexOrThrow("taille");
            int maxPriceIndex = fallbackCursor.getColumnIndexOrThrow("prix_max");
            fallbackPlayers = new ArrayList<>(fallbackCursor.getCount());
            while (fallbackCursor.moveToNext()) {
                Player player = new Player();
                player.playerId = fallbackCursor.getInt(idIndex);
                player.firstName = fallbackCursor.getString(firstNameIndex);
                player.lastName = fallbackCursor.getString(lastNameIndex);
                player.birthDate = fallbackCursor.getString(birthDateIndex);
                player.position = fallbackCursor.getString(positionIndex);
                player.country = fallbackCursor.getString(countryIndex);
                player.photoUrl = fallbackCursor.getString(photoUrlIndex);
                player.height = fallbackCursor.getInt(heightIndex);
                player.maxPrice = fallbackCursor.getInt(maxPriceIndex);
                fallbackPlayers.add(player);
            }
        } finally {
            fallbackCursor.close();
            fallbackQuery.release();
        }
        return fallbackPlayers;
    }

    /**
     * Returns players from the capped id list who have a perf row of type perfTypeId with nombre
     * above 0, so rows with a zero or negative count are excluded. The join has no DISTINCT, so
     * each matching perf row produces its own Player; a player with two such rows appears twice.
     */
    public static ArrayList<Player> getPlayersWithPerf(MainActivity context, int perfTypeId, int[] alreadyPlayed) {
        getDatabase(context);
        QuizDao quizDao = db.getQuizDao();
        int[] ids = limitIds(alreadyPlayed);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) quizDao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM joueur INNER join perf ON perf.id_joueur = joueur.id WHERE id_type_perf = ? AND nombre > 0 AND id_joueur IN(");
        int length = ids.length;
        StringUtil.appendPlaceholders(builder, length);
        // The query takes one argument for the type id plus one per id. With 4 ids, length + 1 =
        // 5: the type id goes at index 1 and the ids at indexes 2 to 5.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ").toString(), length + 1);
        query.bindLong(1, perfTypeId);
        int argIndex = 2;
        for (int id : ids) {
            query.bindLong(argIndex, id);
            argIndex++;
        }
        Cursor cursor = dao.__db.query(query);
        ArrayList<Player> list;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int firstNameIndex = cursor.getColumnIndexOrThrow("prenom");
            int lastNameIndex = cursor.getColumnIndexOrThrow("nom");
            int birthDateIndex = cursor.getColumnIndexOrThrow("date_naissance");
            int positionIndex = cursor.getColumnIndexOrThrow("poste");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int photoUrlIndex = cursor.getColumnIndexOrThrow("url_photo");
            int heightIndex = cursor.getColumnIndexOrThrow("taille");
            int maxPriceIndex = cursor.getColumnIndexOrThrow("prix_max");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Player player = new Player();
                player.playerId = cursor.getInt(idIndex);
                player.firstName = cursor.getString(firstNameIndex);
                player.lastName = cursor.getString(lastNameIndex);
                player.birthDate = cursor.getString(birthDateIndex);
                player.position = cursor.getString(positionIndex);
                player.country = cursor.getString(countryIndex);
                player.photoUrl = cursor.getString(photoUrlIndex);
                player.height = cursor.getInt(heightIndex);
                player.maxPrice = cursor.getInt(maxPriceIndex);
                list.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Lists each championship that at least one club references, highest prix first. The join
     * yields one row per club, and DISTINCT over the championnat columns merges them back into one
     * row per championship; without it, a championship with 18 clubs would appear 18 times.
     * Championnat and championnat name the same table, because SQLite identifiers ignore case.
     */
    public static ArrayList<Championship> getChampionshipsWithClubs(Context context) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT DISTINCT championnat.*  FROM club INNER JOIN Championnat ON championnat.id = club.championnat ORDER by championnat.prix DESC", 0);
        Cursor cursor = dao.__db.query(query);
        ArrayList<Championship> list;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("nom");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int priceIndex = cursor.getColumnIndexOrThrow("prix");
            int divisionIndex = cursor.getColumnIndexOrThrow("division");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String name = cursor.getString(nameIndex);
                String country = cursor.getString(countryIndex);
                float price = cursor.getFloat(priceIndex);
                int division = cursor.getInt(divisionIndex);
                list.add(new Championship(id, name, country, division, price));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Loads the whole joueur table into memory with no filter and no ORDER BY, so the row order is
     * whatever SQLite returns and memory use grows with the table.
     */
    public static ArrayList<Player> getAllPlayers(MainActivity context) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM joueur", 0);
        Cursor cursor = dao.__db.query(query);
        ArrayList<Player> list;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int firstNameIndex = cursor.getColumnIndexOrThrow("prenom");
            int lastNameIndex = cursor.getColumnIndexOrThrow("nom");
            int birthDateIndex = cursor.getColumnIndexOrThrow("date_naissance");
            int positionIndex = cursor.getColumnIndexOrThrow("poste");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int photoUrlIndex = cursor.getColumnIndexOrThrow("url_photo");
            int heightIndex = cursor.getColumnIndexOrThrow("taille");
            int maxPriceIndex = cursor.getColumnIndexOrThrow("prix_max");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Player player = new Player();
                player.playerId = cursor.getInt(idIndex);
                player.firstName = cursor.getString(firstNameIndex);
                player.lastName = cursor.getString(lastNameIndex);
                player.birthDate = cursor.getString(birthDateIndex);
                player.position = cursor.getString(positionIndex);
                player.country = cursor.getString(countryIndex);
                player.photoUrl = cursor.getString(photoUrlIndex);
                player.height = cursor.getInt(heightIndex);
                player.maxPrice = cursor.getInt(maxPriceIndex);
                list.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns players from the capped id list who have a joueurchampionnat row for championnatId.
     * DISTINCT compares whole joined rows, so it drops only rows that are identical in every
     * column of both tables. A null championnatId binds NULL and matches nothing.
     */
    public static ArrayList<Player> getPlayersByChampionship(MainActivity context, String championnatId, int[] alreadyPlayed) {
        getDatabase(context);
        QuizDao quizDao = db.getQuizDao();
        int[] ids = limitIds(alreadyPlayed);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) quizDao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT DISTINCT * FROM joueur INNER JOIN joueurchampionnat ON joueur.id = joueurchampionnat.id_joueur WHERE joueurchampionnat.id_championnat = ? AND id_joueur IN(");
        int length = ids.length;
        StringUtil.appendPlaceholders(builder, length);
        // The query takes length + 1 arguments: the championship id at index 1, then the ids from
        // index 2 on.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), length + 1);
        if (championnatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, championnatId);
        }
        int argIndex = 2;
        for (int id : ids) {
            query.bindLong(argIndex, id);
            argIndex++;
        }
        Cursor cursor = dao.__db.query(query);
        ArrayList<Player> list;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int firstNameIndex = cursor.getColumnIndexOrThrow("prenom");
            int lastNameIndex = cursor.getColumnIndexOrThrow("nom");
            int birthDateIndex = cursor.getColumnIndexOrThrow("date_naissance");
            int positionIndex = cursor.getColumnIndexOrThrow("poste");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int photoUrlIndex = cursor.getColumnIndexOrThrow("url_photo");
            int heightIndex = cursor.getColumnIndexOrThrow("taille");
            int maxPriceIndex = cursor.getColumnIndexOrThrow("prix_max");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Player player = new Player();
                player.playerId = cursor.getInt(idIndex);
                player.firstName = cursor.getString(firstNameIndex);
                player.lastName = cursor.getString(lastNameIndex);
                player.birthDate = cursor.getString(birthDateIndex);
                player.position = cursor.getString(positionIndex);
                player.country = cursor.getString(countryIndex);
                player.photoUrl = cursor.getString(photoUrlIndex);
                player.height = cursor.getInt(heightIndex);
                player.maxPrice = cursor.getInt(maxPriceIndex);
                list.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Same shape as getPlayersByChampionship, but it joins joueurclub on a numeric club id.
     * joueurClub and joueurclub name the same table, because SQLite identifiers ignore case.
     */
    public static ArrayList<Player> getPlayersByClub(MainActivity context, int clubId, int[] alreadyPlayed) {
        getDatabase(context);
        QuizDao quizDao = db.getQuizDao();
        int[] ids = limitIds(alreadyPlayed);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) quizDao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT DISTINCT * FROM joueur INNER JOIN joueurclub ON joueur.id = joueurClub.id_joueur WHERE joueurClub.id_club = ? AND id_joueur IN(");
        int length = ids.length;
        StringUtil.appendPlaceholders(builder, length);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), length + 1);
        // clubId binds as a long at index 1 and the ids follow from index 2, so 2 ids mean 3
        // arguments in total.
        query.bindLong(1, clubId);
        int argIndex = 2;
        for (int id : ids) {
            query.bindLong(argIndex, id);
            argIndex++;
        }
        Cursor cursor = dao.__db.query(query);
        ArrayList<Player> list;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int firstNameIndex = cursor.getColumnIndexOrThrow("prenom");
            int lastNameIndex = cursor.getColumnIndexOrThrow("nom");
            int birthDateIndex = cursor.getColumnIndexOrThrow("date_naissance");
            int positionIndex = cursor.getColumnIndexOrThrow("poste");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int photoUrlIndex = cursor.getColumnIndexOrThrow("url_photo");
            int heightIndex = cursor.getColumnIndexOrThrow("taille");
            int maxPriceIndex = cursor.getColumnIndexOrThrow("prix_max");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Player player = new Player();
                player.playerId = cursor.getInt(idIndex);
                player.firstName = cursor.getString(firstNameIndex);
                player.lastName = cursor.getString(lastNameIndex);
                player.birthDate = cursor.getString(birthDateIndex);
                player.position = cursor.getString(positionIndex);
                player.country = cursor.getString(countryIndex);
                player.photoUrl = cursor.getString(photoUrlIndex);
                player.height = cursor.getInt(heightIndex);
                player.maxPrice = cursor.getInt(maxPriceIndex);
                list.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Cached result of getCartonLiveData: null until its first call, then returned to every later
     * caller whatever Context that caller passes.
     */
    private static LiveData<AttemptLimiter> cartonLiveData;
    /**
     * Cached result of getLevelsPassedCount, kept the same way as cartonLiveData and built only
     * once per process.
     */
    private static LiveData<Integer> levelsPassedCount;

    // One LiveData per query, so that an observer added to it can be removed from it.
    public static synchronized LiveData<AttemptLimiter> getCartonLiveData(Context context) {
        // Because the method is synchronized, concurrent first callers build only one instance.
        // Later calls return here without touching the database.
        if (cartonLiveData != null) {
            return cartonLiveData;
        }
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        // Unlike the one-shot queries, this query is not released here. It is passed to
        // CartonLiveData together with the DAO and the database's query executor, so that object
        // now holds it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Carton", 0);
        return cartonLiveData = new CartonLiveData(dao, dao.__db.getQueryExecutor(), query).getLiveData();
    }

    /**
     * Returns the id of the championship with the highest prix in a country, or null when the
     * country has none. A null countryCode binds NULL and also yields null. SQLite does not fix
     * which id wins when several share the top prix.
     */
    public static String getTopChampionshipId(MainActivity context, String countryCode) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM championnat WHERE pays = ? ORDER BY prix DESC LIMIT 1", 1);
        if (countryCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, countryCode);
        }
        Cursor cursor = dao.__db.query(query);
        try {
            // A return inside try still runs finally, so the cursor is closed and the query
            // released after the id string has been read.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Counts Niveau rows that are fully passed: nb_level must be positive and equal to
     * nb_level_passed. For rows (5,5), (0,0) and (3,2) the count is 1, because (0,0) fails
     * nb_level > 0 and (3,2) is not complete.
     */
    public static synchronized LiveData<Integer> getLevelsPassedCount(Context context) {
        if (levelsPassedCount != null) {
            return levelsPassedCount;
        }
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) as count FROM Niveau WHERE nb_level > 0 AND nb_level = nb_level_passed", 0);
        // As with the carton LiveData, the query is handed over rather than released, and the
        // result is cached for every later caller.
        return levelsPassedCount = new NiveauFirstIntLiveDataRefresh(dao, dao.__db.getQueryExecutor(), query).getLiveData();
    }

    /**
     * Passes type and info unchanged to the DAO's getNiveauByTypeAndInfo and returns its MenuEntry
     * as is.
     */
    public static MenuEntry getEntry(Context context, String type, String info) {
        getDatabase(context);
        return ((BelviZaDaoImpl) db.getQuizDao()).getNiveauByTypeAndInfo(type, info);
    }

    /**
     * Lists a player's perf rows whose type has type_compet equal to the literal 'win' and an
     * importance of at most palier. With palier 3, types with importance 1, 2 or 3 qualify, and so
     * would any type with importance 0 or below.
     */
    public static ArrayList<PlayerPerformance> getPlayerPerfs(MainActivity context, int playerId, int palier) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM perf INNER JOIN TypePerf ON TypePerf.id = perf.id_type_perf WHERE id_joueur = ? AND type_compet = 'win' AND importance <= ? ", 2);
        query.bindLong(1, playerId);
        query.bindLong(2, palier);
        Cursor cursor = dao.__db.query(query);
        ArrayList<PlayerPerformance> list;
        try {
            int playerIndex = cursor.getColumnIndexOrThrow("id_joueur");
            int typeIndex = cursor.getColumnIndexOrThrow("id_type_perf");
            int countIndex = cursor.getColumnIndexOrThrow("nombre");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int player = cursor.getInt(playerIndex);
                int perfType = cursor.getInt(typeIndex);
                int count = cursor.getInt(countIndex);
                list.add(new PlayerPerformance(player, perfType, count));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Loads one performance type by id, or returns null. The constructor takes importance second
     * and iconId third, which differs from the order of the column reads above, so a new column
     * must be placed according to the constructor's signature, not the read order.
     */
    public static PerformanceType getPerfType(AppCompatActivity context, int id) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM typeperf WHERE id = ?", 1);
        query.bindLong(1, id);
        Cursor cursor = dao.__db.query(query);
        PerformanceType perfType;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int iconIndex = cursor.getColumnIndexOrThrow("icon_id");
            int importanceIndex = cursor.getColumnIndexOrThrow("importance");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int conferenceIndex = cursor.getColumnIndexOrThrow("conf");
            int competitionTypeIndex = cursor.getColumnIndexOrThrow("type_compet");
            int infoIndex = cursor.getColumnIndexOrThrow("info");
            if (cursor.moveToFirst()) {
                int typeId = cursor.getInt(idIndex);
                String iconId = cursor.getString(iconIndex);
                int importance = cursor.getInt(importanceIndex);
                String typeName = cursor.getString(typeIndex);
                String conference = cursor.getString(conferenceIndex);
                String competitionType = cursor.getString(competitionTypeIndex);
                String info = cursor.getString(infoIndex);
                perfType = new PerformanceType(typeId, importance, iconId, typeName, conference, competitionType, info);
            } else {
                perfType = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return perfType;
    }

    /**
     * Builds the Room database once and returns it on every later call; synchronized stops two
     * threads from building it twice on first use. fallbackToDestructiveMigration and its
     * downgrade variant make Room drop and recreate the tables when the schema version changes
     * with no matching migration, which loses local data, including cartons saved through
     * saveCartons. allowMainThreadQueries lets the synchronous queries here run on the UI thread
     * instead of failing with IllegalStateException.
     */
    public static synchronized AppDataBase getDatabase(Context context) {
        if (db == null) {
            RoomDatabase.Builder<AppDataBase> builder = Room.databaseBuilder(context, AppDataBase.class, "toto");
            builder.fallbackToDestructiveMigration();
            builder.fallbackToDestructiveMigrationOnDowngrade();
            builder.allowMainThreadQueries();
            db = builder.build();
        }
        return db;
    }

    // With deleteMode the received entries are removed, otherwise they are inserted.
    public static boolean syncData(Context context, DataHolder dataHolder, boolean deleteMode) {
        getDatabase(context);
        List<Player> players = dataHolder.players;
        boolean result = true;
        int countryIndex = 0;
        boolean hasData;
        // Each player is copied into allPlayers for the bulk insert. In delete mode, the same loop
        // also runs six per-player delete statements.
        if (players != null && players.size() > 0) {
            Player[] allPlayers = new Player[dataHolder.players.size()];
            for (int i = 0; i < dataHolder.players.size(); i++) {
                Player player = dataHolder.players.get(i);
                allPlayers[i] = player;
                // In delete mode each player gets six separate transactions, one per shared
                // statement, each bound with the player id at index 1. deletePlayerStatement runs
                // last, after deleteTransfersByPlayerStatement, deleteJoueurClubByJoueurQuery,
                // deletePlayerChampionshipsByPlayerStatement, deletePerfByJoueurQuery and
                // deletePerfAnneeByJoueurQuery.
                if (deleteMode) {
                    BelviZaDaoImpl levelDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement levelDelete = levelDao.deleteTransfersByPlayerStatement;
                    // acquire() hands out the statement the DAO shares, and release() in finally
                    // returns it for the next acquire. setTransactionSuccessful comes after
                    // executeUpdateDelete, so if the delete throws, endTransaction runs without it
                    // and rolls the delete back.
                    SupportSQLiteStatement levelStatement = levelDelete.acquire();
                    RoomDatabase levelDatabase = levelDao.__db;
                    levelDatabase.beginTransaction();
                    long levelPlayerId = player.playerId;
                    try {
                        levelStatement.bindLong(1, levelPlayerId);
                        levelStatement.executeUpdateDelete();
                        levelDatabase.setTransactionSuccessful();
                    } finally {
                        levelDatabase.endTransaction();
                        levelDelete.release(levelStatement);
                    }
                    BelviZaDaoImpl playerClubDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement playerClubDelete = playerClubDao.deleteJoueurClubByJoueurQuery;
                    SupportSQLiteStatement playerClubStatement = playerClubDelete.acquire();
                    RoomDatabase playerClubDatabase = playerClubDao.__db;
                    playerClubDatabase.beginTransaction();
                    long playerClubPlayerId = player.playerId;
                    try {
                        playerClubStatement.bindLong(1, playerClubPlayerId);
                        playerClubStatement.executeUpdateDelete();
                        playerClubDatabase.setTransactionSuccessful();
                    } finally {
                        playerClubDatabase.endTransaction();
                        playerClubDelete.release(playerClubStatement);
                    }
                    BelviZaDaoImpl playerChampionshipDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement playerChampionshipDelete = playerChampionshipDao.deletePlayerChampionshipsByPlayerStatement;
                    SupportSQLiteStatement playerChampionshipStatement = playerChampionshipDelete.acquire();
                    RoomDatabase playerChampionshipDatabase = playerChampionshipDao.__db;
                    playerChampionshipDatabase.beginTransaction();
                    long playerChampionshipPlayerId = player.playerId;
                    try {
                        playerChampionshipStatement.bindLong(1, playerChampionshipPlayerId);
                        playerChampionshipStatement.executeUpdateDelete();
                        playerChampionshipDatabase.setTransactionSuccessful();
                    } finally {
                        playerChampionshipDatabase.endTransaction();
                        playerChampionshipDelete.release(playerChampionshipStatement);
                    }
                    BelviZaDaoImpl perfDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement perfDelete = perfDao.deletePerfByJoueurQuery;
                    SupportSQLiteStatement perfStatement = perfDelete.acquire();
                    RoomDatabase perfDatabase = perfDao.__db;
                    perfDatabase.beginTransaction();
                    long perfPlayerId = player.playerId;
                    try {
                        perfStatement.bindLong(1, perfPlayerId);
                        perfStatement.executeUpdateDelete();
                        perfDatabase.setTransactionSuccessful();
                    } finally {
                        perfDatabase.endTransaction();
                        perfDelete.release(perfStatement);
                    }
                    BelviZaDaoImpl yearlyPerfDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement yearlyPerfDelete = yearlyPerfDao.deletePerfAnneeByJoueurQuery;
                    SupportSQLiteStatement yearlyPerfStatement = yearlyPerfDelete.acquire();
                    RoomDatabase yearlyPerfDatabase = yearlyPerfDao.__db;
                    yearlyPerfDatabase.beginTransaction();
                    long yearlyPerfPlayerId = player.playerId;
                    try {
                        yearlyPerfStatement.bindLong(1, yearlyPerfPlayerId);
                        yearlyPerfStatement.executeUpdateDelete();
                        yearlyPerfDatabase.setTransactionSuccessful();
                    } finally {
                        yearlyPerfDatabase.endTransaction();
                        yearlyPerfDelete.release(yearlyPerfStatement);
                    }
                    BelviZaDaoImpl playerDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement playerDelete = playerDao.deletePlayerStatement;
                    SupportSQLiteStatement playerStatement = playerDelete.acquire();
                    RoomDatabase playerDatabase = playerDao.__db;
                    playerDatabase.beginTransaction();
                    long deletedPlayerId = player.playerId;
                    try {
                        playerStatement.bindLong(1, deletedPlayerId);
                        playerStatement.executeUpdateDelete();
                        playerDatabase.setTransactionSuccessful();
                    } finally {
                        playerDatabase.endTransaction();
                        playerDelete.release(playerStatement);
                    }
                }
            }
            // In insert mode all players go through playerInsertionAdapter in one transaction, so
            // either the whole array is written or, on failure, none of it.
            if (!deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.playerInsertionAdapter.insert(allPlayers);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            // hasData records that at least one of players, clubs or championships was non-empty.
            // It decides the return value only when countries is empty.
            hasData = true;
        } else {
            hasData = false;
        }
        List<Club> clubs = dataHolder.clubs;
        if (clubs != null && clubs.size() > 0) {
            Club[] allClubs = new Club[dataHolder.clubs.size()];
            for (int i = 0; i < dataHolder.clubs.size(); i++) {
                Club club = dataHolder.clubs.get(i);
                allClubs[i] = dataHolder.clubs.get(i);
                // Deleting a club binds club.clubId to two statements, deleteJoueurClubByClubQuery
                // first and then deleteClubStatement, each in its own transaction.
                if (deleteMode) {
                    BelviZaDaoImpl playerClubDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement playerClubDelete = playerClubDao.deleteJoueurClubByClubQuery;
                    SupportSQLiteStatement playerClubStatement = playerClubDelete.acquire();
                    RoomDatabase playerClubDatabase = playerClubDao.__db;
                    playerClubDatabase.beginTransaction();
                    long playerClubClubId = club.clubId;
                    try {
                        playerClubStatement.bindLong(1, playerClubClubId);
                        playerClubStatement.executeUpdateDelete();
                        playerClubDatabase.setTransactionSuccessful();
                    } finally {
                        playerClubDatabase.endTransaction();
                        playerClubDelete.release(playerClubStatement);
                    }
                    BelviZaDaoImpl clubDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement clubDelete = clubDao.deleteClubStatement;
                    SupportSQLiteStatement clubStatement = clubDelete.acquire();
                    RoomDatabase clubDatabase = clubDao.__db;
                    clubDatabase.beginTransaction();
                    long deletedClubId = club.clubId;
                    try {
                        clubStatement.bindLong(1, deletedClubId);
                        clubStatement.executeUpdateDelete();
                        clubDatabase.setTransactionSuccessful();
                    } finally {
                        clubDatabase.endTransaction();
                        clubDelete.release(clubStatement);
                    }
                }
            }
            if (!deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.clubInsertionAdapter.insert(allClubs);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            // Clubs and championships only ever set hasData to true, never back to false, so one
            // non-empty list among the three is enough.
            hasData = true;
        }
        List<Championship> championships = dataHolder.championships;
        if (championships != null && championships.size() > 0) {
            Championship[] allChampionships = new Championship[dataHolder.championships.size()];
            for (int i = 0; i < dataHolder.championships.size(); i++) {
                Championship championship = dataHolder.championships.get(i);
                allChampionships[i] = championship;
                // Championship ids are strings. A null id binds NULL to both delete statements
                // instead of throwing.
                if (deleteMode) {
                    BelviZaDaoImpl playerChampionshipDao = (BelviZaDaoImpl) db.getQuizDao();
                    String playerChampionshipChampionshipId = championship.championshipId;
                    SharedSQLiteStatement playerChampionshipDelete = playerChampionshipDao.deleteJoueurChampionnatByChampionnatQuery;
                    SupportSQLiteStatement playerChampionshipStatement = playerChampionshipDelete.acquire();
                    RoomDatabase playerChampionshipDatabase = playerChampionshipDao.__db;
                    playerChampionshipDatabase.beginTransaction();
                    try {
                        if (playerChampionshipChampionshipId == null) {
                            playerChampionshipStatement.bindNull(1);
                        } else {
                            playerChampionshipStatement.bindString(1, playerChampionshipChampionshipId);
                        }
                        playerChampionshipStatement.executeUpdateDelete();
                        playerChampionshipDatabase.setTransactionSuccessful();
                    } finally {
                        playerChampionshipDatabase.endTransaction();
                        playerChampionshipDelete.release(playerChampionshipStatement);
                    }
                    BelviZaDaoImpl championshipDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement championshipDelete = championshipDao.deleteChampionshipStatement;
                    SupportSQLiteStatement championshipStatement = championshipDelete.acquire();
                    RoomDatabase championshipDatabase = championshipDao.__db;
                    championshipDatabase.beginTransaction();
                    String deletedChampionshipId = championship.championshipId;
                    try {
                        if (deletedChampionshipId == null) {
                            championshipStatement.bindNull(1);
                        } else {
                            championshipStatement.bindString(1, deletedChampionshipId);
                        }
                        championshipStatement.executeUpdateDelete();
                        championshipDatabase.setTransactionSuccessful();
                    } finally {
                        championshipDatabase.endTransaction();
                        championshipDelete.release(championshipStatement);
                    }
                }
            }
            if (!deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.championshipInsertionAdapter.insert(allChampionships);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            hasData = true;
        }
        // Perfs have no per-item statements. The whole array goes, in one transaction, either to
        // perfDeletionAdapter.handleMultiple or to perfInsertionAdapter.insert. This section does
        // not change hasData.
        List<PlayerPerformance> performances = dataHolder.performances;
        if (performances != null && performances.size() > 0) {
            PlayerPerformance[] playerPerformances = new PlayerPerformance[dataHolder.performances.size()];
            for (int i = 0; i < dataHolder.performances.size(); i++) {
                playerPerformances[i] = dataHolder.performances.get(i);
            }
            if (deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.perfDeletionAdapter.handleMultiple(playerPerformances);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.perfInsertionAdapter.insert(playerPerformances);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        }
        // Yearly perfs follow the same one-transaction pattern as perfs, using their own deletion
        // and insertion adapters.
        List<PlayerPerformanceYear> yearlyPerformances = dataHolder.yearlyPerformances;
        if (yearlyPerformances != null && yearlyPerformances.size() > 0) {
            PlayerPerformanceYear[] performanceYears = new PlayerPerformanceYear[dataHolder.yearlyPerformances.size()];
            for (int i = 0; i < dataHolder.yearlyPerformances.size(); i++) {
                performanceYears[i] = dataHolder.yearlyPerformances.get(i);
            }
            if (deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.yearlyPerfDeletionAdapter.handleMultiple(performanceYears);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.yearlyPerfInsertionAdapter.insert(performanceYears);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        }
        List<PerformanceType> perfInfoTypes = dataHolder.perfInfoTypes;
        if (perfInfoTypes != null && perfInfoTypes.size() > 0) {
            PerformanceType[] perfTypes = new PerformanceType[dataHolder.perfInfoTypes.size()];
            for (int i = 0; i < dataHolder.perfInfoTypes.size(); i++) {
                PerformanceType perfType = dataHolder.perfInfoTypes.get(i);
                perfTypes[i] = perfType;
                // Deleting a perf type first runs deletePerfByTypePerfQuery and then
                // deletePerfAnneeByTypePerfQuery, both bound with its typeId and each in its own
                // transaction. The types themselves are removed in one batch after the loop.
                if (deleteMode) {
                    BelviZaDaoImpl perfDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement perfDelete = perfDao.deletePerfByTypePerfQuery;
                    SupportSQLiteStatement perfStatement = perfDelete.acquire();
                    RoomDatabase perfDatabase = perfDao.__db;
                    perfDatabase.beginTransaction();
                    long perfTypeId = perfType.typeId;
                    try {
                        perfStatement.bindLong(1, perfTypeId);
                        perfStatement.executeUpdateDelete();
                        perfDatabase.setTransactionSuccessful();
                    } finally {
                        perfDatabase.endTransaction();
                        perfDelete.release(perfStatement);
                    }
                    BelviZaDaoImpl yearlyPerfDao = (BelviZaDaoImpl) db.getQuizDao();
                    SharedSQLiteStatement yearlyPerfDelete = yearlyPerfDao.deletePerfAnneeByTypePerfQuery;
                    SupportSQLiteStatement yearlyPerfStatement = yearlyPerfDelete.acquire();
                    RoomDatabase yearlyPerfDatabase = yearlyPerfDao.__db;
                    yearlyPerfDatabase.beginTransaction();
                    long yearlyPerfTypeId = perfType.typeId;
                    try {
                        yearlyPerfStatement.bindLong(1, yearlyPerfTypeId);
                        yearlyPerfStatement.executeUpdateDelete();
                        yearlyPerfDatabase.setTransactionSuccessful();
                    } finally {
                        yearlyPerfDatabase.endTransaction();
                        yearlyPerfDelete.release(yearlyPerfStatement);
                    }
                }
            }
            // This batch runs once, after the loop. In delete mode, every per-type statement above
            // has already committed before any type row is removed.
            if (deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.perfTypeDeletionAdapter.handleMultiple(perfTypes);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.perfTypeInsertionAdapter.insert(perfTypes);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        }
        // Player-club links, player-championship links and transfers use the same array-only
        // pattern as perfs, each section in its own transaction and none of them affecting
        // hasData.
        List<PlayerClub> playerClubList = dataHolder.playerClubs;
        if (playerClubList != null && playerClubList.size() > 0) {
            PlayerClub[] playerClubs = new PlayerClub[dataHolder.playerClubs.size()];
            for (int i = 0; i < dataHolder.playerClubs.size(); i++) {
                playerClubs[i] = dataHolder.playerClubs.get(i);
            }
            if (deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.playerClubDeletionAdapter.handleMultiple(playerClubs);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.playerClubInsertionAdapter.insert(playerClubs);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        }
        List<PlayerChampionship> playerChampionshipList = dataHolder.playerChampionships;
        if (playerChampionshipList != null && playerChampionshipList.size() > 0) {
            PlayerChampionship[] playerChampionships = new PlayerChampionship[dataHolder.playerChampionships.size()];
            for (int i = 0; i < dataHolder.playerChampionships.size(); i++) {
                playerChampionships[i] = dataHolder.playerChampionships.get(i);
            }
            if (deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.playerChampionshipDeletionAdapter.handleMultiple(playerChampionships);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.playerChampionshipInsertionAdapter.insert(playerChampionships);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        }
        List<Transfer> transferList = dataHolder.transfers;
        if (transferList != null && transferList.size() > 0) {
            Transfer[] transferArray = new Transfer[dataHolder.transfers.size()];
            for (int i = 0; i < dataHolder.transfers.size(); i++) {
                transferArray[i] = dataHolder.transfers.get(i);
            }
            if (deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.transferDeletionAdapter.handleMultiple(transferArray);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.transferInsertionAdapter.insert(transferArray);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        }
        // Countries are inserted through paysReplacer rather than an insertion adapter. A
        // non-empty countries list leaves result at true whatever the earlier sections held.
        List<CountryInfo> countries = dataHolder.countries;
        if (countries != null && countries.size() > 0) {
            CountryInfo[] pays = new CountryInfo[dataHolder.countries.size()];
            // countryIndex starts at 0 from its declaration, so this loop copies every country
            // into pays.
            for (; countryIndex < dataHolder.countries.size(); countryIndex++) {
                pays[countryIndex] = dataHolder.countries.get(countryIndex);
            }
            if (deleteMode) {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.countryDeletionAdapter.handleMultiple(pays);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.paysReplacer.insert(pays);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        } else {
            // Reached only when countries is null or empty. result then falls back to whether
            // players, clubs or championships held data.
            result = hasData;
        }
        return result;
    }

    // Keeps at most the first 500 ids.
    public static int[] limitIds(int[] alreadyPlayed) {
        // Arrays of 500 or fewer ids are returned as the same object, not copied, so later changes
        // to the caller's array show through. With 620 ids, indexes 0 to 499 are kept and the last
        // 120 are dropped; a null array throws NullPointerException. With at most 500 ids, the
        // queries here bind at most 502 arguments per statement.
        if (alreadyPlayed.length <= 500) {
            return alreadyPlayed;
        }
        int[] limited = new int[500];
        System.arraycopy(alreadyPlayed, 0, limited, 0, 500);
        return limited;
    }

    /**
     * Applies every given carton through cartonUpdateAdapter.handleMultiple in a single
     * transaction, so a failure leaves none of them applied. Called with no arguments, the varargs
     * array is empty and the transaction commits with nothing changed.
     */
    public static void saveCartons(Context context, AttemptLimiter... cartons) {
        getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) db.getQuizDao();
        RoomDatabase database = dao.__db;
        database.beginTransaction();
        try {
            dao.cartonUpdateAdapter.handleMultiple(cartons);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

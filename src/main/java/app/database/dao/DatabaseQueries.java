package app.database.dao;

import android.content.Context;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.c_2$a;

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
import app.model.Ranking;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseQueries {
    public static AppDataBase db;

    public static ArrayList<Club> getClubsByChampionship(Context context, String id) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(1, "SELECT club.* FROM club WHERE championnat = ? ");
        if (id == null) {
            query.g(1);
        } else {
            query.h(1, id);
        }
        Cursor cursor = dao.database.i(query);
        ArrayList<Club> list;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("nom");
            int stadiumIndex = cursor.getColumnIndexOrThrow("stade");
            int capacityIndex = cursor.getColumnIndexOrThrow("capacite_stade");
            int championshipIndex = cursor.getColumnIndexOrThrow("championnat");
            int priceIndex = cursor.getColumnIndexOrThrow("prix");
            int pointsIndex = cursor.getColumnIndexOrThrow("points");
            int iconIndex = cursor.getColumnIndexOrThrow("icon");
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
            cursor.close();
            query.k();
        }
        return list;
    }

    public static ArrayList<String> getCountries(Context context) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(0, "SELECT DISTINCT pays FROM joueur ORDER BY pays");
        Cursor cursor = dao.database.i(query);
        ArrayList<String> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.k();
        }
        return list;
    }

    public static AttemptLimiter getCarton(Context context) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(0, "SELECT * FROM Carton");
        Cursor cursor = dao.database.i(query);
        AttemptLimiter carton;
        try {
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
                carton.id = cursor.getString(keyIndex);
            } else {
                carton = null;
            }
        } finally {
            cursor.close();
            query.k();
        }
        return carton;
    }

    public static Championship getChampionship(Context context, String championnatId) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(1, "SELECT * FROM championnat WHERE id = ?");
        if (championnatId == null) {
            query.g(1);
        } else {
            query.h(1, championnatId);
        }
        Cursor cursor = dao.database.i(query);
        Championship championship;
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int nameIndex = cursor.getColumnIndexOrThrow("nom");
            int countryIndex = cursor.getColumnIndexOrThrow("pays");
            int priceIndex = cursor.getColumnIndexOrThrow("prix");
            int divisionIndex = cursor.getColumnIndexOrThrow("division");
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
            query.k();
        }
        return championship;
    }

    public static Club getClubById(Context context, int clubId) {
        getDatabase(context);
        return ((QuizDao_Impl) db.getQuizDao()).getClub(clubId);
    }

    public static Club getClubByIdText(Context context, String clubId) {
        getDatabase(context);
        try {
            int id = Integer.parseInt(clubId);
            return ((QuizDao_Impl) db.getQuizDao()).getClub(id);
        } catch (NumberFormatException ex) {
            return null;
        }

    }

    public static Player getPlayer(AppCompatActivity context, int playerId) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(1, "SELECT * FROM joueur WHERE id = ?");
        query.f(1, playerId);
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return player;
    }

    public static ArrayList<PlayerChampionship> getPlayerChampionships(MainActivity context, int playerId, int palier) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(2,
                "SELECT * FROM joueurchampionnat INNER JOIN championnat ON championnat.id = joueurchampionnat.id_championnat WHERE id_joueur = ? AND division <= ? AND division > 0 AND nb_match > 9 ");
        query.f(1, playerId);
        query.f(2, palier);
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return list;
    }

    public static ArrayList<PlayerClub> getPlayerClubs(MainActivity context, int playerId, int palier) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(2,
                "SELECT * FROM joueurclub INNER JOIN (SELECT * from club order by prix desc LIMIT ?) c ON c.id = joueurclub.id_club WHERE id_joueur = ? AND nb_match > 2");
        query.f(1, palier);
        query.f(2, playerId);
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return list;
    }

    public static ArrayList<Player> getPlayersByPerfType(MainActivity context, PerformanceType type, int[] alreadyPlayed) {
        getDatabase(context);
        QuizDao quizDao = db.getQuizDao();
        String conference = type.conference;
        int[] ids = limitIds(alreadyPlayed);
        QuizDao_Impl dao = (QuizDao_Impl) quizDao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM joueur INNER JOIN pays ON pays.code = joueur.pays WHERE conf = ? AND joueur.id IN(");
        int length = ids.length;
        androidx.activity.m_2.b(length, builder);
        String sql = builder.append(") AND EXISTS  (SELECT 1 FROM perf WHERE id_joueur = joueur.id) AND NOT EXISTS (SELECT 1 FROM perf WHERE id_joueur = joueur.id AND id_type_perf = ?)")
                .toString();
        int argCount = length + 2;
        m1.k_2 query = m1.k_2.d(argCount, sql);
        if (conference == null) {
            query.g(1);
        } else {
            query.h(1, conference);
        }
        int argIndex = 2;
        for (int id : ids) {
            query.f(argIndex, id);
            argIndex++;
        }
        long typeId = type.typeId;
        query.f(argCount, typeId);
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        if (players.size() > 0) {
            return players;
        }
        QuizDao fallbackQuizDao = db.getQuizDao();
        int[] fallbackIds = limitIds(alreadyPlayed);
        QuizDao_Impl fallbackDao = (QuizDao_Impl) fallbackQuizDao;
        StringBuilder fallbackBuilder = new StringBuilder();
        fallbackBuilder.append("SELECT * FROM joueur WHERE EXISTS (SELECT 1 FROM joueurchampionnat WHERE id_joueur = joueur.id AND id_championnat = ?) AND joueur.id IN(");
        int fallbackLength = fallbackIds.length;
        androidx.activity.m_2.b(fallbackLength, fallbackBuilder);
        String fallbackSql = fallbackBuilder.append(") AND NOT EXISTS (SELECT 1 FROM perf WHERE id_joueur = joueur.id AND id_type_perf = ?) ")
                .toString();
        int fallbackArgCount = fallbackLength + 2;
        m1.k_2 fallbackQuery = m1.k_2.d(fallbackArgCount, fallbackSql);
        String championshipId = type.conference;
        if (championshipId == null) {
            fallbackQuery.g(1);
        } else {
            fallbackQuery.h(1, championshipId);
        }
        int fallbackArgIndex = 2;
        for (int id : fallbackIds) {
            fallbackQuery.f(fallbackArgIndex, id);
            fallbackArgIndex++;
        }
        fallbackQuery.f(fallbackArgCount, typeId);
        Cursor fallbackCursor = fallbackDao.database.i(fallbackQuery);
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
            fallbackQuery.k();
        }
        return fallbackPlayers;
    }

    public static ArrayList<Player> getPlayersWithPerf(MainActivity context, int perfTypeId, int[] alreadyPlayed) {
        getDatabase(context);
        QuizDao quizDao = db.getQuizDao();
        int[] ids = limitIds(alreadyPlayed);
        QuizDao_Impl dao = (QuizDao_Impl) quizDao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM joueur INNER join perf ON perf.id_joueur = joueur.id WHERE id_type_perf = ? AND nombre > 0 AND id_joueur IN(");
        int length = ids.length;
        androidx.activity.m_2.b(length, builder);
        m1.k_2 query = m1.k_2.d(length + 1, builder.append(") ").toString());
        query.f(1, perfTypeId);
        int argIndex = 2;
        for (int id : ids) {
            query.f(argIndex, id);
            argIndex++;
        }
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return list;
    }

    public static ArrayList<Championship> getChampionshipsWithClubs(Context context) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(0,
                "SELECT DISTINCT championnat.*  FROM club INNER JOIN Championnat ON championnat.id = club.championnat ORDER by championnat.prix DESC");
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return list;
    }

    public static ArrayList<Player> getAllPlayers(MainActivity context) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(0, "SELECT * FROM joueur");
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return list;
    }

    public static ArrayList<Player> getPlayersByChampionship(MainActivity context, String championnatId, int[] alreadyPlayed) {
        getDatabase(context);
        QuizDao quizDao = db.getQuizDao();
        int[] ids = limitIds(alreadyPlayed);
        QuizDao_Impl dao = (QuizDao_Impl) quizDao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT DISTINCT * FROM joueur INNER JOIN joueurchampionnat ON joueur.id = joueurchampionnat.id_joueur WHERE joueurchampionnat.id_championnat = ? AND id_joueur IN(");
        int length = ids.length;
        androidx.activity.m_2.b(length, builder);
        m1.k_2 query = m1.k_2.d(length + 1, builder.append(")").toString());
        if (championnatId == null) {
            query.g(1);
        } else {
            query.h(1, championnatId);
        }
        int argIndex = 2;
        for (int id : ids) {
            query.f(argIndex, id);
            argIndex++;
        }
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return list;
    }

    public static ArrayList<Player> getPlayersByClub(MainActivity context, int clubId, int[] alreadyPlayed) {
        getDatabase(context);
        QuizDao quizDao = db.getQuizDao();
        int[] ids = limitIds(alreadyPlayed);
        QuizDao_Impl dao = (QuizDao_Impl) quizDao;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT DISTINCT * FROM joueur INNER JOIN joueurclub ON joueur.id = joueurClub.id_joueur WHERE joueurClub.id_club = ? AND id_joueur IN(");
        int length = ids.length;
        androidx.activity.m_2.b(length, builder);
        m1.k_2 query = m1.k_2.d(length + 1, builder.append(")").toString());
        query.f(1, clubId);
        int argIndex = 2;
        for (int id : ids) {
            query.f(argIndex, id);
            argIndex++;
        }
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return list;
    }

    public static c_2$a getCartonLiveData(Context context) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(0, "SELECT * FROM Carton");
        return new CartonLiveData(dao, dao.database.b, query).b;
    }

    public static String getTopChampionshipId(MainActivity context, String countryCode) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(1, "SELECT id FROM championnat WHERE pays = ? ORDER BY prix DESC LIMIT 1");
        if (countryCode == null) {
            query.g(1);
        } else {
            query.h(1, countryCode);
        }
        Cursor cursor = dao.database.i(query);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.k();
        }
    }

    public static c_2$a getLevelsPassedCount(Context context) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(0,
                "SELECT COUNT(*) as count FROM Niveau WHERE nb_level > 0 AND nb_level = nb_level_passed");
        return new PassedLevelCountLiveData(dao, dao.database.b, query).b;
    }

    public static MenuEntry getEntry(Context context, String type, String info) {
        getDatabase(context);
        return ((QuizDao_Impl) db.getQuizDao()).getNiveauByTypeAndInfo(type, info);
    }

    public static ArrayList<PlayerPerformance> getPlayerPerfs(MainActivity context, int playerId, int palier) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(2,
                "SELECT * FROM perf INNER JOIN TypePerf ON TypePerf.id = perf.id_type_perf WHERE id_joueur = ? AND type_compet = 'win' AND importance <= ? ");
        query.f(1, playerId);
        query.f(2, palier);
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return list;
    }

    public static PerformanceType getPerfType(AppCompatActivity context, int id) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.k_2 query = m1.k_2.d(1, "SELECT * FROM typeperf WHERE id = ?");
        query.f(1, id);
        Cursor cursor = dao.database.i(query);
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
            query.k();
        }
        return perfType;
    }

    public static AppDataBase getDatabase(Context context) {
        if (db == null) {
            m1.i_2.a_2 builder = new m1.i_2.a_2<>(context, AppDataBase.class, "toto");
            builder.i = false;
            builder.j = true;
            builder.h = true;
            db = (AppDataBase) builder.b();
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
        if (players != null && players.size() > 0) {
            Player[] allPlayers = new Player[dataHolder.players.size()];
            for (int i = 0; i < dataHolder.players.size(); i++) {
                Player player = dataHolder.players.get(i);
                allPlayers[i] = player;
                if (deleteMode) {
                    QuizDao_Impl levelDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 levelDelete = levelDao.deleteLevelsByPlayerStatement;
                    r1.e_2 levelStatement = levelDelete.a();
                    m1.i_2 levelDatabase = levelDao.database;
                    levelDatabase.c();
                    long levelPlayerId = player.playerId;
                    try {
                        levelStatement.d(1, levelPlayerId);
                        levelStatement.h();
                        levelDatabase.j();
                    } finally {
                        levelDatabase.g();
                        levelDelete.c(levelStatement);
                    }
                    QuizDao_Impl playerClubDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 playerClubDelete = playerClubDao.deletePlayerClubsByPlayerStatement;
                    r1.e_2 playerClubStatement = playerClubDelete.a();
                    m1.i_2 playerClubDatabase = playerClubDao.database;
                    playerClubDatabase.c();
                    long playerClubPlayerId = player.playerId;
                    try {
                        playerClubStatement.d(1, playerClubPlayerId);
                        playerClubStatement.h();
                        playerClubDatabase.j();
                    } finally {
                        playerClubDatabase.g();
                        playerClubDelete.c(playerClubStatement);
                    }
                    QuizDao_Impl playerChampionshipDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 playerChampionshipDelete = playerChampionshipDao.deletePlayerChampionshipsByPlayerStatement;
                    r1.e_2 playerChampionshipStatement = playerChampionshipDelete.a();
                    m1.i_2 playerChampionshipDatabase = playerChampionshipDao.database;
                    playerChampionshipDatabase.c();
                    long playerChampionshipPlayerId = player.playerId;
                    try {
                        playerChampionshipStatement.d(1, playerChampionshipPlayerId);
                        playerChampionshipStatement.h();
                        playerChampionshipDatabase.j();
                    } finally {
                        playerChampionshipDatabase.g();
                        playerChampionshipDelete.c(playerChampionshipStatement);
                    }
                    QuizDao_Impl perfDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 perfDelete = perfDao.deletePerfsByPlayerStatement;
                    r1.e_2 perfStatement = perfDelete.a();
                    m1.i_2 perfDatabase = perfDao.database;
                    perfDatabase.c();
                    long perfPlayerId = player.playerId;
                    try {
                        perfStatement.d(1, perfPlayerId);
                        perfStatement.h();
                        perfDatabase.j();
                    } finally {
                        perfDatabase.g();
                        perfDelete.c(perfStatement);
                    }
                    QuizDao_Impl yearlyPerfDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 yearlyPerfDelete = yearlyPerfDao.deleteYearlyPerfsByPlayerStatement;
                    r1.e_2 yearlyPerfStatement = yearlyPerfDelete.a();
                    m1.i_2 yearlyPerfDatabase = yearlyPerfDao.database;
                    yearlyPerfDatabase.c();
                    long yearlyPerfPlayerId = player.playerId;
                    try {
                        yearlyPerfStatement.d(1, yearlyPerfPlayerId);
                        yearlyPerfStatement.h();
                        yearlyPerfDatabase.j();
                    } finally {
                        yearlyPerfDatabase.g();
                        yearlyPerfDelete.c(yearlyPerfStatement);
                    }
                    QuizDao_Impl playerDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 playerDelete = playerDao.deletePlayerStatement;
                    r1.e_2 playerStatement = playerDelete.a();
                    m1.i_2 playerDatabase = playerDao.database;
                    playerDatabase.c();
                    long deletedPlayerId = player.playerId;
                    try {
                        playerStatement.d(1, deletedPlayerId);
                        playerStatement.h();
                        playerDatabase.j();
                    } finally {
                        playerDatabase.g();
                        playerDelete.c(playerStatement);
                    }
                }
            }
            if (!deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.playerInsertionAdapter.f(allPlayers);
                    database.j();
                } finally {
                    database.g();
                }
            }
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
                if (deleteMode) {
                    QuizDao_Impl playerClubDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 playerClubDelete = playerClubDao.deletePlayerClubsByClubStatement;
                    r1.e_2 playerClubStatement = playerClubDelete.a();
                    m1.i_2 playerClubDatabase = playerClubDao.database;
                    playerClubDatabase.c();
                    long playerClubClubId = club.clubId;
                    try {
                        playerClubStatement.d(1, playerClubClubId);
                        playerClubStatement.h();
                        playerClubDatabase.j();
                    } finally {
                        playerClubDatabase.g();
                        playerClubDelete.c(playerClubStatement);
                    }
                    QuizDao_Impl clubDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 clubDelete = clubDao.deleteClubStatement;
                    r1.e_2 clubStatement = clubDelete.a();
                    m1.i_2 clubDatabase = clubDao.database;
                    clubDatabase.c();
                    long deletedClubId = club.clubId;
                    try {
                        clubStatement.d(1, deletedClubId);
                        clubStatement.h();
                        clubDatabase.j();
                    } finally {
                        clubDatabase.g();
                        clubDelete.c(clubStatement);
                    }
                }
            }
            if (!deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.clubInsertionAdapter.f(allClubs);
                    database.j();
                } finally {
                    database.g();
                }
            }
            hasData = true;
        }
        List<Championship> championships = dataHolder.championships;
        if (championships != null && championships.size() > 0) {
            Championship[] allChampionships = new Championship[dataHolder.championships.size()];
            for (int i = 0; i < dataHolder.championships.size(); i++) {
                Championship championship = dataHolder.championships.get(i);
                allChampionships[i] = championship;
                if (deleteMode) {
                    QuizDao_Impl playerChampionshipDao = (QuizDao_Impl) db.getQuizDao();
                    String playerChampionshipChampionshipId = championship.championshipId;
                    m1.m_2 playerChampionshipDelete = playerChampionshipDao.deletePlayerChampionshipsByChampionshipStatement;
                    r1.e_2 playerChampionshipStatement = playerChampionshipDelete.a();
                    m1.i_2 playerChampionshipDatabase = playerChampionshipDao.database;
                    playerChampionshipDatabase.c();
                    try {
                        if (playerChampionshipChampionshipId == null) {
                            playerChampionshipStatement.f(1);
                        } else {
                            playerChampionshipStatement.g(1, playerChampionshipChampionshipId);
                        }
                        playerChampionshipStatement.h();
                        playerChampionshipDatabase.j();
                    } finally {
                        playerChampionshipDatabase.g();
                        playerChampionshipDelete.c(playerChampionshipStatement);
                    }
                    QuizDao_Impl championshipDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 championshipDelete = championshipDao.deleteChampionshipStatement;
                    r1.e_2 championshipStatement = championshipDelete.a();
                    m1.i_2 championshipDatabase = championshipDao.database;
                    championshipDatabase.c();
                    String deletedChampionshipId = championship.championshipId;
                    try {
                        if (deletedChampionshipId == null) {
                            championshipStatement.f(1);
                        } else {
                            championshipStatement.g(1, deletedChampionshipId);
                        }
                        championshipStatement.h();
                        championshipDatabase.j();
                    } finally {
                        championshipDatabase.g();
                        championshipDelete.c(championshipStatement);
                    }
                }
            }
            if (!deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.championshipInsertionAdapter.f(allChampionships);
                    database.j();
                } finally {
                    database.g();
                }
            }
            hasData = true;
        }
        List<PlayerPerformance> performances = dataHolder.performances;
        if (performances != null && performances.size() > 0) {
            PlayerPerformance[] playerPerformances = new PlayerPerformance[dataHolder.performances.size()];
            for (int i = 0; i < dataHolder.performances.size(); i++) {
                playerPerformances[i] = dataHolder.performances.get(i);
            }
            if (deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.perfDeletionAdapter.e(playerPerformances);
                    database.j();
                } finally {
                    database.g();
                }
            } else {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.perfInsertionAdapter.f(playerPerformances);
                    database.j();
                } finally {
                    database.g();
                }
            }
        }
        List<PlayerPerformanceYear> yearlyPerformances = dataHolder.yearlyPerformances;
        if (yearlyPerformances != null && yearlyPerformances.size() > 0) {
            PlayerPerformanceYear[] performanceYears = new PlayerPerformanceYear[dataHolder.yearlyPerformances.size()];
            for (int i = 0; i < dataHolder.yearlyPerformances.size(); i++) {
                performanceYears[i] = dataHolder.yearlyPerformances.get(i);
            }
            if (deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.yearlyPerfDeletionAdapter.e(performanceYears);
                    database.j();
                } finally {
                    database.g();
                }
            } else {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.yearlyPerfInsertionAdapter.f(performanceYears);
                    database.j();
                } finally {
                    database.g();
                }
            }
        }
        List<PerformanceType> perfInfoTypes = dataHolder.perfInfoTypes;
        if (perfInfoTypes != null && perfInfoTypes.size() > 0) {
            PerformanceType[] perfTypes = new PerformanceType[dataHolder.perfInfoTypes.size()];
            for (int i = 0; i < dataHolder.perfInfoTypes.size(); i++) {
                PerformanceType perfType = dataHolder.perfInfoTypes.get(i);
                perfTypes[i] = perfType;
                if (deleteMode) {
                    QuizDao_Impl perfDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 perfDelete = perfDao.deletePerfsByTypeStatement;
                    r1.e_2 perfStatement = perfDelete.a();
                    m1.i_2 perfDatabase = perfDao.database;
                    perfDatabase.c();
                    long perfTypeId = perfType.typeId;
                    try {
                        perfStatement.d(1, perfTypeId);
                        perfStatement.h();
                        perfDatabase.j();
                    } finally {
                        perfDatabase.g();
                        perfDelete.c(perfStatement);
                    }
                    QuizDao_Impl yearlyPerfDao = (QuizDao_Impl) db.getQuizDao();
                    m1.m_2 yearlyPerfDelete = yearlyPerfDao.deleteYearlyPerfsByTypeStatement;
                    r1.e_2 yearlyPerfStatement = yearlyPerfDelete.a();
                    m1.i_2 yearlyPerfDatabase = yearlyPerfDao.database;
                    yearlyPerfDatabase.c();
                    long yearlyPerfTypeId = perfType.typeId;
                    try {
                        yearlyPerfStatement.d(1, yearlyPerfTypeId);
                        yearlyPerfStatement.h();
                        yearlyPerfDatabase.j();
                    } finally {
                        yearlyPerfDatabase.g();
                        yearlyPerfDelete.c(yearlyPerfStatement);
                    }
                }
            }
            if (deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.perfTypeDeletionAdapter.e(perfTypes);
                    database.j();
                } finally {
                    database.g();
                }
            } else {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.perfTypeInsertionAdapter.f(perfTypes);
                    database.j();
                } finally {
                    database.g();
                }
            }
        }
        List<PlayerClub> playerClubList = dataHolder.playerClubs;
        if (playerClubList != null && playerClubList.size() > 0) {
            PlayerClub[] playerClubs = new PlayerClub[dataHolder.playerClubs.size()];
            for (int i = 0; i < dataHolder.playerClubs.size(); i++) {
                playerClubs[i] = dataHolder.playerClubs.get(i);
            }
            if (deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.playerClubDeletionAdapter.e(playerClubs);
                    database.j();
                } finally {
                    database.g();
                }
            } else {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.playerClubInsertionAdapter.f(playerClubs);
                    database.j();
                } finally {
                    database.g();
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
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.playerChampionshipDeletionAdapter.e(playerChampionships);
                    database.j();
                } finally {
                    database.g();
                }
            } else {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.playerChampionshipInsertionAdapter.f(playerChampionships);
                    database.j();
                } finally {
                    database.g();
                }
            }
        }
        List<Ranking> rankingList = dataHolder.rankings;
        if (rankingList != null && rankingList.size() > 0) {
            Ranking[] rankings = new Ranking[dataHolder.rankings.size()];
            for (int i = 0; i < dataHolder.rankings.size(); i++) {
                rankings[i] = dataHolder.rankings.get(i);
            }
            if (deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.rankingDeletionAdapter.e(rankings);
                    database.j();
                } finally {
                    database.g();
                }
            } else {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.rankingInsertionAdapter.f(rankings);
                    database.j();
                } finally {
                    database.g();
                }
            }
        }
        List<CountryInfo> countries = dataHolder.countries;
        if (countries != null && countries.size() > 0) {
            CountryInfo[] pays = new CountryInfo[dataHolder.countries.size()];
            for (; countryIndex < dataHolder.countries.size(); countryIndex++) {
                pays[countryIndex] = dataHolder.countries.get(countryIndex);
            }
            if (deleteMode) {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.countryDeletionAdapter.e(pays);
                    database.j();
                } finally {
                    database.g();
                }
            } else {
                QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
                m1.i_2 database = dao.database;
                database.c();
                try {
                    dao.countryInsertionAdapter.f(pays);
                    database.j();
                } finally {
                    database.g();
                }
            }
        } else {
            result = hasData;
        }
        return result;
    }

    // Keeps at most the first 500 ids.
    public static int[] limitIds(int[] alreadyPlayed) {
        if (alreadyPlayed.length <= 500) {
            return alreadyPlayed;
        }
        int[] myTab = new int[500];
        System.arraycopy(alreadyPlayed, 0, myTab, 0, 500);
        return myTab;
    }

    public static void saveCartons(Context context, AttemptLimiter[] cartons) {
        getDatabase(context);
        QuizDao_Impl dao = (QuizDao_Impl) db.getQuizDao();
        m1.i_2 database = dao.database;
        database.c();
        try {
            dao.cartonUpdateAdapter.e(cartons);
            database.j();
        } finally {
            database.g();
        }
    }
}

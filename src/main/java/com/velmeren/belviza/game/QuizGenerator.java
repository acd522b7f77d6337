/*
 * Builds quiz questions about football players from a local SQLite database opened through Room.
 * For a target player, each builder chooses one fact about that player: a club, a championship, a
 * pair of leagues or clubs, a transfer, a performance count or year, a nationality or a photo. It
 * then gathers count − 1 other players from the level's player list, using SQL filters built
 * around that fact, and wraps the fact, the target and those players in a QuestionState.
 * buildQuestion dispatches on the ordinal of Indice.IndiceKind, and every builder returns null
 * when the data cannot supply a full question. selectPlayers and sampleNear turn the difficulty
 * ratio into a random pick, and several methods shuffle, sort or trim the lists passed to them in
 * place. The static history list and its limit are shared by every caller in the process.
 */
package com.velmeren.belviza.game;

import app.model.Championship;
import app.model.Club;
import app.model.PerformanceType;
import app.model.Player;
import app.model.PlayerChampionship;
import app.model.PlayerClub;
import app.model.PlayerPerformance;
import app.model.PlayerPerformanceYear;
import app.model.Transfer;

import android.database.Cursor;

import androidx.room.util.StringUtil;

import com.velmeren.belviza.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import androidx.room.RoomSQLiteQuery;

import app.dataload.ResourceResolver;

import quiz.Level;
import quiz.Question;

import app.database.dao.QuizDao;
import app.database.dao.DatabaseQueries;
import app.database.dao.BelviZaDaoImpl;

import game.pieces.PlayerScoreComparator;
import game.pieces.WrappedRatingComparator;
import game.pieces.ClubScoreComparator;
import game.pieces.KeyedComparator;
import game.pieces.TeamScoreComparator;

/**
 * Has only static members plus one nested holder, so no instance is needed, and the history state
 * below is shared by everything that uses the class.
 */
public final class QuizGenerator {
    /**
     * Recently used player ids, newest at index 0, kept at most historyLimit long by addToHistory.
     * Being public and mutable, it can also be read or changed directly by other code.
     */
    public static final ArrayList<Integer> history = new ArrayList<>();
    /**
     * Capacity of history. addToHistory reads it on every call, so changing it takes effect at the
     * next insertion.
     */
    public static int historyLimit = 0;

    /**
     * Prepends playerId so that index 0 is always the newest entry. When the list is already full,
     * the oldest entries are dropped from the tail first. For example, with a limit of 3 and
     * history [c, b, a], adding d removes a, leaving [c, b], and then gives [d, c, b].
     */
    public static void addToHistory(int playerId) {
        if (history.size() < historyLimit) {
            history.add(0, playerId);
        } else {
            // Removes from the tail, where the oldest ids sit, until the size is below the limit.
            // This leaves room for exactly one new entry, so the list never grows past
            // historyLimit when the limit is positive.
            while (history.size() >= historyLimit)
                history.remove(history.size() - 1);

            history.add(0, playerId);
        }
    }

    /**
     * Returns a new list and never changes players or exclude. With a null exclude it is a plain
     * copy that keeps duplicates. Otherwise it drops every player whose id appears in exclude, and
     * it also drops repeated players as judged by Player.equals. Each element is cast to Player,
     * and the int id is boxed before contains, so exclude must hold Integer values for any match
     * to happen.
     */
    public static ArrayList excludeIds(final ArrayList players, final ArrayList exclude) {
        if (exclude == null)
            return new ArrayList<>(players);

        final ArrayList filtered = new ArrayList<>();

        for (int i = 0; i < players.size(); ++i)
            if (!exclude.contains(((Player) players.get(i)).playerId) && !filtered.contains(players.get(i)))
                filtered.add((Player) players.get(i));

        return filtered;
    }

    /**
     * Picks count random elements from a window around index center of an already ordered list.
     * For size 20, center 10, spread 2 and count 5, the window is [5, 15), and 5 shuffled elements
     * from indexes 5 to 14 are returned. When the window is too narrow, the spread grows by one
     * and the method calls itself again.
     */
    public static ArrayList sampleNear(final ArrayList sorted, final float center, float spread, final int count) {
        // Lists no longer than count come back whole, as a new unshuffled copy in their original
        // order, so the caller may receive fewer than count elements.
        if (sorted.size() <= count)
            return new ArrayList<>(sorted);

        // Absolute values make a negative center or spread behave like its positive counterpart,
        // so the window bounds are computed only from non-negative numbers.
        final float median = Math.abs(center);
        spread = Math.abs(spread);
        // The window reaches 2·spread + 1 positions on each side of center, clamped to the list.
        // Because subList treats end as exclusive, the element at index end (at most size − 1) is
        // never part of the sample.
        final int start = Math.max(0, (int) (median - spread * 2.0F - 1.0F));
        final int end = Math.min(sorted.size() - 1, (int) (spread * 2.0F + median + 1.0F));
        // The recursion always ends. Each call widens the window by two on each side until it
        // covers [0, size − 1), whose width size − 1 is at least count because this line is
        // reached only when size > count.
        if (end - start >= count) {
            final ArrayList copy = new ArrayList<>(sorted.subList(start, end));
            // Shuffles a copy, so the caller's ordered list is left untouched.
            Collections.shuffle(copy);
            return new ArrayList<>(copy.subList(0, count));
        } else {
            return sampleNear(sorted, median, spread + 1.0F, count);
        }
    }

    /**
     * Sorts players in place, drops excluded ids, and returns about 1.5 × level.targetCount candidates.
     */
    public static ArrayList buildCandidates(ArrayList players, final Level level, final ArrayList exclude) {
        // Sorts the caller's list in place before filtering. excludeIds keeps relative order, so
        // the filtered list stays ordered by KeyedComparator(0), which both branches below rely
        // on.
        Collections.sort(players, new KeyedComparator(0));
        players = excludeIds(players, exclude);
        // isLastLevel is true only when level.index equals level.entry.order − 1. Any other index,
        // including one out of that range, takes the non-last branch.
        final int levelsInList = level.entry.order;
        boolean isLastLevel = true;

        if (level.index != levelsInList - 1)
            isLastLevel = false;

        final int targetCount = level.targetCount;

        if (isLastLevel) {
            // On the last level the window covers almost the whole sorted list. For 100 players
            // and targetCount 10, sampleNear(list, 50, 50, 15) computes start 0 and end 99, so 15
            // players are drawn at random from indexes 0 to 98.
            return sampleNear(players, (float) players.size() / 2.0F, (float) players.size() / 2.0F, (int) (targetCount * 1.5));
        } else {
            // Other levels draw only from the final 75 entries of the sorted order, or from all of
            // them when there are fewer. The min mixes an int with a double, so it is computed as
            // a double and then cast. With 40 players and targetCount 10, 15 of the 40 are
            // returned.
            final int fromIndex = Math.max(0, players.size() - 75);
            final ArrayList candidates = new ArrayList<>(players.subList(fromIndex, players.size()));
            Collections.shuffle(candidates);
            final int take = (int) Math.min(candidates.size(), targetCount * 1.5);
            return new ArrayList<>(candidates.subList(0, take));
        }
    }

    /**
     * Sorts playerClubs in place by WrappedRatingComparator and returns the player of each entry in
     * that order.
     */
    public static ArrayList extractPlayers(final ArrayList playerClubs) {
        Collections.sort(playerClubs, new WrappedRatingComparator());
        final ArrayList list = new ArrayList<>();

        for (int i = 0; i < playerClubs.size(); ++i) {
            // Every entry must be a QuizDao.EntityHolder, and its entity field is the Player that
            // gets collected. Any other element type fails the cast with a ClassCastException.
            final Player player = ((QuizDao.EntityHolder) playerClubs.get(i)).entity;
            list.add(player);
        }

        return list;
    }

    /**
     * Returns required players drawn from primary, topped up from fallback, or null when the two
     * together are too few. The lists are changed in place: fallback loses members of primary and
     * may be sorted, trimmed and shuffled, and so may primary. The result can still be shorter
     * than required. For example, with required 4, ratio 1, 2 primary players and 15 fallback
     * players, only 2 + 1 players are taken, which is why callers also compare the returned size.
     */
    public static ArrayList selectPlayers(final Player target, final ArrayList primary, ArrayList fallback, final float questionRatio, final int required) {
        final int availableFromPrimary = primary.size();
        // Removing primary's members from fallback first means an overlap is not counted twice in
        // totalAvailable. This depends on Player.equals and changes the caller's fallback list.
        if (fallback != null)
            fallback.removeAll(primary);

        int availableFromFallback = 0;
        if (fallback != null)
            availableFromFallback = fallback.size();

        final int totalAvailable = availableFromPrimary + availableFromFallback;
        if (totalAvailable < required)
            return null;

        final ArrayList result = new ArrayList<>();
        // With exactly enough players, everyone is returned without shuffling or sorting: primary
        // first, then fallback.
        if (totalAvailable == required) {
            result.addAll(primary);
            if (fallback != null)
                result.addAll(fallback);

            return result;
        }

        // Size of the candidate pool, which grows with the square root of the request. For
        // example, required 4 gives 10, and required 9 gives 15.
        final int maxPoolSize = (int) (Math.sqrt(required) * 5.0D);
        // An oversized fallback is sorted by ClubScoreComparator against the target, and only its
        // first maxPoolSize + 1 entries are kept.
        if (fallback != null && availableFromFallback > maxPoolSize) {
            Collections.sort(fallback, new ClubScoreComparator(target));
            if (fallback.size() > maxPoolSize + 1)
                fallback.subList(maxPoolSize + 1, fallback.size()).clear();
        }

        // The same trimming is applied to primary, ordered by PlayerScoreComparator against the
        // target.
        if (availableFromPrimary > maxPoolSize) {
            Collections.sort(primary, new PlayerScoreComparator(target));
            if (primary.size() > maxPoolSize + 1)
                primary.subList(maxPoolSize + 1, primary.size()).clear();
        }

        int fallbackTake = 0;
        if (fallback != null)
            fallbackTake = Math.min((int) ((1.0F - questionRatio) * (float) maxPoolSize) + 1, fallback.size());

        // Primary takes the remaining share plus two. With maxPoolSize 10 and fallbackTake 6, up
        // to 6 primary players are taken, so the combined result holds at most maxPoolSize + 2
        // players.
        final int primaryTake = Math.min(maxPoolSize - fallbackTake + 2, primary.size());
        // Shuffling before taking the first primaryTake entries makes the picked subset random
        // within the trimmed pool.
        Collections.shuffle(primary);
        result.addAll(primary.subList(0, Math.min(primary.size(), primaryTake)));
        if (fallback != null) {
            Collections.shuffle(fallback);
            result.addAll(fallback.subList(0, Math.min(fallback.size(), fallbackTake)));
        }

        // After sorting by TeamScoreComparator, sampleNear uses required as both center and
        // spread, so the window start is always 0 and the end is min(size − 1, 3·required + 1).
        // For 12 players and required 4, the 4 returned players are drawn at random from indexes 0
        // to 10.
        Collections.sort(result, new TeamScoreComparator(target));
        return sampleNear(result, (float) required, (float) required, required);
    }

    /**
     * Builds a question around two championships the target played in. The other players come from
     * the level list and belong to exactly one of the two championships. exclude names a
     * championship that must not be used, and excludeFirst only affects how the clue is built.
     */
    public static QuestionState buildLeagueQuestion(final MainActivity context, final Player target, final ArrayList levelPlayers, final int count, final boolean excludeFirst, final float ratio, final String exclude) {
        // A ratio below 0.6 passes level 1 to getPlayerChampionships, and anything higher passes
        // level 2.
        final int competitionLevel = ratio < 0.6D ? 1 : 2;
        ArrayList competitions = DatabaseQueries.getPlayerChampionships(context, target.playerId, competitionLevel);
        // Two championships are needed both before and after the excluded one is removed, because
        // the question always names a pair.
        if (competitions.size() < 2)
            return null;

        PlayerChampionship toRemove = null;
        // Only the first championship whose id equals exclude is removed. With a null exclude the
        // list is used as returned.
        if (exclude != null)
            for (Object competition : competitions) {
                final PlayerChampionship p = (PlayerChampionship) competition;
                if (p.championshipId.equals(exclude)) {
                    toRemove = p;
                    break;
                }
            }

        if (toRemove != null)
            competitions.remove(toRemove);

        if (competitions.size() < 2)
            return null;

        // Shuffling makes the first two entries a random pair of the target's championships.
        Collections.shuffle(competitions);
        final String comp1 = ((PlayerChampionship) competitions.get(0)).championshipId;
        final String comp2 = ((PlayerChampionship) competitions.get(1)).championshipId;
        // An empty championship id cannot be looked up, so the question is abandoned.
        if ("".equals(comp1) || "".equals(comp2))
            return null;

        // The level players' ids restrict every query below to players already in play for this
        // level.
        final int[] playerIds = new int[levelPlayers.size()];
        for (int i = 0; i < playerIds.length; ++i)
            playerIds[i] = ((Player) levelPlayers.get(i)).playerId;

        final ArrayList set1 = DatabaseQueries.getPlayersByChampionship(context, comp1, playerIds);
        final ArrayList set2 = DatabaseQueries.getPlayersByChampionship(context, comp2, playerIds);
        // getDatabase is called before each read of the static DatabaseQueries.db field.
        DatabaseQueries.getDatabase(context);
        final QuizDao dao = DatabaseQueries.db.getQuizDao();
        // limitIds decides how many ids are bound. The SQL gets one placeholder per returned id,
        // and its length fixes the argument count given to acquire.
        final int[] limitedIds = DatabaseQueries.limitIds(playerIds);
        final BelviZaDaoImpl daoImpl = (BelviZaDaoImpl) dao;

        // players present in both championships
        final StringBuilder builder = new StringBuilder();
        builder.append("SELECT DISTINCT * FROM joueur WHERE EXISTS (SELECT 1 FROM joueurchampionnat where id_joueur = joueur.id AND joueurchampionnat.id_championnat = ?) AND EXISTS (SELECT 1 FROM joueurchampionnat where id_joueur = joueur.id AND joueurchampionnat.id_championnat = ?) AND id IN(");
        final int length = limitedIds.length;
        StringUtil.appendPlaceholders(builder, length);
        // Arguments 1 and 2 bind the two championship ids, and arguments 3 onward bind the limited
        // ids. The total passed to acquire, length + 2, must match the placeholders in the SQL
        // text.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), length + 2);
        if (comp1 == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, comp1);
        }
        if (comp2 == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, comp2);
        }
        int index = 3;
        for (int id : limitedIds) {
            query.bindLong(index, id);
            index++;
        }
        // Runs the raw query on the Room database held by the DAO implementation. The finally
        // block closes the cursor and returns the pooled RoomSQLiteQuery to its pool even when
        // reading a row throws.
        final Cursor cursor = daoImpl.__db.query(query);
        final ArrayList<Player> bothLeagues;
        try {
            // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws an IllegalArgumentException if the result lacks one of the joueur columns
            // that are copied into Player fields.
            final int idColumn = cursor.getColumnIndexOrThrow("id");
            final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
            final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
            final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
            final int positionColumn = cursor.getColumnIndexOrThrow("poste");
            final int countryColumn = cursor.getColumnIndexOrThrow("pays");
            final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
            final int heightColumn = cursor.getColumnIndexOrThrow("taille");
            final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
            // getCount only pre-sizes the list, and the moveToNext loop then fills it row by row.
            bothLeagues = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Player player = new Player();
                player.playerId = cursor.getInt(idColumn);
                player.firstName = cursor.getString(firstNameColumn);
                player.lastName = cursor.getString(lastNameColumn);
                player.birthDate = cursor.getString(birthDateColumn);
                player.position = cursor.getString(positionColumn);
                player.country = cursor.getString(countryColumn);
                player.photoUrl = cursor.getString(photoUrlColumn);
                player.height = cursor.getInt(heightColumn);
                player.maxPrice = cursor.getInt(maxPriceColumn);
                bothLeagues.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }

        // The pool holds players from either championship who are missing from the SQL
        // intersection, so each pooled player played in only one of the two. The membership tests
        // depend on Player.equals.
        final ArrayList pool = new ArrayList<>();

        for (Player p : (ArrayList<Player>) set1)
            if (!bothLeagues.contains(p))
                pool.add(p);

        for (Player p : (ArrayList<Player>) set2)
            if (!bothLeagues.contains(p))
                pool.add(p);

        // count − 1 other players are gathered, and the target is passed to QuestionState
        // separately.
        final int needed = count - 1;
        final ArrayList selected = selectPlayers(target, pool, null, ratio, needed);
        // selectPlayers can return null or a short list, and either one makes the question
        // unusable.
        if (selected == null || selected.size() < needed)
            return null;

        // Both championships must resolve to records, even though only their ids go into the clue.
        final Championship league1 = DatabaseQueries.getChampionship(context, comp1);
        final Championship league2 = DatabaseQueries.getChampionship(context, comp2);
        if (league1 == null || league2 == null)
            return null;

        final int logo1 = ResourceResolver.championshipDrawableIdIn(context, comp1);
        final int logo2 = ResourceResolver.championshipDrawableIdIn(context, comp2);

        Indice clue;
        // The tenth Indice argument is true only when both championship drawables resolve and
        // excludeFirst is set. Every other path builds the same clue with false.
        if (logo1 != 0 && logo2 != 0) {
            if (excludeFirst) {
                clue = new Indice(0, 0, 0, comp1, comp2, 0, 0, 0, 0, true, false, false, 0, null);
            } else {
                clue = new Indice(0, 0, 0, comp1, comp2, 0, 0, 0, 0, false, false, false, 0, null);
            }
        } else {
            clue = new Indice(0, 0, 0, comp1, comp2, 0, 0, 0, 0, false, false, false, 0, null);
        }

        return new QuestionState(clue, target, selected);
    }

    /**
     * Builds the two-club version of the league question: two of the target's clubs, other than
     * exclude, and level players who played for exactly one of them.
     */
    public static QuestionState buildClubPairQuestion(final MainActivity context, final Player target, final ArrayList levelPlayers, final int count, final boolean excludeFirst, final float ratio, final int exclude) {
        // The club limit grows with the ratio. Ratio 0.25 gives 70, ratio 0.75 gives 170 + 50 =
        // 220, and any ratio above 0.8 gives 1000. The value is passed to getPlayerClubs as its
        // third argument.
        final int cap = (int) (200.0F * ratio + 20.0F);
        int ratioLimit = cap;
        if (ratio > 0.8F) {
            ratioLimit = 1000;
        } else if (ratio > 0.5F) {
            ratioLimit = (int) ((ratio - 0.5F) * 200.0F + cap);
        }

        ArrayList club = DatabaseQueries.getPlayerClubs(context, target.playerId, ratioLimit);
        if (club.size() < 2)
            return null;

        int clubId1 = -1;
        int clubId2 = -1;
        // Each pass shuffles, looks at the head and removes it. A head equal to exclude is
        // discarded, the first accepted club becomes clubId1 and the next becomes clubId2. The
        // loop stops when both are set or the list is empty.
        while ((clubId1 == -1 || clubId2 == -1) && club.size() > 0) {
            Collections.shuffle(club);
            if (((PlayerClub) club.get(0)).clubId != exclude)
                if (clubId1 == -1) {
                    clubId1 = ((PlayerClub) club.get(0)).clubId;
                } else {
                    clubId2 = ((PlayerClub) club.get(0)).clubId;
                }

            club.remove(0);
        }

        // If exclusion left fewer than two usable clubs, the else branch returns null.
        if (clubId1 != -1 && clubId2 != -1) {
            final int[] playerIds = new int[levelPlayers.size()];
            for (int i = 0; i < playerIds.length; ++i)
                playerIds[i] = ((Player) levelPlayers.get(i)).playerId;

            final ArrayList set1 = DatabaseQueries.getPlayersByClub(context, clubId1, playerIds);
            final ArrayList set2 = DatabaseQueries.getPlayersByClub(context, clubId2, playerIds);
            DatabaseQueries.getDatabase(context);
            final QuizDao dao = DatabaseQueries.db.getQuizDao();
            final int[] limitedIds = DatabaseQueries.limitIds(playerIds);
            final BelviZaDaoImpl daoImpl = (BelviZaDaoImpl) dao;

            // players present in both clubs
            final StringBuilder builder = new StringBuilder();
            builder.append("SELECT DISTINCT * FROM joueur WHERE EXISTS (SELECT 1 FROM joueurclub where id_joueur = joueur.id AND joueurClub.id_club = ?) AND EXISTS (SELECT 1 FROM joueurclub where id_joueur = joueur.id AND joueurClub.id_club = ?) AND id IN(");
            final int length = limitedIds.length;
            StringUtil.appendPlaceholders(builder, length);
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), length + 2);
            // Club ids are primitive ints, so they are bound directly, with no null branch as in
            // the string case.
            query.bindLong(1, clubId1);
            query.bindLong(2, clubId2);
            int index = 3;
            for (int id : limitedIds) {
                query.bindLong(index, id);
                index++;
            }
            final Cursor cursor = daoImpl.__db.query(query);
            final ArrayList<Player> inBothClubs;
            try {
                final int idColumn = cursor.getColumnIndexOrThrow("id");
                final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
                final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
                final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
                final int positionColumn = cursor.getColumnIndexOrThrow("poste");
                final int countryColumn = cursor.getColumnIndexOrThrow("pays");
                final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
                final int heightColumn = cursor.getColumnIndexOrThrow("taille");
                final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
                inBothClubs = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Player player = new Player();
                    player.playerId = cursor.getInt(idColumn);
                    player.firstName = cursor.getString(firstNameColumn);
                    player.lastName = cursor.getString(lastNameColumn);
                    player.birthDate = cursor.getString(birthDateColumn);
                    player.position = cursor.getString(positionColumn);
                    player.country = cursor.getString(countryColumn);
                    player.photoUrl = cursor.getString(photoUrlColumn);
                    player.height = cursor.getInt(heightColumn);
                    player.maxPrice = cursor.getInt(maxPriceColumn);
                    inBothClubs.add(player);
                }
            } finally {
                cursor.close();
                query.release();
            }

            // As in buildLeagueQuestion, the pool keeps players from either club's set who are
            // missing from the both-clubs result.
            final ArrayList pool = new ArrayList<>();

            for (Player p : (ArrayList<Player>) set1)
                if (!inBothClubs.contains(p))
                    pool.add(p);

            for (Player p : (ArrayList<Player>) set2)
                if (!inBothClubs.contains(p))
                    pool.add(p);

            final int needed = count - 1;
            final ArrayList selected = selectPlayers(target, pool, null, ratio, needed);
            if (selected == null || selected.size() < needed)
                return null;

            final Club club1 = DatabaseQueries.getClubById(context, clubId1);
            final Club club2 = DatabaseQueries.getClubById(context, clubId2);
            if (club1 == null || club2 == null)
                return null;

            // Club drawables are looked up by the club id turned into a string through
            // concatenation.
            final int logo1 = ResourceResolver.clubDrawableId(context, "" + clubId1);
            final int logo2 = ResourceResolver.clubDrawableId(context, "" + clubId2);

            Indice clue;
            // The tenth Indice argument is true only when both club drawables resolve and
            // excludeFirst is set, as with the league pair.
            if (logo1 != 0 && logo2 != 0) {
                if (excludeFirst) {
                    clue = new Indice(0, clubId1, clubId2, null, null, 0, 0, 0, 0, true, false, false, 0, null);
                } else {
                    clue = new Indice(0, clubId1, clubId2, null, null, 0, 0, 0, 0, false, false, false, 0, null);
                }
            } else {
                clue = new Indice(0, clubId1, clubId2, null, null, 0, 0, 0, 0, false, false, false, 0, null);
            }

            return new QuestionState(clue, target, selected);
        } else {
            return null;
        }
    }

    /**
     * Builds a question about one championship the target played in. The other players come from
     * championships of the same conference and never played in the chosen one. type decides
     * whether the clue may use the championship icon.
     */
    public static QuestionState buildChampionshipQuestion(final MainActivity context, final Player target, final ArrayList levelPlayers, final int count, final float ratio, final String exclude, final Indice.IndiceKind type) {
        // The level split sits at 0.3 here, lower than the 0.6 used for league pairs.
        final int competitionLevel = ratio < 0.3F ? 1 : 2;
        ArrayList competitions = DatabaseQueries.getPlayerChampionships(context, target.playerId, competitionLevel);
        if (competitions.size() == 0)
            return null;

        // The top championship of the target's country is never chosen, and neither is exclude.
        final String topLeague = DatabaseQueries.getTopChampionshipId(context, target.country);

        String compId = null;
        // Shuffles and inspects the head until one championship passes both filters, removing the
        // head on every pass. compId stays null when none qualifies.
        while (compId == null && competitions.size() > 0) {
            Collections.shuffle(competitions);
            if ((!((PlayerChampionship) competitions.get(0)).championshipId.equals(exclude) && !((PlayerChampionship) competitions.get(0)).championshipId.equals(topLeague)))
                compId = ((PlayerChampionship) competitions.get(0)).championshipId;
            competitions.remove(0);
        }

        if (compId == null)
            return null;

        final int[] candidateIds = new int[levelPlayers.size()];
        for (int i = 0; i < candidateIds.length; ++i)
            candidateIds[i] = ((Player) levelPlayers.get(i)).playerId;

        // conference of the chosen championship
        DatabaseQueries.getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // Finds the conference of the chosen championship's country. Only the first row is read,
        // and no row leaves conference null.
        final RoomSQLiteQuery confQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT conf FROM pays INNER JOIN championnat ON pays.code = championnat.pays WHERE championnat.id = ?", 1);
        confQuery.bindString(1, compId);
        final Cursor confCursor = dao.__db.query(confQuery);
        String conference;
        try {
            if (confCursor.moveToFirst()) {
                conference = confCursor.getString(0);
            } else {
                conference = null;
            }
        } finally {
            confCursor.close();
            confQuery.release();
        }

        // other championships of the same conference
        DatabaseQueries.getDatabase(context);
        BelviZaDaoImpl dao2 = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // Lists every championship of that conference. When conference is null, bindNull makes the
        // comparison conf = NULL, which is never true in SQL, so the list comes back empty.
        final RoomSQLiteQuery championshipsQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT id FROM championnat INNER JOIN pays ON pays.code = championnat.pays WHERE pays.conf = ?", 1);
        if (conference == null) {
            championshipsQuery.bindNull(1);
        } else {
            championshipsQuery.bindString(1, conference);
        }
        final Cursor championshipsCursor = dao2.__db.query(championshipsQuery);
        final ArrayList<String> confChampionshipList;
        try {
            confChampionshipList = new ArrayList<>(championshipsCursor.getCount());
            while (championshipsCursor.moveToNext()) {
                confChampionshipList.add(championshipsCursor.getString(0));
            }
        } finally {
            championshipsCursor.close();
            championshipsQuery.release();
        }
        // The chosen championship is removed by value, so the IN list below holds only the other
        // championships of the conference.
        confChampionshipList.remove(compId);
        final int championshipCount = confChampionshipList.size();
        // The ids are copied into an array so they can be bound one placeholder at a time.
        final String[] confChampionships = new String[championshipCount];
        for (int i = 0; i < championshipCount; i++)
            confChampionships[i] = confChampionshipList.get(i);

        DatabaseQueries.getDatabase(context);
        final QuizDao dao3 = DatabaseQueries.db.getQuizDao();
        int[] ids = DatabaseQueries.limitIds(candidateIds);
        final BelviZaDaoImpl dao3Impl = (BelviZaDaoImpl) dao3;

        // players of the conference who never played in the chosen championship
        final StringBuilder builder = new StringBuilder();
        builder.append("SELECT DISTINCT * FROM joueur WHERE EXISTS (SELECT 1 FROM joueurchampionnat WHERE id_joueur = joueur.id AND id_championnat IN(");
        // Placeholder layout: 1 to championshipCount for the other championships,
        // championshipCount + 1 for compId, and the limited player ids after that.
        StringUtil.appendPlaceholders(builder, championshipCount);
        builder.append(")) AND NOT EXISTS (SELECT 1 FROM joueurchampionnat WHERE id_joueur = joueur.id AND id_championnat = ?) AND joueur.id IN(");
        final int length = ids.length;
        StringUtil.appendPlaceholders(builder, length);
        final String sql = builder.append(") ").toString();
        // compIndex is both the position where compId is bound and the number of arguments that
        // come before the ids, so acquire receives length + championshipCount + 1.
        final int compIndex = championshipCount + 1;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, length + compIndex);
        int index = 1;
        for (int i = 0; i < championshipCount; i++) {
            final String championship = confChampionships[i];
            if (championship == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, championship);
            }
            index++;
        }
        query.bindString(compIndex, compId);
        // Ids start right after the compId placeholder.
        int idIndex = championshipCount + 2;
        for (int id : ids) {
            query.bindLong(idIndex, id);
            idIndex++;
        }
        final Cursor cursor = dao3Impl.__db.query(query);
        ArrayList<Player> confPlayers;
        try {
            final int idColumn = cursor.getColumnIndexOrThrow("id");
            final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
            final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
            final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
            final int positionColumn = cursor.getColumnIndexOrThrow("poste");
            final int countryColumn = cursor.getColumnIndexOrThrow("pays");
            final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
            final int heightColumn = cursor.getColumnIndexOrThrow("taille");
            final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
            confPlayers = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Player player = new Player();
                player.playerId = cursor.getInt(idColumn);
                player.firstName = cursor.getString(firstNameColumn);
                player.lastName = cursor.getString(lastNameColumn);
                player.birthDate = cursor.getString(birthDateColumn);
                player.position = cursor.getString(positionColumn);
                player.country = cursor.getString(countryColumn);
                player.photoUrl = cursor.getString(photoUrlColumn);
                player.height = cursor.getInt(heightColumn);
                player.maxPrice = cursor.getInt(maxPriceColumn);
                confPlayers.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }

        int needed = count - 1;
        // The query result is in SQL order and is not sorted here, so the ratio moves the sampling
        // window along that order. For 100 players and ratio 0.5, the center is 50, and needed
        // players are drawn from indexes 24 to 75.
        confPlayers = sampleNear(confPlayers, (float) confPlayers.size() * ratio, 12.5F, needed);

        ArrayList<Player> selectedConfPlayers = new ArrayList<>();
        // Keeps at most needed players. When the pool was no larger than needed, sampleNear
        // returned it whole, and the size check below then rejects a short list.
        for (Player player : confPlayers) {
            selectedConfPlayers.add(player);
            if (selectedConfPlayers.size() >= needed) {
                break;
            }
        }
        confPlayers = selectedConfPlayers;

        if (confPlayers.size() < needed)
            return null;

        final int flagId = ResourceResolver.championshipDrawableIdIn(context, compId);

        Indice clue;
        // The tenth Indice argument is true only for CHAMP_ICON and only when the championship
        // drawable resolves.
        if (flagId != 0 && type == Indice.IndiceKind.CHAMP_ICON) {
            clue = new Indice(0, 0, 0, compId, null, 0, 0, 0, 0, true, false, false, 0, null);
        } else {
            clue = new Indice(0, 0, 0, compId, null, 0, 0, 0, 0, false, false, false, 0, null);
        }

        return new QuestionState(clue, target, confPlayers);
    }

    /**
     * Builds a single-club question. Primary candidates played at least ten matches in the club's
     * championship without joining the club. The fallback players touched neither the club nor its
     * championship.
     */
    public static QuestionState buildClubQuestion(final MainActivity context, final Player target, final ArrayList levelPlayers, final int count, final float ratio, final Indice.IndiceKind type, int exclude) {
        // The club limit follows a steeper curve than the club pair's. Ratio 0.25 gives 35, ratio
        // 0.75 gives 85 + 250 = 335, and any ratio above 0.8 gives 1000.
        int clubLimit = (int) (100.0F * ratio + 10.0F);
        if (ratio > 0.8F) {
            clubLimit = 1000;
        } else if (ratio > 0.5F) {
            clubLimit = (int) ((ratio - 0.5F) * 1000.0F + clubLimit);
        }

        ArrayList clubs = DatabaseQueries.getPlayerClubs(context, target.playerId, clubLimit);
        if (clubs.size() == 0)
            return null;

        final int[] candidateIds = new int[levelPlayers.size()];
        for (int i = 0; i < candidateIds.length; ++i)
            candidateIds[i] = ((Player) levelPlayers.get(i)).playerId;

        int clubId = -1;
        // Draws random clubs until one differs from exclude. Each inspected head is removed, so
        // the loop ends once the list runs out.
        while (clubId == -1 && clubs.size() > 0) {
            Collections.shuffle(clubs);
            if (((PlayerClub) clubs.get(0)).clubId != exclude)
                clubId = ((PlayerClub) clubs.get(0)).clubId;
            clubs.remove(0);
        }

        if (clubId == -1)
            return null;

        // The club record is needed for its championship, which both queries bind.
        final Club club = DatabaseQueries.getClubById(context, clubId);
        if (club == null)
            return null;

        DatabaseQueries.getDatabase(context);
        final QuizDao dao = DatabaseQueries.db.getQuizDao();
        final int[] limitedIds = DatabaseQueries.limitIds(candidateIds);
        final BelviZaDaoImpl daoImpl = (BelviZaDaoImpl) dao;

        // regular players of the club's league who never played for the club
        final StringBuilder builder = new StringBuilder();
        // nb_match > 9 means at least ten matches. The join with joueurchampionnat adds that
        // table's columns to SELECT *, while Player fields are still read by the joueur column
        // names.
        builder.append("SELECT * FROM joueur INNER JOIN joueurchampionnat ON joueurchampionnat.id_joueur = joueur.id WHERE id_championnat = ? AND nb_match > 9 AND NOT EXISTS (SELECT 1 FROM joueurclub WHERE id_joueur = joueur.id AND id_club = ?) AND joueur.id IN(");
        final int length = limitedIds.length;
        StringUtil.appendPlaceholders(builder, length);
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ").toString(), length + 2);
        // A null championship is bound as NULL. Equality with NULL never holds in SQL, so the
        // first query then returns no rows.
        final String championship = club.championship;
        if (championship == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, championship);
        }
        final long clubIdValue = clubId;
        query.bindLong(2, clubIdValue);
        int index = 3;
        for (int id : limitedIds) {
            query.bindLong(index, id);
            index++;
        }
        final Cursor cursor = daoImpl.__db.query(query);
        final ArrayList<Player> subset1;
        try {
            final int idColumn = cursor.getColumnIndexOrThrow("id");
            final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
            final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
            final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
            final int positionColumn = cursor.getColumnIndexOrThrow("poste");
            final int countryColumn = cursor.getColumnIndexOrThrow("pays");
            final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
            final int heightColumn = cursor.getColumnIndexOrThrow("taille");
            final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
            subset1 = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Player player = new Player();
                player.playerId = cursor.getInt(idColumn);
                player.firstName = cursor.getString(firstNameColumn);
                player.lastName = cursor.getString(lastNameColumn);
                player.birthDate = cursor.getString(birthDateColumn);
                player.position = cursor.getString(positionColumn);
                player.country = cursor.getString(countryColumn);
                player.photoUrl = cursor.getString(photoUrlColumn);
                player.height = cursor.getInt(heightColumn);
                player.maxPrice = cursor.getInt(maxPriceColumn);
                subset1.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }

        DatabaseQueries.getDatabase(context);
        final QuizDao dao2 = DatabaseQueries.db.getQuizDao();
        final int[] limitedIds2 = DatabaseQueries.limitIds(candidateIds);
        final BelviZaDaoImpl dao2Impl = (BelviZaDaoImpl) dao2;

        // players who played neither for the club nor in its league
        final StringBuilder builder2 = new StringBuilder();
        // The binding order is the reverse of the first query: the club id goes to placeholder 1
        // and the championship to placeholder 2.
        builder2.append("SELECT * FROM joueur WHERE NOT EXISTS (SELECT 1 FROM joueurclub WHERE id_joueur = joueur.id AND id_club = ?) AND NOT EXISTS (SELECT 1 FROM joueurchampionnat WHERE id_joueur = joueur.id AND id_championnat = ?) AND joueur.id IN(");
        final int length2 = limitedIds2.length;
        StringUtil.appendPlaceholders(builder2, length2);
        final RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire(builder2.append(") ").toString(), length2 + 2);
        query2.bindLong(1, clubIdValue);
        if (championship == null) {
            query2.bindNull(2);
        } else {
            query2.bindString(2, championship);
        }
        int index2 = 3;
        for (int id : limitedIds2) {
            query2.bindLong(index2, id);
            index2++;
        }
        final Cursor cursor2 = dao2Impl.__db.query(query2);
        final ArrayList<Player> subset2;
        try {
            final int idColumn = cursor2.getColumnIndexOrThrow("id");
            final int firstNameColumn = cursor2.getColumnIndexOrThrow("prenom");
            final int lastNameColumn = cursor2.getColumnIndexOrThrow("nom");
            final int birthDateColumn = cursor2.getColumnIndexOrThrow("date_naissance");
            final int positionColumn = cursor2.getColumnIndexOrThrow("poste");
            final int countryColumn = cursor2.getColumnIndexOrThrow("pays");
            final int photoUrlColumn = cursor2.getColumnIndexOrThrow("url_photo");
            final int heightColumn = cursor2.getColumnIndexOrThrow("taille");
            final int maxPriceColumn = cursor2.getColumnIndexOrThrow("prix_max");
            subset2 = new ArrayList<>(cursor2.getCount());
            while (cursor2.moveToNext()) {
                final Player player = new Player();
                player.playerId = cursor2.getInt(idColumn);
                player.firstName = cursor2.getString(firstNameColumn);
                player.lastName = cursor2.getString(lastNameColumn);
                player.birthDate = cursor2.getString(birthDateColumn);
                player.position = cursor2.getString(positionColumn);
                player.country = cursor2.getString(countryColumn);
                player.photoUrl = cursor2.getString(photoUrlColumn);
                player.height = cursor2.getInt(heightColumn);
                player.maxPrice = cursor2.getInt(maxPriceColumn);
                subset2.add(player);
            }
        } finally {
            cursor2.close();
            query2.release();
        }

        int needed = count - 1;
        // League players are the primary source and outsiders the fallback, so a higher ratio
        // leaves fewer outsider slots.
        ArrayList selectedPlayers = selectPlayers(target, subset1, subset2, ratio, needed);

        if (selectedPlayers == null || selectedPlayers.size() < needed)
            return null;

        final int flagId = ResourceResolver.clubDrawableId(context, "" + club.clubId);

        Indice clue;
        // The tenth Indice argument is true only for CLUB_ICON when the club drawable resolves.
        if (flagId != 0 && type == Indice.IndiceKind.CLUB_ICON) {
            clue = new Indice(0, club.clubId, 0, null, null, 0, 0, 0, 0, true, false, false, 0, null);
        } else {
            clue = new Indice(0, club.clubId, 0, null, null, 0, 0, 0, 0, false, false, false, 0, null);
        }

        return new QuestionState(clue, target, selectedPlayers);
    }

    /**
     * Dispatches on questionType.ordinal(). The case numbers depend on the declaration order of
     * Indice.IndiceKind, so reordering that enum changes which builder runs. Any ordinal not
     * listed falls back to the CLUB question.
     */
    public static QuestionState buildQuestion(final MainActivity context, final Indice.IndiceKind questionType, final Player target, final ArrayList levelPlayers, final int count, final float ratio, final String existingChampionship , int existingId) {
        switch (questionType.ordinal()) {
            case 5:
                // Transfer questions: ordinal 5 builds the clue without the icon flag, and ordinal
                // 6 allows it.
                return buildTransferQuestion(context, target, levelPlayers, count, ratio, false);
            case 6:
                return buildTransferQuestion(context, target, levelPlayers, count, ratio, true);
            case 0:
                // Ordinals 0 and 11 both build a club question and differ only in the IndiceKind
                // passed on, which decides whether the icon may be used.
                return buildClubQuestion(context, target, levelPlayers, count, ratio, Indice.IndiceKind.CLUB, existingId);
            case 11:
                return buildClubQuestion(context, target, levelPlayers, count, ratio, Indice.IndiceKind.CLUB_ICON, existingId);
            case 4:
                {
                    // photo question: other players of the same country
                    if (target.photoUrl == null || "NULL".equals(target.photoUrl) || target.photoUrl.length() == 0)
                        return null;

                    final int[] pool = new int[levelPlayers.size()];
                    for (int i = 0; i < pool.length; ++i)
                        pool[i] = ((Player) levelPlayers.get(i)).playerId;

                    final String nationality = target.country;

                    DatabaseQueries.getDatabase(context);
                    final QuizDao dao = DatabaseQueries.db.getQuizDao();
                    final int[] limitedIds = DatabaseQueries.limitIds(pool);
                    final BelviZaDaoImpl daoImpl = (BelviZaDaoImpl) dao;

                    final StringBuilder builder = new StringBuilder();
                    // Loads the level players who share the target's country. The target itself
                    // can be among them, which is why the loops below skip it.
                    builder.append("SELECT * FROM joueur WHERE pays = ? AND joueur.id IN(");
                    final int length = limitedIds.length;
                    StringUtil.appendPlaceholders(builder, length);
                    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), length + 1);
                    if (nationality == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, nationality);
                    }
                    int index = 2;
                    for (int id : limitedIds) {
                        query.bindLong(index, id);
                        index++;
                    }
                    final Cursor cursor = daoImpl.__db.query(query);
                    final ArrayList<Player> candidates;
                    try {
                        final int idColumn = cursor.getColumnIndexOrThrow("id");
                        final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
                        final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
                        final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
                        final int positionColumn = cursor.getColumnIndexOrThrow("poste");
                        final int countryColumn = cursor.getColumnIndexOrThrow("pays");
                        final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
                        final int heightColumn = cursor.getColumnIndexOrThrow("taille");
                        final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
                        candidates = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Player player = new Player();
                            player.playerId = cursor.getInt(idColumn);
                            player.firstName = cursor.getString(firstNameColumn);
                            player.lastName = cursor.getString(lastNameColumn);
                            player.birthDate = cursor.getString(birthDateColumn);
                            player.position = cursor.getString(positionColumn);
                            player.country = cursor.getString(countryColumn);
                            player.photoUrl = cursor.getString(photoUrlColumn);
                            player.height = cursor.getInt(heightColumn);
                            player.maxPrice = cursor.getInt(maxPriceColumn);
                            candidates.add(player);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }

                    // Shuffling makes the compatriots taken first a random subset.
                    Collections.shuffle(candidates);

                    final ArrayList<Player> others = new ArrayList<>();
                    final int minLength = count - 1;

                    int pick = 0;
                    // Takes compatriots first, skipping the target. Then the remaining slots are
                    // filled from levelPlayers, which is shuffled in place.
                    while (others.size() < minLength) {
                        if (candidates.size() < pick + 1)
                            break;

                        if (!target.equals(candidates.get(pick)))
                            others.add((Player) candidates.get(pick));
                        ++pick;
                    }

                    // fill the remaining slots from the given players
                    Collections.shuffle(levelPlayers);
                    pick = 0;

                    while (others.size() < minLength) {
                        if (levelPlayers.size() < pick + 1)
                            break;

                        if (!target.equals(levelPlayers.get(pick)))
                            others.add((Player) levelPlayers.get(pick));
                        ++pick;
                    }

                    // Only an exact count produces a question. If both sources ran out first, null
                    // is returned.
                    if (others.size() == minLength) {
                        // The target's id is the first Indice argument, and the rest are zeros,
                        // false or null.
                        final Indice clue = new Indice(target.playerId, 0, 0, null, null, 0, 0, 0, 0, false, false, false, 0, null);
                        return new QuestionState(clue, target, others);
                    } else {
                        return null;
                    }
                }
            case 3:
                return buildCountryFlagQuestion(context, target, levelPlayers, count, ratio, existingId);

            case 2:
                {
                    // performance count question
                    int strictness = 3;
                    if (ratio < 0.3F)
                        strictness = 1;
                    else if (ratio < 0.6F)
                        strictness = 2;

                    // compete decides how the fallback pool is filled below.
                    final boolean compete = ratio >= 0.5F;

                    ArrayList performances = DatabaseQueries.getPlayerPerfs(context, target.playerId, strictness);

                    if (performances.size() == 0)
                        return null;

                    final int[] pool = new int[levelPlayers.size()];
                    for (int i = 0; i < pool.length; ++i)
                        pool[i] = ((Player) levelPlayers.get(i)).playerId;

                    Collections.shuffle(performances);

                    // An entry with performanceId −1 is skipped once by taking the second entry
                    // instead. This needs at least two entries, or the method returns null.
                    PlayerPerformance perf = (PlayerPerformance) performances.get(0);
                    if (perf.performanceId == -1) {
                        if (performances.size() < 2)
                            return null;
                        perf = (PlayerPerformance) performances.get(1);
                    }
                    final int value = perf.value;
                    // With a value of 0 no player could satisfy the query's nombre > 0 AND nombre
                    // < value, so the question is abandoned early.
                    if (perf.value == 0)
                        return null;

                    final int perfId = perf.performanceId;

                    final PerformanceType perfType = DatabaseQueries.getPerfType(context, perfId);
                    DatabaseQueries.getDatabase(context);
                    final QuizDao dao = DatabaseQueries.db.getQuizDao();
                    final int[] limitedIds = DatabaseQueries.limitIds(pool);
                    final BelviZaDaoImpl daoImpl = (BelviZaDaoImpl) dao;

                    final StringBuilder builder = new StringBuilder();
                    // Selects players with a positive count of this performance type that is
                    // strictly below the target's value. For a value of 5, counts 1 to 4 qualify.
                    // Placeholder 1 takes the type id, placeholder 2 takes the value, and the ids
                    // start at 3.
                    builder.append("SELECT * FROM joueur INNER join perf ON perf.id_joueur = joueur.id WHERE id_type_perf = ? AND nombre > 0 AND nombre < ? AND id_joueur IN(");
                    final int length = limitedIds.length;
                    StringUtil.appendPlaceholders(builder, length);
                    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ").toString(), length + 2);
                    final long perfTypeId = perfId;
                    query.bindLong(1, perfTypeId);
                    query.bindLong(2, value);
                    int index = 3;
                    for (int id : limitedIds) {
                        query.bindLong(index, id);
                        index++;
                    }
                    final Cursor cursor = daoImpl.__db.query(query);
                    final ArrayList<Player> withValidPerf;
                    try {
                        final int idColumn = cursor.getColumnIndexOrThrow("id");
                        final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
                        final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
                        final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
                        final int positionColumn = cursor.getColumnIndexOrThrow("poste");
                        final int countryColumn = cursor.getColumnIndexOrThrow("pays");
                        final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
                        final int heightColumn = cursor.getColumnIndexOrThrow("taille");
                        final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
                        withValidPerf = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Player player = new Player();
                            player.playerId = cursor.getInt(idColumn);
                            player.firstName = cursor.getString(firstNameColumn);
                            player.lastName = cursor.getString(lastNameColumn);
                            player.birthDate = cursor.getString(birthDateColumn);
                            player.position = cursor.getString(positionColumn);
                            player.country = cursor.getString(countryColumn);
                            player.photoUrl = cursor.getString(photoUrlColumn);
                            player.height = cursor.getInt(heightColumn);
                            player.maxPrice = cursor.getInt(maxPriceColumn);
                            withValidPerf.add(player);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }

                    ArrayList<Player> wherePerfInvalid;

                    // Without compete, the fallback always comes from getPlayersByPerfType. If
                    // that gives fewer than count players, it is topped up with players who have
                    // other performances but none of this type. With compete, a fallback is
                    // fetched only when the primary set has fewer than count players, and
                    // otherwise it is null.
                    if (!compete) {
                        ArrayList<Player> withInvalidPerf = DatabaseQueries.getPlayersByPerfType(context, perfType, pool);

                        if (withInvalidPerf.size() < count) {
                            // players with other performances only
                            DatabaseQueries.getDatabase(context);
                            final QuizDao dao3 = DatabaseQueries.db.getQuizDao();
                            final int[] ids2 = DatabaseQueries.limitIds(pool);
                            final BelviZaDaoImpl dao3Impl = (BelviZaDaoImpl) dao3;

                            final StringBuilder builder2 = new StringBuilder();
                            // Selects players with no row for this performance type but at least
                            // one performance row of any type.
                            builder2.append("SELECT * FROM joueur WHERE NOT EXISTS (SELECT 1 FROM perf WHERE id_joueur = joueur.id AND id_type_perf = ?) AND EXISTS  (SELECT 1 FROM perf WHERE id_joueur = joueur.id) AND joueur.id IN(");
                            final int length2 = ids2.length;
                            StringUtil.appendPlaceholders(builder2, length2);
                            final RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire(builder2.append(") ").toString(), length2 + 1);
                            query2.bindLong(1, perfTypeId);
                            int index2 = 2;
                            for (int id : ids2) {
                                query2.bindLong(index2, id);
                                index2++;
                            }
                            final Cursor cursor2 = dao3Impl.__db.query(query2);
                            final ArrayList<Player> players;
                            try {
                                final int idColumn = cursor2.getColumnIndexOrThrow("id");
                                final int firstNameColumn = cursor2.getColumnIndexOrThrow("prenom");
                                final int lastNameColumn = cursor2.getColumnIndexOrThrow("nom");
                                final int birthDateColumn = cursor2.getColumnIndexOrThrow("date_naissance");
                                final int positionColumn = cursor2.getColumnIndexOrThrow("poste");
                                final int countryColumn = cursor2.getColumnIndexOrThrow("pays");
                                final int photoUrlColumn = cursor2.getColumnIndexOrThrow("url_photo");
                                final int heightColumn = cursor2.getColumnIndexOrThrow("taille");
                                final int maxPriceColumn = cursor2.getColumnIndexOrThrow("prix_max");
                                players = new ArrayList<>(cursor2.getCount());
                                while (cursor2.moveToNext()) {
                                    final Player player = new Player();
                                    player.playerId = cursor2.getInt(idColumn);
                                    player.firstName = cursor2.getString(firstNameColumn);
                                    player.lastName = cursor2.getString(lastNameColumn);
                                    player.birthDate = cursor2.getString(birthDateColumn);
                                    player.position = cursor2.getString(positionColumn);
                                    player.country = cursor2.getString(countryColumn);
                                    player.photoUrl = cursor2.getString(photoUrlColumn);
                                    player.height = cursor2.getInt(heightColumn);
                                    player.maxPrice = cursor2.getInt(maxPriceColumn);
                                    players.add(player);
                                }
                            } finally {
                                cursor2.close();
                                query2.release();
                            }

                            // The extra players are appended to the list that getPlayersByPerfType
                            // returned.
                            withInvalidPerf.addAll(players);
                        }

                        wherePerfInvalid = withInvalidPerf;
                    } else if (withValidPerf.size() < count) {
                        wherePerfInvalid = DatabaseQueries.getPlayersByPerfType(context, perfType, pool);
                    } else {
                        wherePerfInvalid = null;
                    }

                    final int needed = count - 1;
                    ArrayList<Player> selected = selectPlayers(target, withValidPerf, wherePerfInvalid, ratio, needed);

                    if (selected == null || selected.size() < needed)
                        return null;

                    // The sixth Indice argument carries the performance type id, and the eighth
                    // carries the target's value.
                    final Indice clue = new Indice(0, 0, 0, null, null, perfType.typeId, 0, value, 0, false, false, false, 0, null);
                    return new QuestionState(clue, target, selected);
                }

            case 13:
                {
                    // Below 0.5 the strictness is 1, otherwise 2.
                    final int strictness = ratio < 0.5F ? 1 : 2;

                    ArrayList<PlayerPerformance> performances = DatabaseQueries.getPlayerPerfs(context, target.playerId, strictness);

                    // Two performances are needed to form the pair.
                    if (performances.size() < 2)
                        return null;

                    final int[] candidatePoolIds = new int[levelPlayers.size()];
                    for (int i = 0; i < candidatePoolIds.length; ++i)
                        candidatePoolIds[i] = ((Player) levelPlayers.get(i)).playerId;

                    Collections.shuffle(performances);

                    PlayerPerformance perf1 = (PlayerPerformance) performances.get(0);
                    PlayerPerformance perf2 = (PlayerPerformance) performances.get(1);

                    // An entry with id −1 is replaced by the third entry, which requires at least
                    // three performances. Only the first of the two is checked when the first is
                    // −1.
                    if (perf1.performanceId == -1) {
                        if (performances.size() < 3)
                            return null;

                        perf1 = (PlayerPerformance) performances.get(2);
                    } else if (perf2.performanceId == -1) {
                        if (performances.size() < 3)
                            return null;

                        perf2 = (PlayerPerformance) performances.get(2);
                    }

                    // A pair with a zero value is rejected before any player lookup.
                    if (perf1.value == 0 || perf2.value == 0)
                        return null;

                    final int pid1 = perf1.performanceId;

                    // set1 and set2 hold the level players who have each of the two performances,
                    // as returned by getPlayersWithPerf.
                    final ArrayList set1 = DatabaseQueries.getPlayersWithPerf(context, pid1, candidatePoolIds);

                    final int pid2 = perf2.performanceId;

                    final ArrayList set2 = DatabaseQueries.getPlayersWithPerf(context, pid2, candidatePoolIds);

                    // players having exactly one of the two performances
                    final ArrayList<Player> intersection = new ArrayList<>();

                    for (Player p : (ArrayList<Player>) set1)
                        if (!intersection.contains(p) && !set2.contains(p))
                            intersection.add(p);

                    for (Player p : (ArrayList<Player>) set2)
                        if (!intersection.contains(p) && !set1.contains(p))
                            intersection.add(p);

                    final ArrayList<Player> sameLeague;
                    // The fallback is built only when fewer than count − 1 players have exactly
                    // one of the two performances.
                    if (intersection.size() < count - 1) {
                        sameLeague = new ArrayList<>();

                        Collections.shuffle(levelPlayers);

                        // The fallback keeps every player from levelPlayers except those in both sets.
                        for (Player p : (ArrayList<Player>) levelPlayers)
                            if (!set1.contains(p) || !set2.contains(p))
                                sameLeague.add(p);

                    } else {
                        sameLeague = null;
                    }

                    final int targetCount = count - 1;
                    final ArrayList<Player> finalSelected = selectPlayers(target, intersection, sameLeague, ratio, targetCount);

                    if (finalSelected == null || finalSelected.size() < targetCount)
                        return null;

                    final PerformanceType perfType1 = DatabaseQueries.getPerfType(context, pid1);
                    final PerformanceType perfType2 = DatabaseQueries.getPerfType(context, pid2);

                    // Both performance type ids go into the sixth and seventh Indice arguments.
                    final Indice indice = new Indice(0, 0, 0, null, null, perfType1.typeId, perfType2.typeId, 0, 0, false, false, false, 0, null);
                    return new QuestionState(indice, target, finalSelected);
                }

            case 9:
                return buildLeagueQuestion(context, target, levelPlayers, count, false, ratio, existingChampionship);

            case 10:
                return buildLeagueQuestion(context, target, levelPlayers, count, true, ratio, existingChampionship);

            case 7:
                return buildClubPairQuestion(context, target, levelPlayers, count, false, ratio, existingId);

            case 8:
                return buildClubPairQuestion(context, target, levelPlayers, count, true, ratio, existingId);

            case 1:
                return buildChampionshipQuestion(context, target, levelPlayers, count, ratio, existingChampionship, Indice.IndiceKind.CHAMP);

            case 12:
                return buildChampionshipQuestion(context, target, levelPlayers, count, ratio, existingChampionship, Indice.IndiceKind.CHAMP_ICON);

            case 14:
                {
                    // performance achieved in a given year
                    final int reliabilityLevel = ratio > 0.6F ? 2 : 1;
                    // For example, with ratio 0.5 the oldest
                    // year allowed is the current year minus 12.
                    final int yearThreshold = (int) (Calendar.getInstance().get(Calendar.YEAR) - 2 - 20.0F * ratio);
                    final int playerId = target.playerId;

                    DatabaseQueries.getDatabase(context);
                    final BelviZaDaoImpl dao2 = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
                    // Loads the target's performances by year, joined with TypePerf, filtered by
                    // importance and by the oldest allowed year. Its three placeholders take the
                    // player id, the importance cap and the year threshold in that order.
                    final RoomSQLiteQuery yearQuery = RoomSQLiteQuery.acquire("SELECT * FROM perfannee INNER JOIN TypePerf ON TypePerf.id = perfannee.id_type_perf WHERE id_joueur = ? AND importance <= ? AND annee >= ?", 3);
                    yearQuery.bindLong(1, playerId);
                    yearQuery.bindLong(2, reliabilityLevel);
                    yearQuery.bindLong(3, yearThreshold);
                    final Cursor yearCursor = dao2.__db.query(yearQuery);
                    final ArrayList yearData;
                    try {
                        final int playerColumn = yearCursor.getColumnIndexOrThrow("id_joueur");
                        final int perfTypeColumn = yearCursor.getColumnIndexOrThrow("id_type_perf");
                        final int yearColumn = yearCursor.getColumnIndexOrThrow("annee");
                        yearData = new ArrayList<>(yearCursor.getCount());
                        while (yearCursor.moveToNext()) {
                            final int rowPlayerId = yearCursor.getInt(playerColumn);
                            final int rowPerfTypeId = yearCursor.getInt(perfTypeColumn);
                            final int rowYear = yearCursor.getInt(yearColumn);
                            yearData.add(new PlayerPerformanceYear(rowPlayerId, rowPerfTypeId, rowYear));
                        }
                    } finally {
                        yearCursor.close();
                        yearQuery.release();
                    }

                    // Without a qualifying yearly performance there is nothing to ask.
                    if (yearData.size() == 0)
                        return null;

                    // The target's slot is left at the int array default of 0, so the array keeps
                    // one entry per level player while the target's id is left out.
                    final int[] filterIds = new int[levelPlayers.size()];

                    for (int i = 0; i < filterIds.length; ++i)
                        if (((Player) levelPlayers.get(i)).playerId != target.playerId)
                            filterIds[i] = ((Player) levelPlayers.get(i)).playerId;

                    Collections.shuffle(yearData);

                    // As in the count question, an entry with id −1 is skipped once, which
                    // requires a second entry.
                    PlayerPerformanceYear yearPerf = (PlayerPerformanceYear) yearData.get(0);
                    if (yearPerf.performanceId == -1) {
                        if (yearData.size() < 2)
                            return null;
                        yearPerf = (PlayerPerformanceYear) yearData.get(1);
                    }

                    final PerformanceType perfType3 = DatabaseQueries.getPerfType(context, yearPerf.performanceId);
                    DatabaseQueries.getDatabase(context);
                    final QuizDao dao3 = DatabaseQueries.db.getQuizDao();
                    final int[] filteredIds = DatabaseQueries.limitIds(filterIds);
                    final BelviZaDaoImpl dao3Impl = (BelviZaDaoImpl) dao3;

                    // players with the same performance but in another year
                    final StringBuilder builder = new StringBuilder();
                    // Selects players who have this performance type in some other year but not in
                    // the chosen one. For year 2015, a player with the performance in 2014
                    // qualifies unless they also have it in 2015. Placeholders 1 to 4 take the
                    // type, year, type and year, and the ids start at 5.
                    builder.append("SELECT DISTINCT * FROM joueur WHERE EXISTS (SELECT 1 FROM perfannee where id_joueur = joueur.id AND id_type_perf = ? AND annee != ?)  AND NOT EXISTS (SELECT 1 FROM perfannee where id_joueur = joueur.id AND id_type_perf = ? AND annee = ?) AND id IN(");
                    final int length = filteredIds.length;
                    StringUtil.appendPlaceholders(builder, length);
                    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ").toString(), length + 4);
                    final long perfTypeId = yearPerf.performanceId;
                    query.bindLong(1, perfTypeId);
                    final long year = yearPerf.year;
                    query.bindLong(2, year);
                    query.bindLong(3, perfTypeId);
                    query.bindLong(4, year);
                    int index = 5;
                    for (int id : filteredIds) {
                        query.bindLong(index, id);
                        index++;
                    }
                    final Cursor cursor = dao3Impl.__db.query(query);
                    final ArrayList<Player> players1;
                    try {
                        final int idColumn = cursor.getColumnIndexOrThrow("id");
                        final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
                        final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
                        final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
                        final int positionColumn = cursor.getColumnIndexOrThrow("poste");
                        final int countryColumn = cursor.getColumnIndexOrThrow("pays");
                        final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
                        final int heightColumn = cursor.getColumnIndexOrThrow("taille");
                        final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
                        players1 = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Player player = new Player();
                            player.playerId = cursor.getInt(idColumn);
                            player.firstName = cursor.getString(firstNameColumn);
                            player.lastName = cursor.getString(lastNameColumn);
                            player.birthDate = cursor.getString(birthDateColumn);
                            player.position = cursor.getString(positionColumn);
                            player.country = cursor.getString(countryColumn);
                            player.photoUrl = cursor.getString(photoUrlColumn);
                            player.height = cursor.getInt(heightColumn);
                            player.maxPrice = cursor.getInt(maxPriceColumn);
                            players1.add(player);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }

                    DatabaseQueries.getDatabase(context);
                    final QuizDao dao4 = DatabaseQueries.db.getQuizDao();
                    // The conference comes from the performance type record, not from the target's
                    // country.
                    final String conf = perfType3.conference;
                    final int[] filteredIds2 = DatabaseQueries.limitIds(filterIds);
                    final BelviZaDaoImpl dao4Impl = (BelviZaDaoImpl) dao4;

                    // players of the conference who never achieved the performance
                    final StringBuilder builder2 = new StringBuilder();
                    builder2.append("SELECT * FROM joueur INNER JOIN pays ON pays.code = joueur.pays WHERE conf = ? AND joueur.id IN(");
                    final int length2 = filteredIds2.length;
                    StringUtil.appendPlaceholders(builder2, length2);
                    // The NOT EXISTS clause is appended after the id list, so the type id binds
                    // last, at length2 + 2, after the conference at 1 and the ids at 2 onward.
                    final String sql2 = builder2.append(") AND NOT EXISTS (SELECT 1 FROM PerfAnnee WHERE id_joueur = joueur.id AND id_type_perf = ?)").toString();
                    final int lastIndex2 = length2 + 2;
                    final RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire(sql2, lastIndex2);
                    if (conf == null) {
                        query2.bindNull(1);
                    } else {
                        query2.bindString(1, conf);
                    }
                    int index2 = 2;
                    for (int id : filteredIds2) {
                        query2.bindLong(index2, id);
                        index2++;
                    }
                    final long typeId = perfType3.typeId;
                    query2.bindLong(lastIndex2, typeId);
                    final Cursor cursor2 = dao4Impl.__db.query(query2);
                    ArrayList<Player> confPlayers;
                    try {
                        final int idColumn = cursor2.getColumnIndexOrThrow("id");
                        final int firstNameColumn = cursor2.getColumnIndexOrThrow("prenom");
                        final int lastNameColumn = cursor2.getColumnIndexOrThrow("nom");
                        final int birthDateColumn = cursor2.getColumnIndexOrThrow("date_naissance");
                        final int positionColumn = cursor2.getColumnIndexOrThrow("poste");
                        final int countryColumn = cursor2.getColumnIndexOrThrow("pays");
                        final int photoUrlColumn = cursor2.getColumnIndexOrThrow("url_photo");
                        final int heightColumn = cursor2.getColumnIndexOrThrow("taille");
                        final int maxPriceColumn = cursor2.getColumnIndexOrThrow("prix_max");
                        confPlayers = new ArrayList<>(cursor2.getCount());
                        while (cursor2.moveToNext()) {
                            final Player player = new Player();
                            player.playerId = cursor2.getInt(idColumn);
                            player.firstName = cursor2.getString(firstNameColumn);
                            player.lastName = cursor2.getString(lastNameColumn);
                            player.birthDate = cursor2.getString(birthDateColumn);
                            player.position = cursor2.getString(positionColumn);
                            player.country = cursor2.getString(countryColumn);
                            player.photoUrl = cursor2.getString(photoUrlColumn);
                            player.height = cursor2.getInt(heightColumn);
                            player.maxPrice = cursor2.getInt(maxPriceColumn);
                            confPlayers.add(player);
                        }
                    } finally {
                        cursor2.close();
                        query2.release();
                    }

                    // This query runs only when no conference player qualified.
                    if (confPlayers.size() <= 0) {
                        // DatabaseQueries.db is read without another getDatabase call and relies
                        // on the call made before the previous query.
                        final QuizDao dao5 = DatabaseQueries.db.getQuizDao();
                        final int[] filteredIds3 = DatabaseQueries.limitIds(filterIds);
                        final BelviZaDaoImpl dao5Impl = (BelviZaDaoImpl) dao5;

                        final StringBuilder builder3 = new StringBuilder();
                        // The first placeholder is compared with id_championnat and takes
                        // perfType3.conference. As before, the ids follow and the type id binds
                        // last at length3 + 2.
                        builder3.append("SELECT * FROM joueur WHERE EXISTS (SELECT 1 FROM joueurchampionnat WHERE id_joueur = joueur.id AND id_championnat = ?) AND joueur.id IN(");
                        final int length3 = filteredIds3.length;
                        StringUtil.appendPlaceholders(builder3, length3);
                        final String sql3 = builder3.append(") AND NOT EXISTS (SELECT 1 FROM perfannee WHERE id_joueur = joueur.id AND id_type_perf = ?) ").toString();
                        final int lastIndex3 = length3 + 2;
                        final RoomSQLiteQuery query3 = RoomSQLiteQuery.acquire(sql3, lastIndex3);
                        final String championship = perfType3.conference;
                        if (championship == null) {
                            query3.bindNull(1);
                        } else {
                            query3.bindString(1, championship);
                        }
                        int index3 = 2;
                        for (int id : filteredIds3) {
                            query3.bindLong(index3, id);
                            index3++;
                        }
                        query3.bindLong(lastIndex3, typeId);
                        final Cursor cursor3 = dao5Impl.__db.query(query3);
                        try {
                            final int idColumn = cursor3.getColumnIndexOrThrow("id");
                            final int firstNameColumn = cursor3.getColumnIndexOrThrow("prenom");
                            final int lastNameColumn = cursor3.getColumnIndexOrThrow("nom");
                            final int birthDateColumn = cursor3.getColumnIndexOrThrow("date_naissance");
                            final int positionColumn = cursor3.getColumnIndexOrThrow("poste");
                            final int countryColumn = cursor3.getColumnIndexOrThrow("pays");
                            final int photoUrlColumn = cursor3.getColumnIndexOrThrow("url_photo");
                            final int heightColumn = cursor3.getColumnIndexOrThrow("taille");
                            final int maxPriceColumn = cursor3.getColumnIndexOrThrow("prix_max");
                            confPlayers = new ArrayList<>(cursor3.getCount());
                            while (cursor3.moveToNext()) {
                                final Player player = new Player();
                                player.playerId = cursor3.getInt(idColumn);
                                player.firstName = cursor3.getString(firstNameColumn);
                                player.lastName = cursor3.getString(lastNameColumn);
                                player.birthDate = cursor3.getString(birthDateColumn);
                                player.position = cursor3.getString(positionColumn);
                                player.country = cursor3.getString(countryColumn);
                                player.photoUrl = cursor3.getString(photoUrlColumn);
                                player.height = cursor3.getInt(heightColumn);
                                player.maxPrice = cursor3.getInt(maxPriceColumn);
                                confPlayers.add(player);
                            }
                        } finally {
                            cursor3.close();
                            query3.release();
                        }
                    }

                    final int playersNeeded = count - 1;
                    // Players with the performance in another year are the primary source, and the
                    // conference or championship players are the fallback.
                    ArrayList<Player> finalPlayers = selectPlayers(target, players1, confPlayers, ratio, playersNeeded);

                    if (finalPlayers == null || finalPlayers.size() < playersNeeded)
                        return null;

                    // The sixth Indice argument is the type id, the eighth is 1, and the
                    // thirteenth is the chosen year.
                    final Indice clue = new Indice(0, 0, 0, null, null, perfType3.typeId, 0, 1, 0, false, false, false, yearPerf.year, null);
                    return new QuestionState(clue, target, finalPlayers);
                }

            default:
                // Any ordinal without its own case builds a plain club question.
                return buildClubQuestion(context, target, levelPlayers, count, ratio, Indice.IndiceKind.CLUB, existingId);
        }
    }

    /**
     * Builds a club and nationality question. The pool combines club members of other
     * nationalities with compatriots who never played for the club. No question is built unless
     * the country flag, the club record and both icons all resolve.
     */
    public static QuestionState buildCountryFlagQuestion(final MainActivity context, final Player target, final ArrayList levelPlayers, final int count, final float ratio, final int exclude) {
        final String iso = target.country;
        final HashMap<String, Integer> drawableIds = ResourceResolver.drawableIds;
        // The flag drawable name is built from the lowercased country code, and a result of 0 from
        // resolveDrawable ends the method before any database work.
        final String flagName = "flag_gd_" + iso.toLowerCase();
        if (ResourceResolver.resolveDrawable(0, context, flagName) == 0)
            return null;

        // Uses the same club limit curve as buildClubQuestion. Ratio 0.75 gives 335.
        float ratioLimit = 100.0F * ratio + 10.0F;
        int clubLimit = (int) ratioLimit;
        if (ratio > 0.8F) {
            clubLimit = 1000;
        } else if (ratio > 0.5F) {
            clubLimit = (int) ((ratio - 0.5F) * 1000.0F + clubLimit);
        }

        final ArrayList clubs = DatabaseQueries.getPlayerClubs(context, target.playerId, clubLimit);
        if (clubs.size() == 0)
            return null;

        int clubId = -1;
        while (clubId == -1 && clubs.size() > 0) {
            Collections.shuffle(clubs);
            if (((PlayerClub) clubs.get(0)).clubId != exclude)
                clubId = ((PlayerClub) clubs.get(0)).clubId;
            clubs.remove(0);
        }

        if (clubId == -1)
            return null;

        final int[] candidateIds = new int[levelPlayers.size()];
        for (int i = 0; i < candidateIds.length; ++i)
            candidateIds[i] = ((Player) levelPlayers.get(i)).playerId;

        final String nationality = target.country;

        DatabaseQueries.getDatabase(context);
        final QuizDao dao = DatabaseQueries.db.getQuizDao();
        final int[] limitedIds = DatabaseQueries.limitIds(candidateIds);
        final BelviZaDaoImpl daoImpl = (BelviZaDaoImpl) dao;

        // club members from another country
        final StringBuilder builder = new StringBuilder();
        // DISTINCT * runs over joueur joined with joueurclub, so a player appears once per
        // distinct club row. The nationality test pays != ? leaves out the target's compatriots.
        builder.append("SELECT DISTINCT * FROM joueur INNER JOIN joueurclub ON joueur.id = joueurClub.id_joueur WHERE joueurClub.id_club = ? AND pays != ? AND id_joueur IN(");
        final int length = limitedIds.length;
        StringUtil.appendPlaceholders(builder, length);
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), length + 2);
        final long clubIdValue = clubId;
        query.bindLong(1, clubIdValue);
        if (nationality == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, nationality);
        }
        int index = 3;
        for (int id : limitedIds) {
            query.bindLong(index, id);
            index++;
        }
        final Cursor cursor = daoImpl.__db.query(query);
        final ArrayList<Player> clubMembers;
        try {
            final int idColumn = cursor.getColumnIndexOrThrow("id");
            final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
            final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
            final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
            final int positionColumn = cursor.getColumnIndexOrThrow("poste");
            final int countryColumn = cursor.getColumnIndexOrThrow("pays");
            final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
            final int heightColumn = cursor.getColumnIndexOrThrow("taille");
            final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
            clubMembers = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Player player = new Player();
                player.playerId = cursor.getInt(idColumn);
                player.firstName = cursor.getString(firstNameColumn);
                player.lastName = cursor.getString(lastNameColumn);
                player.birthDate = cursor.getString(birthDateColumn);
                player.position = cursor.getString(positionColumn);
                player.country = cursor.getString(countryColumn);
                player.photoUrl = cursor.getString(photoUrlColumn);
                player.height = cursor.getInt(heightColumn);
                player.maxPrice = cursor.getInt(maxPriceColumn);
                clubMembers.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }

        final String nationality2 = target.country;
        DatabaseQueries.getDatabase(context);
        QuizDao dao2 = DatabaseQueries.db.getQuizDao();
        final int[] limitedIds2 = DatabaseQueries.limitIds(candidateIds);
        final BelviZaDaoImpl dao2Impl = (BelviZaDaoImpl) dao2;

        // compatriots who never played for the club
        final StringBuilder builder2 = new StringBuilder();
        // Compatriots of the target who never played for the chosen club, with the country bound
        // first and the club second.
        builder2.append("SELECT * FROM joueur WHERE pays = ? AND NOT EXISTS (SELECT 1 FROM joueurclub WHERE id_joueur = joueur.id AND id_club = ?) AND joueur.id IN(");
        final int length2 = limitedIds2.length;
        StringUtil.appendPlaceholders(builder2, length2);
        final RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire(builder2.append(") ").toString(), length2 + 2);
        if (nationality2 == null) {
            query2.bindNull(1);
        } else {
            query2.bindString(1, nationality2);
        }
        query2.bindLong(2, clubIdValue);
        int index2 = 3;
        for (int id : limitedIds2) {
            query2.bindLong(index2, id);
            index2++;
        }
        final Cursor cursor2 = dao2Impl.__db.query(query2);
        final ArrayList<Player> clubPlayers;
        try {
            final int idColumn = cursor2.getColumnIndexOrThrow("id");
            final int firstNameColumn = cursor2.getColumnIndexOrThrow("prenom");
            final int lastNameColumn = cursor2.getColumnIndexOrThrow("nom");
            final int birthDateColumn = cursor2.getColumnIndexOrThrow("date_naissance");
            final int positionColumn = cursor2.getColumnIndexOrThrow("poste");
            final int countryColumn = cursor2.getColumnIndexOrThrow("pays");
            final int photoUrlColumn = cursor2.getColumnIndexOrThrow("url_photo");
            final int heightColumn = cursor2.getColumnIndexOrThrow("taille");
            final int maxPriceColumn = cursor2.getColumnIndexOrThrow("prix_max");
            clubPlayers = new ArrayList<>(cursor2.getCount());
            while (cursor2.moveToNext()) {
                final Player player = new Player();
                player.playerId = cursor2.getInt(idColumn);
                player.firstName = cursor2.getString(firstNameColumn);
                player.lastName = cursor2.getString(lastNameColumn);
                player.birthDate = cursor2.getString(birthDateColumn);
                player.position = cursor2.getString(positionColumn);
                player.country = cursor2.getString(countryColumn);
                player.photoUrl = cursor2.getString(photoUrlColumn);
                player.height = cursor2.getInt(heightColumn);
                player.maxPrice = cursor2.getInt(maxPriceColumn);
                clubPlayers.add(player);
            }
        } finally {
            cursor2.close();
            query2.release();
        }

        // Both groups form a single primary pool, and no fallback is passed to selectPlayers.
        final ArrayList pool = new ArrayList<>(clubMembers);
        pool.addAll(clubPlayers);

        final int needed = count - 1;
        ArrayList selected = selectPlayers(target, pool, null, ratio, needed);

        if (selected == null || selected.size() < needed)
            return null;

        final Club club = DatabaseQueries.getClubById(context, clubId);
        if (club == null)
            return null;

        final int clubFlag = ResourceResolver.clubDrawableId(context, "" + clubId);
        final int countryFlag = ResourceResolver.flagDrawableIdIn(context, target.country);

        Indice clue;
        // The tenth Indice argument is true, and the fourteenth carries the country code. Without
        // both icons the whole question is dropped.
        if (clubFlag != 0 && countryFlag != 0) {
            clue = new Indice(0, clubId, 0, null, null, 0, 0, 0, 0, true, false, false, 0, target.country);
        } else {
            return null;
        }

        return new QuestionState(clue, target, selected);
    }

    /**
     * Builds a question around one of the target's transfers. The other players belong to either
     * club of that transfer but never made the same move. excludeFirst only affects the clue.
     */
    public static QuestionState buildTransferQuestion(final MainActivity context, final Player target, final ArrayList levelPlayers, final int count, final float ratio, final boolean excludeFirst) {
        final int playerId = target.playerId;

        DatabaseQueries.getDatabase(context);
        final BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // Only transfers whose origin and destination club prix sum to more than 80000 qualify.
        // The cursor's single placeholder is the player id.
        final RoomSQLiteQuery transferQuery = RoomSQLiteQuery.acquire("SELECT * FROM transfert INNER JOIN club c1 on c1.id = id_club_origine INNER JOIN club c2 on c2.id = id_club_destination WHERE id_joueur = ? AND c1.prix + c2.prix > 80000 ", 1);
        transferQuery.bindLong(1, playerId);
        final Cursor transferCursor = dao.__db.query(transferQuery);
        final ArrayList transferData;
        try {
            final int playerColumn = transferCursor.getColumnIndexOrThrow("id_joueur");
            final int originColumn = transferCursor.getColumnIndexOrThrow("id_club_origine");
            final int destinationColumn = transferCursor.getColumnIndexOrThrow("id_club_destination");
            transferData = new ArrayList<>(transferCursor.getCount());
            while (transferCursor.moveToNext()) {
                final int transferPlayerId = transferCursor.getInt(playerColumn);
                final int originId = transferCursor.getInt(originColumn);
                final int destinationId = transferCursor.getInt(destinationColumn);
                transferData.add(new Transfer(transferPlayerId, originId, destinationId));
            }
        } finally {
            transferCursor.close();
            transferQuery.release();
        }

        if (transferData.size() == 0)
            return null;

        // The first transfer row is used in query order, without shuffling, so the same target
        // keeps getting the same transfer.
        final Transfer transfer = (Transfer) transferData.get(0);
        if (transfer == null)
            return null;

        final int[] pool = new int[levelPlayers.size()];
        for (int i = 0; i < pool.length; ++i)
            pool[i] = ((Player) levelPlayers.get(i)).playerId;

        DatabaseQueries.getDatabase(context);
        final QuizDao dao2 = DatabaseQueries.db.getQuizDao();
        final int[] limitedIds = DatabaseQueries.limitIds(pool);
        final BelviZaDaoImpl dao2Impl = (BelviZaDaoImpl) dao2;

        // players of either club
        final StringBuilder builder = new StringBuilder();
        // Players from either club of the transfer. Because the join columns are part of DISTINCT
        // *, a player tied to both clubs returns one row per club.
        builder.append("SELECT DISTINCT * FROM joueur INNER JOIN joueurclub ON joueur.id = joueurClub.id_joueur WHERE (joueurClub.id_club = ? OR joueurClub.id_club = ?) AND id_joueur IN(");
        final int length = limitedIds.length;
        StringUtil.appendPlaceholders(builder, length);
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), length + 2);
        final int originClubId = transfer.originClubId;
        final long originValue = originClubId;
        query.bindLong(1, originValue);
        final int destinationClubId = transfer.destinationClubId;
        final long destinationValue = destinationClubId;
        query.bindLong(2, destinationValue);
        int index = 3;
        for (int id : limitedIds) {
            query.bindLong(index, id);
            index++;
        }
        final Cursor cursor = dao2Impl.__db.query(query);
        final ArrayList<Player> bothClubs;
        try {
            final int idColumn = cursor.getColumnIndexOrThrow("id");
            final int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
            final int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
            final int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
            final int positionColumn = cursor.getColumnIndexOrThrow("poste");
            final int countryColumn = cursor.getColumnIndexOrThrow("pays");
            final int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
            final int heightColumn = cursor.getColumnIndexOrThrow("taille");
            final int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
            bothClubs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Player player = new Player();
                player.playerId = cursor.getInt(idColumn);
                player.firstName = cursor.getString(firstNameColumn);
                player.lastName = cursor.getString(lastNameColumn);
                player.birthDate = cursor.getString(birthDateColumn);
                player.position = cursor.getString(positionColumn);
                player.country = cursor.getString(countryColumn);
                player.photoUrl = cursor.getString(photoUrlColumn);
                player.height = cursor.getInt(heightColumn);
                player.maxPrice = cursor.getInt(maxPriceColumn);
                bothClubs.add(player);
            }
        } finally {
            cursor.close();
            query.release();
        }

        // players who made the same transfer
        DatabaseQueries.getDatabase(context);
        final BelviZaDaoImpl dao3 = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // Ids of every player who moved from the same origin to the same destination, which
        // includes the target whenever the target is in the pool.
        final RoomSQLiteQuery transfersQuery = RoomSQLiteQuery.acquire("SELECT id_joueur FROM transfert WHERE id_club_origine = ? AND id_club_destination = ?", 2);
        final int iconFlag = 1;
        transfersQuery.bindLong(1, originValue);
        transfersQuery.bindLong(2, destinationValue);
        final Cursor transfersCursor = dao3.__db.query(transfersQuery);
        final ArrayList<Integer> transfers;
        try {
            transfers = new ArrayList<>(transfersCursor.getCount());
            while (transfersCursor.moveToNext()) {
                // A NULL id is kept as a null element, which matches no player id in excludeIds.
                transfers.add(transfersCursor.isNull(0) ? null : Integer.valueOf(transfersCursor.getInt(0)));
            }
        } finally {
            transfersCursor.close();
            transfersQuery.release();
        }

        // Drops players who made this exact transfer, and also drops the duplicate rows from the
        // join above.
        final ArrayList<Player> finalSet = excludeIds(bothClubs, transfers);

        final int needed = count - 1;
        final ArrayList<Player> selected = selectPlayers(target, finalSet, null, ratio, needed);

        if (selected == null || selected.size() < needed)
            return null;

        final Club originClub = DatabaseQueries.getClubById(context, originClubId);
        final Club destinationClub = DatabaseQueries.getClubById(context, destinationClubId);

        final int onIcon = ResourceResolver.clubDrawableId(context, "" + originClub.clubId);
        final int toIcon = ResourceResolver.clubDrawableId(context, "" + destinationClub.clubId);

        Indice indice;
        // The ternary yields iconFlag (1) only when both club drawables resolve, so the icon
        // variant is chosen only when excludeFirst is set and both icons exist.
        if (excludeFirst && (onIcon == 0 || toIcon == 0 ? 0 : iconFlag) != 0) {
            // The twelfth Indice argument is true in both constructions here, and the tenth is the
            // only difference between them.
            indice = new Indice(0, originClub.clubId, destinationClub.clubId, null, null, 0, 0, 0, 0, true, false, true, 0, null);
        } else {
            indice = new Indice(0, originClub.clubId, destinationClub.clubId, null, null, 0, 0, 0, 0, false, false, true, 0, null);
        }

        return new QuestionState(indice, target, selected);
    }


    /**
     * Wraps a list of Question objects and keeps the reference passed in. The raw ArrayList
     * parameter is assigned to a typed field, so the element type is not checked when the list is
     * stored.
     */
    public static final class ListHolder {
        public final ArrayList<Question> items;

        public ListHolder(ArrayList items) {
            this.items = items;
        }
    }
}

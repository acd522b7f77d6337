// Part of the stand-in game server (see GameServer): the multiplayer scripts, the world ranking and
// the matches it plays. A match is offered to a player on the Realtime Database stand-in
// (users/<uid>/match, s = "O"); once accepted (s = "S" to both) the server plays the away side itself
// and drives match_state/<key>: "P", "5", ten questions "1", "M", ten questions "2", "F", "R". The
// questions are built from the app's shipped data (src/main/assets), and both sides are scored by
// the answers received: a question is won by the side alone in the right, or the faster when both
// are; a won question moves the ball one step, and a side winning with the ball at the far end
// (p = +-2) scores. No request of the app joins a queue: offer() stands for another player asking.
package gameserver;

import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Multi {
    /** Ranking points by uid (0 when absent). */
    public static final Map<String, Double> points = new HashMap<>();
    /** The matches played, newest first, as get_last_match.php lists them. */
    public static final List<JSONObject> results = new ArrayList<>();
    /** Offered or running matches by key. */
    static final Map<String, Game> games = new HashMap<>();
    /** Real time between two steps of a match (ms), and the time a player has for a question (s); a new server resets them. */
    public static long pause;
    public static int seconds;
    private static ScheduledExecutorService clock;
    private static GameServer server;
    private static int count;

    private Multi() {
    }

    static void register(GameServer gameServer) {
        server = gameServer;
        pause = 1200;
        seconds = 10;
        points.clear();
        results.clear();
        games.clear();
        if (clock != null) clock.shutdownNow();
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "multi-server");
            t.setDaemon(true);
            return t;
        });
        server.script("get_multi_info.php", p -> {
            synchronized (server) {
                String uid = GameServer.uid(p);
                JSONObject user = server.users.get(String.valueOf(uid));
                if (user == null) return new JSONObject().put("error", true);
                List<JSONObject> ranking = ranking(null, null);
                JSONObject rank = new JSONObject().put("id", uid).put("points", points(uid)).put("ranking", 0);
                for (JSONObject row : ranking) if (row.getString("id").equals(uid)) rank.put("ranking", row.getInt("r"));
                return new JSONObject().put("error", false).put("user", user).put("user_rank", rank)
                        .put("last", new JSONArray(games(uid, 3))).put("top", new JSONArray(ranking.subList(0, Math.min(3, ranking.size()))));
            }
        });
        server.script("get_last_match.php", p -> {
            synchronized (server) {
                String idj = p.get("idj");
                JSONObject user = user(idj);
                List<JSONObject> last = games(idj, results.size());
                int won = 0, drawn = 0;
                for (JSONObject m : last) {
                    int mine = m.getString("idj1").equals(idj) ? m.getInt("b1") : m.getInt("b2");
                    int theirs = m.getString("idj1").equals(idj) ? m.getInt("b2") : m.getInt("b1");
                    if (mine > theirs) won++;
                    if (mine == theirs) drawn++;
                }
                JSONObject info = new JSONObject(user.toString()).put("points", points(idj)).put("ranking", 0);
                for (JSONObject row : ranking(null, null)) if (row.getString("id").equals(idj)) info.put("ranking", row.getInt("r"));
                return new JSONObject().put("user_info", info).put("last", new JSONArray(last)).put("stats",
                        new JSONObject().put("idj", idj).put("nv", won).put("nn", drawn).put("nd", last.size() - won - drawn).put("tot", last.size()));
            }
        });
        server.script("get_classement.php", p -> {
            synchronized (server) {
                return new JSONObject().put("error", GameServer.uid(p) == null).put("top", new JSONArray(ranking(p.get("pays"), p.get("club"))));
            }
        });
        server.script("accept_offer.php", p -> {
            synchronized (server) {
                Game game = games.get(p.get("idm"));
                if (game == null || !"O".equals(game.s) || !game.home.getString("id").equals(GameServer.uid(p))) {
                    return new JSONObject().put("error", true);
                }
                game.s = "A";
                game.later(pause, game::start);
                return new JSONObject().put("error", false);
            }
        });
        server.script("refuse_offer.php", p -> {
            synchronized (server) {
                Game game = games.get(p.get("idm"));
                boolean mine = game != null && "O".equals(game.s) && game.home.getString("id").equals(GameServer.uid(p));
                if (mine) game.close();
                return new JSONObject().put("error", !mine);
            }
        });
        server.script("cancel_match.php", p -> {
            synchronized (server) {
                Game game = games.get(p.get("idm"));
                boolean mine = game != null && game.home.getString("id").equals(GameServer.uid(p));
                if (mine) {
                    game.close();
                    FirebaseDatabase.getInstance().getReference("match_state").child(game.key).setValue(null);
                }
                return new JSONObject().put("error", !mine);
            }
        });
        server.script("leave_multi.php", p -> {
            synchronized (server) {
                String uid = GameServer.uid(p);
                for (Game game : new ArrayList<>(games.values())) {
                    if ("O".equals(game.s) && game.home.getString("id").equals(uid)) game.close();
                }
                return new JSONObject().put("error", uid == null);
            }
        });
        server.script("reponse.php", Multi::answer);
    }

    /** reponse.php: the player's answer to the match's question under way (nbq), taken once. */
    public static JSONObject answer(Map<String, String> p) throws JSONException {
        synchronized (server) {
            Game game = games.get(p.get("idm"));
            boolean taken = game != null && game.home.getString("id").equals(GameServer.uid(p))
                    && game.q != null && game.rq == null && String.valueOf(game.n).equals(p.get("nbq")) && game.repH == 0;
            if (taken) {
                game.repH = Integer.parseInt(p.get("reponse"));
                game.tH = System.currentTimeMillis() - game.asked;
                game.reveal(game.n);
            }
            return new JSONObject().put("error", !taken);
        }
    }

    /**
     * Another player (a uid of GameServer.users, or a server-side player "_..." not in them) asks
     * uid for a match: the offer is written to users/uid/match. Returns the match's key.
     */
    public static String offer(String uid, String opponent) throws JSONException {
        synchronized (server) {
            Game game = new Game("m" + (++count) + "_" + System.currentTimeMillis(), user(uid), user(opponent));
            games.put(game.key, game);
            publish(game);
            return game.key;
        }
    }

    private static double points(String uid) {
        return points.getOrDefault(uid, 0.0);
    }

    /** An account, or a server-side player made up from its id. */
    private static JSONObject user(String uid) throws JSONException {
        JSONObject user = server.users.get(uid);
        return user != null ? user : new JSONObject().put("id", uid).put("nom", "Bot " + uid.substring(1)).put("club", 101).put("pays", "FR");
    }

    /** The ranking rows, best first, of the accounts in this country or club (null: all). */
    private static List<JSONObject> ranking(String country, String club) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : server.users.values()) {
            if ((country == null || country.equals(user.getString("pays"))) && (club == null || club.equals(user.getString("club")))) {
                rows.add(new JSONObject().put("id", user.getString("id")).put("nom", user.getString("nom")).put("club", user.getInt("club"))
                        .put("pays", user.getString("pays")).put("pts", points(user.getString("id"))));
            }
        }
        rows.sort((a, b) -> Double.compare(b.optDouble("pts"), a.optDouble("pts")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("r", i + 1);
        return rows;
    }

    /** The last n matches that idj played, newest first. */
    private static List<JSONObject> games(String idj, int n) throws JSONException {
        List<JSONObject> last = new ArrayList<>();
        for (JSONObject m : results) {
            if (last.size() < n && (m.getString("idj1").equals(idj) || m.getString("idj2").equals(idj))) last.add(m);
        }
        return last;
    }

    /** Writes the match (or, closed, nothing) to the node of each account in it. */
    private static void publish(Game game) throws JSONException {
        for (JSONObject user : new JSONObject[]{game.home, game.away}) {
            if (server.users.containsKey(user.getString("id"))) {
                FirebaseDatabase.getInstance().getReference("users").child(user.getString("id")).child("match")
                        .setValue(game.s == null ? null : game.node());
            }
        }
    }

    private static Map<String, Object> player(JSONObject user) throws JSONException {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", user.getString("id"));
        p.put("n", user.getString("nom"));
        p.put("c", user.getInt("club"));
        p.put("p", user.getString("pays"));
        return p;
    }

    /** One match: the invited player at home, the server playing the away side. */
    static final class Game {
        final String key;
        final JSONObject home;
        final JSONObject away;
        final String date;
        String s = "O";
        int n;
        int b1;
        int b2;
        int ball;
        int e;
        Map<String, Object> q;
        Map<String, Object> rq;
        int rep;
        int repH;
        int repA;
        long tH;
        long tA;
        long asked;
        final int[] correct = new int[2];
        final int[] won = new int[2];
        final int[] faster = new int[2];
        ScheduledFuture<?> timer;

        Game(String key, JSONObject home, JSONObject away) {
            this.key = key;
            this.home = home;
            this.away = away;
            this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        }

        Map<String, Object> node() throws JSONException {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", key);
            m.put("s", s);
            m.put("date", date);
            m.put("userHome", player(home));
            m.put("userAway", player(away));
            m.put("ptsH", points(home.getString("id")));
            m.put("ptsA", points(away.getString("id")));
            m.put("rkH", rank(home));
            m.put("rkA", rank(away));
            return m;
        }

        private int rank(JSONObject user) throws JSONException {
            for (JSONObject row : ranking(null, null)) if (row.getString("id").equals(user.getString("id"))) return row.getInt("r");
            return 0;
        }

        void close() throws JSONException {
            if (timer != null) timer.cancel(false);
            games.remove(key);
            s = null;
            publish(this);
        }

        /** Runs a step later on the server's clock, unless the match has been closed by then. */
        void later(long ms, Step step) {
            timer = clock.schedule(() -> {
                synchronized (server) {
                    if (games.get(key) != this) return;
                    try {
                        step.run();
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }, ms, TimeUnit.MILLISECONDS);
        }

        void state(String code, Map<String, Object> sm) {
            Map<String, Object> st = new LinkedHashMap<>();
            st.put("s", code);
            st.put("n", n);
            st.put("b1", b1);
            st.put("b2", b2);
            st.put("p", ball);
            st.put("e", e);
            if (q != null) st.put("q", q);
            if (rq != null) st.put("rq", rq);
            if (sm != null) st.put("sm", sm);
            FirebaseDatabase.getInstance().getReference("match_state").child(key).setValue(st);
        }

        /** The accepted match starts: written to both players, then presented ("P"). */
        void start() throws JSONException {
            s = "S";
            publish(this);
            state("P", null);
            later(pause, this::kickOff);
        }

        void kickOff() {
            state("5", null);
            later(pause, () -> ask(0));
        }

        /** Question n: the server-side player answers at once, the player within the time given. */
        void ask(int number) throws JSONException {
            n = number;
            if (n == 10) ball = 0;
            // the last question's event stays on screen; each half opens with its own
            e = n == 0 ? 1001 : n == 10 ? 1002 : e;
            rq = null;
            repH = 0;
            tH = 0;
            q = Questions.question(key.hashCode() + n, n);
            rep = (Integer) q.get("rep");
            // the server's player knows every third question, and takes 3 s for it; else 5 s and wrong
            boolean knows = n % 3 == 1;
            repA = knows ? rep : ((List<Integer>) q.get("jids")).get(0);
            tA = knows ? 3000 : 5000;
            asked = System.currentTimeMillis();
            state(n < 10 ? "1" : "2", null);
            later(seconds * 1000L, () -> reveal(number));
        }

        /** Marks question n's answers, scores it, and goes on. */
        void reveal(int number) {
            if (n != number || rq != null) return;
            if (timer != null) timer.cancel(false);
            boolean okH = repH == rep;
            boolean okA = repA == rep;
            correct[0] += okH ? 1 : 0;
            correct[1] += okA ? 1 : 0;
            int winner = okH && (!okA || tH <= tA) ? 1 : okA ? -1 : 0;
            faster[0] += repH != 0 && tH < tA ? 1 : 0;
            faster[1] += repH == 0 || tA < tH ? 1 : 0;
            won[0] += winner == 1 ? 1 : 0;
            won[1] += winner == -1 ? 1 : 0;
            e = 0;
            if (winner != 0 && ball == 2 * winner) {
                ball = 0;
                if (winner == 1) b1++; else b2++;
                e = winner == 1 ? 8001 : 9001;
            } else if (winner != 0) {
                ball += winner;
                e = ball == 2 ? 8002 : ball == -2 ? 9002 : 0;
            }
            rq = new LinkedHashMap<>();
            rq.put("bonneRep", rep);
            rq.put("repH", repH);
            rq.put("repA", repA);
            rq.put("tH", tH);
            rq.put("tA", tA);
            state(n < 10 ? "1" : "2", null);
            later(pause, n == 9 ? this::halfTime : n == 19 ? this::fullTime : () -> ask(number + 1));
        }

        void halfTime() {
            q = null;
            rq = null;
            e = 0;
            state("M", stats());
            later(3 * pause, () -> ask(10));
        }

        void fullTime() {
            q = null;
            rq = null;
            e = 0;
            state("F", null);
            later(3 * pause, this::result);
        }

        /** The result: recorded, points given (3 a win, 1 a draw), the players' nodes cleared. */
        void result() throws JSONException {
            Map<String, Object> sm = stats();
            state("R", sm);
            String h = home.getString("id");
            String a = away.getString("id");
            double ptsH = b1 > b2 ? 3 : b1 == b2 ? 1 : 0;
            double ptsA = b2 > b1 ? 3 : b1 == b2 ? 1 : 0;
            points.put(h, points(h) + ptsH);
            points.put(a, points(a) + ptsA);
            results.add(0, new JSONObject().put("idm", key).put("idj1", h).put("n1", home.getString("nom")).put("ic1", home.getInt("club"))
                    .put("p1", home.getString("pays")).put("idj2", a).put("n2", away.getString("nom")).put("ic2", away.getInt("club"))
                    .put("p2", away.getString("pays")).put("b1", b1).put("b2", b2).put("pts1", ptsH).put("pts2", ptsA)
                    .put("time_start", date).put("stats_json", new JSONObject(sm).toString()));
            close();
        }

        Map<String, Object> stats() {
            List<Map<String, Object>> ls = new ArrayList<>();
            ls.add(stat("correct", correct[0], correct[1]));
            ls.add(stat("fastest", faster[0], faster[1]));
            int played = Math.max(1, won[0] + won[1]);
            ls.add(stat("possession", 100 * won[0] / played + "%", 100 - 100 * won[0] / played + "%"));
            Map<String, Object> sm = new LinkedHashMap<>();
            sm.put("ls", ls);
            return sm;
        }

        private static Map<String, Object> stat(String name, Object h, Object a) {
            Map<String, Object> st = new LinkedHashMap<>();
            st.put("n", name);
            st.put("h", String.valueOf(h));
            st.put("a", String.valueOf(a));
            st.put("r", false);
            return st;
        }
    }

    interface Step {
        void run() throws JSONException;
    }

    /** Match questions from the app's shipped data, in the Indice form the app rebuilds them from. */
    static final class Questions {
        private static List<String[]> players;
        private static List<String[]> careers;
        private static List<String[]> transfers;

        private static List<String[]> read(String file) {
            List<String[]> rows = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(Paths.get("src/main/assets", file))) {
                    if (!line.isEmpty()) rows.add(line.split("\\|", -1));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return rows;
        }

        private static boolean played(int player, int club) {
            for (String[] c : careers) if (Integer.parseInt(c[0]) == player && Integer.parseInt(c[1]) == club) return true;
            return false;
        }

        private static boolean moved(int player, int from, int to) {
            for (String[] t : transfers) {
                if (Integer.parseInt(t[0]) == player && Integer.parseInt(t[1]) == from && Integer.parseInt(t[2]) == to) return true;
            }
            return false;
        }

        /**
         * Question n of a match, of one of five kinds in turn (club, photo, club crest, transfer
         * crests, two clubs), with its answer and three players it does not fit; seed picks them.
         */
        static synchronized Map<String, Object> question(int seed, int n) {
            if (players == null) {
                players = read("joueurs.csv");
                careers = read("joueur_club.csv");
                transfers = read("transferts.csv");
            }
            Map<String, Object> i = new LinkedHashMap<>();
            int answer = 0;
            int c1 = 0;
            int c2 = 0;
            int kind = n % 5;
            int pick = Math.floorMod(seed * 31 + n * 7, 1000);
            if (kind == 3) {
                String[] t = transfers.get(pick % transfers.size());
                answer = Integer.parseInt(t[0]);
                c1 = Integer.parseInt(t[1]);
                c2 = Integer.parseInt(t[2]);
                i.put("tr", true);
            } else if (kind == 1) {
                List<String[]> photos = new ArrayList<>();
                for (String[] p : players) if (!p[7].isEmpty()) photos.add(p);
                answer = Integer.parseInt(photos.get(pick % photos.size())[0]);
                i.put("idJ", answer);
            } else {
                // two clubs: the first career from the pick on whose player has played for another club too
                for (int k = 0; c1 == 0 || (kind == 4 && c2 == 0); k++) {
                    String[] c = careers.get((pick + k) % careers.size());
                    answer = Integer.parseInt(c[0]);
                    c1 = Integer.parseInt(c[1]);
                    for (String[] other : careers) {
                        if (Integer.parseInt(other[0]) == answer && Integer.parseInt(other[1]) != c1) c2 = Integer.parseInt(other[1]);
                    }
                    if (kind != 4) c2 = 0;
                }
            }
            if (c1 != 0) i.put("c1", c1);
            if (c2 != 0) i.put("c2", c2);
            if (kind == 2 || kind == 3) i.put("ic", true);
            List<Integer> wrong = new ArrayList<>();
            for (int k = 0; k < players.size() && wrong.size() < 3; k++) {
                int id = Integer.parseInt(players.get((pick + k * 13) % players.size())[0]);
                boolean fits = kind == 1 ? id == answer : kind == 3 ? moved(id, c1, c2)
                        : played(id, c1) && (c2 == 0 || played(id, c2));
                if (!fits && !wrong.contains(id)) wrong.add(id);
            }
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("i", i);
            q.put("jids", wrong);
            q.put("rep", answer);
            q.put("t", seconds);
            return q;
        }
    }
}

// Part of the stand-in game server (see GameServer): the question-of-the-day scripts. It holds each
// day's results in memory, builds the day's questions from the ids of the app's shipped data
// (src/main/assets) and drives each player's live quiz through the Realtime Database stand-in
// (users/<uid>/qod/state): preparing, starting, each question then its answer, final result.
package gameserver;

import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Qod {
    /** Points for a right answer, and the time bonus for each whole second left. */
    public static final int POINTS = 100, BONUS_PER_SECOND = 5;
    private static final Map<GameServer, Qod> BY_SERVER = new WeakHashMap<>();

    /** Questions a day, seconds to answer one, pause between two states of the live quiz. */
    public int questionCount = 5, seconds = 20;
    public long pauseMs = 1500;
    /** Results by day (yyMMdd), then uid: {questions, right answers, answering time ms, points}. */
    private final Map<String, Map<String, int[]>> results = new TreeMap<>();
    /** The live quizzes by day and uid (day + uid). */
    private final Map<String, Live> live = new HashMap<>();
    /** Today's questions (see questions()), built on the day questionsDay. */
    private final List<Question> today = new ArrayList<>();
    private String questionsDay;

    private final GameServer server;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "qod-stand-in");
        t.setDaemon(true);
        return t;
    });

    /** One question of the day: its hint and its choices (player ids, the right one among them). */
    public static final class Question {
        public final Map<String, Object> hint = new LinkedHashMap<>();
        public final List<Integer> choices = new ArrayList<>();
        public int right;
    }

    /** A player's quiz of today: the question on now, whether it is answered, and the answers so far. */
    private static final class Live {
        public final String uid, day = day(0);
        public int n = -1, right, timeMs, points;
        public boolean answered;
        public final List<Integer> answers = new ArrayList<>();
        long shownAt;
        ScheduledFuture<?> timeout;
        Map<String, Object> state;

        Live(String uid) {
            this.uid = uid;
        }
    }

    private Qod(GameServer server) {
        this.server = server;
    }

    public static synchronized Qod of(GameServer server) {
        return BY_SERVER.get(server);
    }

    static void register(GameServer server) {
        Qod qod = new Qod(server);
        synchronized (Qod.class) {
            BY_SERVER.put(server, qod);
        }
        server.script("get_qod_user.php", qod::user);
        server.script("check_start_qod.php", params -> {
            synchronized (qod) {
                String uid = GameServer.uid(params);
                return new JSONObject().put("error", qod.account(uid) == null || qod.results(day(0)).containsKey(uid));
            }
        });
        server.script("start_qod.php", qod::start);
        server.script("reponse_qod.php", qod::answer);
        server.script("get_qod_awards.php", params -> {
            synchronized (qod) {
                return new JSONObject().put("awards", qod.cups(GameServer.uid(params), null));
            }
        });
        server.script("get_qod_stats.php", params -> {
            synchronized (qod) {
                List<String> days = days(params);
                List<Object[]> rows = qod.ranking(days, null);
                JSONObject stats = qod.resultJson(rows, GameServer.uid(params), null);
                return stats == null ? new JSONObject().put("error", true) : new JSONObject().put("error", false).put("stats", stats);
            }
        });
        server.script("get_qod_classement.php", params -> {
            synchronized (qod) {
                String uid = GameServer.uid(params);
                List<String> days = days(params);
                String[] filter = params.containsKey("club") ? new String[]{"club", params.get("club")}
                        : params.containsKey("pays") ? new String[]{"pays", params.get("pays")} : null;
                List<Object[]> rows = qod.ranking(days, filter);
                JSONArray top = new JSONArray();
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject user = qod.account((String) rows.get(i)[0]);
                    top.put(new JSONObject().put("r", i + 1).put("id", rows.get(i)[0]).put("club", user.getInt("club"))
                            .put("pays", user.getString("pays")).put("nom", user.getString("nom")).put("pts", ((int[]) rows.get(i)[1])[3]));
                }
                return new JSONObject().put("error", false).put("top", top).putOpt("stats", qod.resultJson(rows, uid, null));
            }
        });
    }

    /** Stops driving the live quizzes (the server's run is over). */
    public void stop() {
        clock.shutdownNow();
    }

    /** The day (yyMMdd) so many days before today. */
    public static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return new SimpleDateFormat("yyMMdd", Locale.US).format(c.getTime());
    }

    /** Records a player's result of a day, as a finished quiz does. */
    public synchronized void putResult(String day, String uid, int nr, int nbr, int timeMs, int pts) {
        results(day).put(uid, new int[]{nr, nbr, timeMs, pts});
    }

    private Map<String, int[]> results(String day) {
        return results.computeIfAbsent(day, d -> new HashMap<>());
    }

    private JSONObject account(String uid) {
        synchronized (server) {
            return uid == null ? null : server.users.get(uid);
        }
    }

    /** The days a request covers: hier, jour, annee (yy or yyyy), mois (yyMM), n_jours; today without one. */
    static List<String> days(Map<String, String> params) {
        List<String> days = new ArrayList<>();
        if ("oui".equals(params.get("hier"))) {
            days.add(day(1));
        } else if (params.containsKey("jour")) {
            days.add(params.get("jour"));
        } else if (params.containsKey("annee") || params.containsKey("mois")) {
            String prefix = params.containsKey("mois") ? params.get("mois")
                    : String.format(Locale.US, "%02d", Integer.parseInt(params.get("annee")) % 100);
            for (int i = 0; day(i).compareTo(prefix) >= 0; i++) {
                if (day(i).startsWith(prefix)) {
                    days.add(day(i));
                }
            }
        } else if (params.containsKey("n_jours")) {
            for (int i = 0; i < Integer.parseInt(params.get("n_jours")); i++) {
                days.add(day(i));
            }
        } else {
            days.add(day(0));
        }
        return days;
    }

    /**
     * The players with a result in these days, filtered by club or country ({"club"|"pays", value}),
     * best first: {uid, {questions, right, time ms, points, days played}}. More points rank first,
     * then less time.
     */
    private List<Object[]> ranking(List<String> days, String[] filter) {
        Map<String, int[]> sums = new HashMap<>();
        for (String d : days) {
            for (Map.Entry<String, int[]> e : results(d).entrySet()) {
                JSONObject user = account(e.getKey());
                if (user == null || filter != null && !filter[1].equals(user.opt(filter[0]).toString())) {
                    continue;
                }
                int[] sum = sums.computeIfAbsent(e.getKey(), k -> new int[5]);
                for (int i = 0; i < 4; i++) {
                    sum[i] += e.getValue()[i];
                }
                sum[4]++;
            }
        }
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : sums.entrySet()) {
            rows.add(new Object[]{e.getKey(), e.getValue()});
        }
        rows.sort((a, b) -> {
            int[] x = (int[]) a[1], y = (int[]) b[1];
            return x[3] != y[3] ? Integer.compare(y[3], x[3]) : Integer.compare(x[2], y[2]);
        });
        return rows;
    }

    /** A player's row of a ranking as the app's result JSON (average time per question), or null. */
    private JSONObject resultJson(List<Object[]> rows, String uid, String day) throws JSONException {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0].equals(uid)) {
                int[] s = (int[]) rows.get(i)[1];
                return new JSONObject().put("id", uid).putOpt("j", day).put("nbj", s[4]).put("nr", s[0]).put("nbr", s[1])
                        .put("t", s[0] == 0 ? 0 : s[2] / s[0]).put("r", i + 1).put("pts", s[3]).put("rt", rows.size());
            }
        }
        return null;
    }

    /** Top 3 of a ranking, each player's account with his result. */
    private JSONArray top3(List<Object[]> rows) throws JSONException {
        JSONArray top = new JSONArray();
        for (int i = 0; i < Math.min(3, rows.size()); i++) {
            String uid = (String) rows.get(i)[0];
            JSONObject entry = resultJson(rows, uid, null);
            JSONObject user = account(uid);
            top.put(entry.put("nom", user.getString("nom")).put("club", user.getInt("club")).put("pays", user.getString("pays")));
        }
        return top;
    }

    /**
     * The cups a player won on the finished days (before today) from the given day on: the top 3 of
     * the world (type 0), of his club (1) and of his country (2). With since null, the count of each
     * cup ever won {type, pos, nb}; else each cup won {type, pos, club, pays, j}.
     */
    private JSONArray cups(String uid, String since) throws JSONException {
        JSONObject user = account(uid);
        JSONArray out = new JSONArray();
        if (user == null) {
            return out;
        }
        Map<String, Integer> counts = new TreeMap<>();
        for (String d : results.keySet()) {
            if (d.compareTo(day(0)) >= 0 || since != null && d.compareTo(since) < 0) {
                continue;
            }
            List<String> days = Collections.singletonList(d);
            String[][] filters = {null, {"club", user.opt("club").toString()}, {"pays", user.optString("pays")}};
            for (int type = 0; type < 3; type++) {
                List<Object[]> rows = ranking(days, filters[type]);
                for (int i = 0; i < Math.min(3, rows.size()); i++) {
                    if (rows.get(i)[0].equals(uid)) {
                        counts.merge(type + "|" + (i + 1), 1, Integer::sum);
                        if (since != null) {
                            out.put(new JSONObject().put("type", type).put("pos", "" + (i + 1)).put("club", user.getInt("club"))
                                    .put("pays", user.getString("pays")).put("j", d));
                        }
                    }
                }
            }
        }
        if (since == null) {
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                String[] key = e.getKey().split("\\|");
                out.put(new JSONObject().put("type", Integer.parseInt(key[0])).put("pos", key[1]).put("nb", e.getValue()));
            }
        }
        return out;
    }

    /**
     * get_qod_user.php: today's quiz, the player, his results and the top lists of today and of the
     * year, the cups and results of the finished days since his last visit, and his cup counts.
     */
    private synchronized JSONObject user(Map<String, String> params) throws JSONException {
        String uid = GameServer.uid(params);
        String today = day(0);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
        JSONObject out = new JSONObject().put("qod_today", new JSONObject().put("jour", today).put("nq", questionCount).put("now", now));
        JSONObject user = account(uid);
        if (user == null) {
            return out;
        }
        out.put("user", user);
        List<Object[]> todayRows = ranking(Collections.singletonList(today), null);
        out.putOpt("qod_res_today", resultJson(todayRows, uid, today)).put("top", top3(todayRows));
        out.put("qod_played", live.containsKey(today + uid) || results(today).containsKey(uid));
        Map<String, String> year = new HashMap<>();
        year.put("annee", today.substring(0, 2));
        List<Object[]> yearRows = ranking(days(year), null);
        out.putOpt("qod_res_year", resultJson(yearRows, uid, null)).put("top_year", top3(yearRows));
        String lastUpdate = params.get("date_last_update");
        String since = lastUpdate == null || lastUpdate.length() < 10 ? "000000"
                : lastUpdate.substring(2, 4) + lastUpdate.substring(5, 7) + lastUpdate.substring(8, 10);
        out.put("awards", cups(uid, since));
        JSONArray last = new JSONArray();
        for (String d : results.keySet()) {
            if (d.compareTo(since) >= 0 && d.compareTo(today) < 0 && results(d).containsKey(uid)) {
                last.put(resultJson(ranking(Collections.singletonList(d), null), uid, d));
            }
        }
        return out.put("last", last).put("stats", cups(uid, null));
    }

    /** start_qod.php: starts the player's quiz of today, or shows again where a started one is. */
    private synchronized JSONObject start(Map<String, String> params) throws JSONException {
        String uid = GameServer.uid(params);
        if (account(uid) == null || results(day(0)).containsKey(uid)) {
            return new JSONObject().put("error", true);
        }
        Live quiz = live.get(day(0) + uid);
        if (quiz != null) {
            publish(quiz, quiz.state);
            return new JSONObject().put("error", false);
        }
        Live started = new Live(uid);
        live.put(started.day + uid, started);
        publish(started, state("P", -1));
        clock.schedule(() -> step(() -> publish(started, state("5", -1))), pauseMs, TimeUnit.MILLISECONDS);
        clock.schedule(() -> step(() -> ask(started, 0)), 2 * pauseMs, TimeUnit.MILLISECONDS);
        return new JSONObject().put("error", false);
    }

    /** reponse_qod.php: the player's answer (a player id) to the question on now (nbq). */
    public synchronized JSONObject answer(Map<String, String> params) throws JSONException {
        Live quiz = live.get(day(0) + GameServer.uid(params));
        int n = Integer.parseInt(params.get("nbq"));
        if (quiz == null || quiz.n != n || quiz.answered) {
            return new JSONObject().put("error", true);
        }
        close(quiz, Integer.parseInt(params.get("reponse")));
        return new JSONObject().put("error", false);
    }

    private void step(Runnable action) {
        synchronized (this) {
            action.run();
        }
    }

    private static Map<String, Object> state(String s, int n) {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("s", s);
        if (n >= 0) {
            state.put("n", n);
        }
        return state;
    }

    private void publish(Live quiz, Map<String, Object> state) {
        quiz.state = state;
        FirebaseDatabase.getInstance().getReference("users").child(quiz.uid).child("qod").child("state").setValue(state);
    }

    /** Shows question n, and closes it as unanswered when its time is over. */
    private void ask(Live quiz, int n) {
        Question question = questions().get(n);
        quiz.n = n;
        quiz.answered = false;
        quiz.shownAt = System.currentTimeMillis();
        Map<String, Object> state = state("R", n);
        state.put("q", questionState(question));
        publish(quiz, state);
        quiz.timeout = clock.schedule(() -> step(() -> {
            if (quiz.n == n && !quiz.answered) {
                close(quiz, 0);
            }
        }), seconds * 1000L, TimeUnit.MILLISECONDS);
    }

    /** Scores the answer (0: time out), shows it with the share of each choice, then goes on. */
    private void close(Live quiz, int answer) {
        Question question = questions().get(quiz.n);
        quiz.answered = true;
        quiz.answers.add(answer);
        if (quiz.timeout != null) {
            quiz.timeout.cancel(false);
        }
        int elapsed = (int) Math.min(seconds * 1000L, System.currentTimeMillis() - quiz.shownAt);
        boolean ok = answer == question.right;
        int bonus = ok ? (seconds * 1000 - elapsed) / 1000 * BONUS_PER_SECOND : 0;
        int points = ok ? POINTS + bonus : 0;
        quiz.points += points;
        quiz.timeMs += elapsed;
        if (ok) {
            quiz.right++;
        }
        List<Map<String, Object>> pct = new ArrayList<>();
        int given = 0;
        List<Live> players = new ArrayList<>();
        for (Live other : live.values()) {
            if (other.day.equals(quiz.day)) {
                players.add(other);
            }
        }
        for (Live other : players) {
            given += other.answers.size() > quiz.n && other.answers.get(quiz.n) != 0 ? 1 : 0;
        }
        for (int choice : question.choices) {
            int count = 0;
            for (Live other : players) {
                count += other.answers.size() > quiz.n && other.answers.get(quiz.n) == choice ? 1 : 0;
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("prop", choice);
            p.put("pct", given == 0 ? 0f : count * 100f / given);
            pct.add(p);
        }
        Map<String, Object> rq = new LinkedHashMap<>();
        rq.put("ok", ok);
        rq.put("r", answer);
        rq.put("p", points);
        rq.put("pt", quiz.points);
        rq.put("br", question.right);
        rq.put("bt", bonus);
        rq.put("pct", pct);
        Map<String, Object> state = state("R", quiz.n);
        state.put("q", questionState(question));
        state.put("rq", rq);
        publish(quiz, state);
        int next = quiz.n + 1;
        clock.schedule(() -> step(() -> {
            if (next < questions().size()) {
                ask(quiz, next);
            } else {
                finish(quiz);
            }
        }), pauseMs, TimeUnit.MILLISECONDS);
    }

    /** Records the result of the day and shows it with the player's rank among today's players. */
    private void finish(Live quiz) {
        String today = day(0);
        putResult(today, quiz.uid, questions().size(), quiz.right, quiz.timeMs, quiz.points);
        List<Object[]> rows = ranking(Collections.singletonList(today), null);
        int rank = 0;
        for (int i = 0; i < rows.size(); i++) {
            rank = rows.get(i)[0].equals(quiz.uid) ? i + 1 : rank;
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("idj", quiz.uid);
        res.put("dt", today);
        res.put("nbj", 1);
        res.put("nr", questions().size());
        res.put("nbr", quiz.right);
        res.put("t", quiz.timeMs / (double) questions().size());
        res.put("rk", rank);
        res.put("pts", quiz.points);
        res.put("rktot", rows.size());
        Map<String, Object> state = state("F", quiz.n);
        state.put("res", res);
        publish(quiz, state);
    }

    private Map<String, Object> questionState(Question question) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("i", question.hint);
        q.put("jids", question.choices);
        // The right player is not told: the server judges the answer (rep 0).
        q.put("rep", 0);
        q.put("t", seconds);
        return q;
    }

    /**
     * Today's questions, built once a day from the shipped data (joueurs.csv, joueur_club.csv): a
     * club, a photo, a club badge, two club badges, two clubs, and so on in turn; the right player
     * played for the clubs (or is the one on the photo), the three others did not.
     */
    public synchronized List<Question> questions() {
        if (day(0).equals(questionsDay)) {
            return today;
        }
        Map<Integer, Set<Integer>> clubsOf = new TreeMap<>();
        List<Integer> withPhoto = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get("src/main/assets/joueur_club.csv"), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|");
                if (f.length > 1) {
                    clubsOf.computeIfAbsent(Integer.parseInt(f[0]), k -> new TreeSet<>()).add(Integer.parseInt(f[1]));
                }
            }
            for (String line : Files.readAllLines(Paths.get("src/main/assets/joueurs.csv"), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|", -1);
                if (f.length > 7 && !f[7].isEmpty()) {
                    withPhoto.add(Integer.parseInt(f[0]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("the app's shipped data is missing", e);
        }
        List<Integer> players = new ArrayList<>(clubsOf.keySet());
        Random random = new Random(Long.parseLong(day(0)));
        today.clear();
        while (today.size() < questionCount) {
            int kind = today.size() % 5;
            Question question = new Question();
            question.right = kind == 1 && !withPhoto.isEmpty() ? withPhoto.get(random.nextInt(withPhoto.size()))
                    : players.get(random.nextInt(players.size()));
            // Two clubs are asked from the fourth kind on: the right player needs two.
            for (int tries = 0; kind >= 3 && clubsOf.get(question.right).size() < 2 && tries < 100; tries++) {
                question.right = players.get(random.nextInt(players.size()));
            }
            List<Integer> clubs = new ArrayList<>(clubsOf.get(question.right));
            Collections.shuffle(clubs, random);
            List<Integer> asked = kind == 1 ? new ArrayList<>() : clubs.subList(0, kind >= 3 && clubs.size() > 1 ? 2 : 1);
            if (kind == 1) {
                question.hint.put("idJ", question.right);
            } else {
                question.hint.put("c1", asked.get(0));
                if (asked.size() > 1) {
                    question.hint.put("c2", asked.get(1));
                }
                question.hint.put("ic", kind == 2 || kind == 3);
            }
            List<Integer> others = new ArrayList<>(players);
            Collections.shuffle(others, random);
            question.choices.add(question.right);
            for (int other : others) {
                if (question.choices.size() < 4 && other != question.right
                        && (kind == 1 || !clubsOf.get(other).containsAll(asked))) {
                    question.choices.add(other);
                }
            }
            Collections.shuffle(question.choices, random);
            today.add(question);
        }
        questionsDay = day(0);
        return today;
    }
}

/*
 * Exercises the question-of-the-day screens end to end: a signed-in player opens
 * QODWelcomeActivity from MainActivity's menu, and the tests check the home screen, the stats, a
 * full quiz in QODQuizActivity, a ranking filtered by period and country, and questions left to
 * run out. `qod`, built on run.server, seeds each day's results with putResult and answers
 * reponse_qod.php. Tests swap in their own server scripts to send failures or empty replies.
 * ServerRequests.lastResponse is cleared around each test and then serves as the sign that a reply
 * has come. Quiz progress is read from the users/<uid>/qod/state node, through
 * QODQuizActivity.state or a listener.
 */
package com.velmeren.belviza.qod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velmeren.belviza.AppRun;
import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODState;
import com.velmeren.belviza.qod.ui.QODQuizActivity;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;
import views.AnswerView;
import com.velmeren.belviza.ui.QuestionFragment;

import app.qod.ui.QodStatsFragment;
import app.util.MiscUtils;
import app.qod.ui.RankingFragment;
import app.ranking.QodPlayerItem;
import gameserver.Qod;
import quiz.Answer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The question of the day from the main menu's button, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class QodTest {
    private AppRun run;
    private Qod qod;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        qod = Qod.of(run.server);
        qod.pauseMs = 300;
        // Cleared so that a reply left from an earlier test cannot end openHome's wait.
        ServerRequests.lastResponse = null;
    }

    @After
    public void tearDown() {
        qod.stop();
        run.close();
        // Signing out leaves the next test to sign in its own uid from no user.
        FirebaseAuth.getInstance().signOut();
        ServerRequests.lastResponse = null;
    }

    private void user(String uid, String name, int club, String country) throws Exception {
        // Each user is keyed by uid on the server, with the name, club and country the screens
        // show.
        run.server.users.put(uid, new JSONObject().put("id", uid).put("nom", name).put("club", club).put("pays", country));
    }

    /** Signs the player in, starts the app and opens the question of the day from the main menu. */
    private QODWelcomeActivity openHome(String uid) {
        // Signed in before MainActivity starts, so every screen after it works for this uid.
        FirebaseAuth.getInstance().signIn(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> main.initLayout.getVisibility() != View.VISIBLE, 120);
        main.findViewById(R.id.menu_quiz_day).performClick();
        // Waits for the menu's start request; getNextStartedActivity then consumes it to build the
        // home screen.
        AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 20);
        QODWelcomeActivity home = Robolectric.buildActivity(QODWelcomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The home screen is returned only after a server reply has come.
        AppRun.waitFor(() -> ServerRequests.lastResponse != null, 20);
        return home;
    }

    private static void pick(String label) {
        // Assumes the latest dialog is an AlertDialog with a list, as the ranking's choices are.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                // Items are matched by toString(); performItemClick runs the dialog's click
                // listener as a tap on that row would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    @Test
    public void homeShowsTodaysQuizAndThePlayersCard() throws Exception {
        user("home1", "Marcel Dupont", 101, "FR");
        user("home2", "Ana Lopez", 201, "ES");
        qod.putResult(Qod.day(0), "home2", 5, 4, 9000, 420);
        qod.putResult(Qod.day(1), "home1", 5, 4, 9000, 450);
        // Yesterday home1 beat home2, 450 to 200, which gives the "1 / 2" rank and the gold cups
        // the home screen shows.
        qod.putResult(Qod.day(1), "home2", 5, 2, 9000, 200);
        QODWelcomeActivity home = openHome("home1");

        String screen = AppRun.texts(home);
        assertTrue(screen, screen.contains("Marcel Dupont"));
        assertTrue(screen, screen.contains("Play now"));
        assertTrue(screen, screen.contains("Ana Lopez") && screen.contains("420"));
        assertTrue(screen, screen.contains("20" + Qod.day(0).substring(0, 2)));
        // Yesterday's cups and result, newest first, over the home screen.
        assertTrue(screen, screen.contains("World cup: you won the gold cup") && screen.contains("France cup: you won the gold cup")
                && screen.contains("Olympique Paris cup: you won the gold cup") && screen.contains("Your final rank: 1 / 2"));
        // Closing the panel of yesterday's results removes the "happens" fragment.
        home.findViewById(R.id.qod_happens_ok).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("happens") == null, 5);
    }

    @Test
    public void statsScreenShowsTheCupsAndThePeriodsFigures() throws Exception {
        user("stats1", "Marcel Dupont", 101, "FR");
        user("stats2", "Luc Martin", 102, "FR");
        qod.putResult(Qod.day(0), "stats1", 5, 4, 9000, 420);
        // Today stats1 scores 420 against 500, which makes the "Ranking 2" figure.
        qod.putResult(Qod.day(0), "stats2", 5, 5, 6000, 500);
        qod.putResult(Qod.day(400), "stats1", 5, 5, 8000, 600);
        qod.putResult(Qod.day(400), "stats2", 5, 5, 7000, 700);
        qod.putResult(Qod.day(401), "stats1", 5, 3, 12000, 380);
        qod.putResult(Qod.day(401), "stats2", 5, 1, 15000, 100);
        QODWelcomeActivity home = openHome("stats1");

        home.findViewById(R.id.qod_pres_stats).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("stats") != null, 10);
        QodStatsFragment stats = (QodStatsFragment) home.getSupportFragmentManager().findFragmentByTag("stats");
        // This year: today's quiz only, second of two; the cups of the two earlier days.
        AppRun.waitFor(() -> AppRun.texts(home).contains("1.80s") && !"0".contentEquals(stats.worldCupView.nb1.getText()), 10);
        String screen = AppRun.texts(home);
        assertTrue(screen, screen.contains("Quizzes played\n1\n") && screen.contains("Points\n420\n") && screen.contains("Ranking\n2\n"));
        // On the two earlier days stats1 is first once and second once among the two French
        // players, giving world counts 1 and 1; alone in club 101, it wins that club's cup both
        // days, giving 2 and 0.
        assertEquals("1 1 2 0", stats.worldCupView.nb1.getText() + " " + stats.worldCupView.nb2.getText() + " "
                + stats.clubCupView.nb1.getText() + " " + stats.clubCupView.nb2.getText());

        // No list of cups from the server: it says so, and the figures stay.
        run.server.script("get_qod_awards.php", params -> new JSONObject());
        // Closing and reopening the stats fragment makes it ask the server again, now with the
        // empty reply.
        home.getSupportFragmentManager().popBackStackImmediate();
        home.findViewById(R.id.qod_pres_stats).performClick();
        String noData = home.getString(R.string.no_data);
        AppRun.waitFor(() -> noData.equals(ShadowToast.getTextOfLatestToast()) && AppRun.texts(home).contains("Points\n420\n"), 10);
    }

    /** The question on screen, not yet answered. */
    private static QuestionFragment shown(QODQuizActivity quiz) {
        Fragment question = quiz.getSupportFragmentManager().findFragmentByTag("question");
        // Only a resumed question not yet locked counts, so the loop never taps a question that is
        // already answered or on its way out.
        return question != null && question.isResumed() && !((QuestionFragment) question).answerLocked ? (QuestionFragment) question : null;
    }

    @Test
    public void quizPlayedThroughEndsWithTheScoreTheAnswersEarned() throws Exception {
        user("play1", "Marcel Dupont", 101, "FR");
        QODWelcomeActivity home = openHome("play1");
        // The first answer the server gets fails: the app sends it again.
        int[] calls = {0};
        // The counter lives in an array so the lambda can change it; the first call throws, and
        // every later one goes to qod.answer.
        run.server.script("reponse_qod.php", params -> {
            if (calls[0]++ == 0) {
                throw new IllegalStateException("server busy");
            }
            return qod.answer(params);
        });
        home.findViewById(R.id.qod_pres_bouton_play).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ready") != null, 10);
        String ready = AppRun.texts(home);
        assertTrue(ready, ready.contains("5 questions"));

        // The answers as the server tells them, each in its own snapshot.
        List<QODState.ResultatQuestion> told = new ArrayList<>();
        // Added before Play, so no state change is missed; each snapshot with a result is kept in
        // order, so told.get(k) belongs to question k.
        FirebaseDatabase.getInstance().getReference("users").child("play1").child("qod").child("state").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                QODState state = snapshot.getValue(QODState.class);
                if (state != null && state.rq != null) {
                    told.add(state.rq);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        home.findViewById(R.id.qod_ready_play).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        QODQuizActivity quiz = Robolectric.buildActivity(QODQuizActivity.class, start).setup().get();
        // Read before the quiz ends, so the later check sees how much the result's interstitial
        // added.
        long adInterval = quiz.app.adIntervalSeconds;
        int points = 0;
        for (int n = 0; n < 5; n++) {
            final int k = n;
            // Waits until question k is current, its result not yet in, and its fragment ready for
            // a tap.
            AppRun.waitFor(() -> quiz.state != null && quiz.state.n == k && quiz.state.rq == null && shown(quiz) != null, 10);
            QuestionFragment question = shown(quiz);
            Qod.Question asked = qod.questions().get(k);
            // Right answers to the even questions, wrong ones to the odd.
            for (Map.Entry<Answer, AnswerView> choice : question.getPropositionsLayout().answerViews.entrySet()) {
                // Taps the right answer when k is even and a wrong one when k is odd: questions 0,
                // 2 and 4 are right, three in all.
                if ((choice.getKey().index == asked.right) == (k % 2 == 0)) {
                    choice.getValue().performClick();
                    break;
                }
            }
            AppRun.waitFor(() -> told.size() > k, 10);
            QODState.ResultatQuestion rq = told.get(k);
            assertEquals(k % 2 == 0, rq.ok);
            assertTrue("points " + rq.p, k % 2 == 0 ? rq.p > Qod.POINTS : rq.p == 0);
            points += rq.p;
            // The running total in each result must equal the sum of the points of that question
            // and every earlier one.
            assertEquals(points, rq.pt);
        }
        AppRun.waitFor(() -> quiz.getSupportFragmentManager().findFragmentByTag("resultats_qod") != null, 10);
        // Five answers, plus one resend of the first after the failure, make six calls.
        assertEquals(6, calls[0]);
        // The result came with an interstitial, which spaces out the next one.
        assertEquals(adInterval + 80, quiz.app.adIntervalSeconds);
        // Three right answers, matching the even questions.
        assertEquals(3, quiz.state.res.nbr);
        assertEquals(points, quiz.state.res.pts);
        final String score = "" + points;
        AppRun.waitFor(() -> score.contentEquals(quiz.scoreView.getText()), 5);
        String result = AppRun.texts(quiz);
        assertTrue(result, result.contains("" + points));

        quiz.findViewById(R.id.qod_resultat_menu).performClick();
        assertTrue(quiz.isFinishing());
        // Hands RESULT_OK back to the home screen; lastResponse is then cleared so the wait sees
        // the reply to the home screen's refresh.
        shadowOf(home).receiveResult(start, Activity.RESULT_OK, null);
        ServerRequests.lastResponse = null;
        AppRun.waitFor(() -> ServerRequests.lastResponse != null, 10);
        String after = AppRun.texts(home);
        assertTrue(after, after.contains("" + points));
        assertTrue(after, after.contains("Already played: new quiz in") && !after.contains("Play now"));
        // Once the next quiz is due the countdown gives way, never going below zero.
        MiscUtils.nextQodTime = System.currentTimeMillis() - 60000;
        home.introFragment.refreshCountdown();
        assertTrue(AppRun.texts(home).contains("New quiz tomorrow"));
    }

    @Test
    public void rankingForAPeriodWithACountryListsItsPlayersInOrder() throws Exception {
        user("rank1", "Marcel Dupont", 101, "FR");
        user("rank2", "Ana Lopez", 201, "ES");
        user("rank3", "Luc Martin", 102, "FR");
        user("rank4", "Paul Petit", 103, "FR");
        String yesterday = Qod.day(1);
        qod.putResult(yesterday, "rank1", 5, 3, 12000, 380);
        qod.putResult(yesterday, "rank2", 5, 5, 8000, 600);
        qod.putResult(yesterday, "rank3", 5, 4, 9000, 450);
        qod.putResult(yesterday, "rank4", 5, 1, 15000, 100);
        // Today's result for rank4 must not count in yesterday's list.
        qod.putResult(Qod.day(0), "rank4", 5, 5, 5000, 700);
        QODWelcomeActivity home = openHome("rank1");

        home.findViewById(R.id.qod_pres_today_more).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("rank") != null, 10);
        RankingFragment ranking = (RankingFragment) home.getSupportFragmentManager().findFragmentByTag("rank");
        // Each list loads before the next choice, so that no earlier answer lands after the last.
        AppRun.waitFor(() -> ranking.progressBar.getVisibility() == View.GONE, 10);
        ranking.timeView.performClick();
        // Chooses yesterday in the period dialog, then waits for that list before the next choice.
        pick("Yesterday");
        AppRun.waitFor(() -> ranking.progressBar.getVisibility() == View.GONE, 10);
        ranking.filterView.performClick();
        pick("Choose a country");
        // The filter first opens a choice of filters and then a list of countries, so two picks
        // are needed.
        pick("France");
        // The last request carrying pays=FR shows the list on screen is France's and not an
        // earlier one's.
        AppRun.waitFor(() -> run.server.requests.get(run.server.requests.size() - 1).contains("pays=FR")
                && ranking.progressBar.getVisibility() == View.GONE, 10);

        List<String> names = new ArrayList<>();
        for (QodPlayerItem player : ranking.rankings) {
            names.add(player.rank + " " + player.name + " " + player.points);
        }
        // Only the three French players remain, in order of yesterday's points: 450, 380, 100.
        assertEquals(List.of("1 Luc Martin 450", "2 Marcel Dupont 380", "3 Paul Petit 100"), names);
        ImageView first = ranking.recyclerView.getChildAt(0).findViewById(R.id.user_view_goat);
        // The first row shows the first-place drawable.
        assertEquals(R.drawable.rank_first, shadowOf(first.getDrawable()).getCreatedFromResId());
        String screen = AppRun.texts(home);
        assertTrue(screen, screen.contains("Luc Martin") && screen.contains("France"));
    }

    @Test
    public void aSnapshotWithoutAStateDoesNotCrashTheQuiz() {
        FirebaseAuth.getInstance().signIn("blank1");
        // Built with no intent, straight from the signed-in user's state node.
        QODQuizActivity quiz = Robolectric.buildActivity(QODQuizActivity.class).setup().get();
        Map<String, Object> blank = new HashMap<>();
        blank.put("n", 2);
        // The state holds only n: no question, result or status.
        FirebaseDatabase.getInstance().getReference("users").child("blank1").child("qod").child("state").setValue(blank);
        AppRun.waitFor(() -> quiz.state != null, 10);
        assertEquals(2, quiz.state.n);
        // No question, result or status in it: the screen stays as it was, with no question shown.
        assertEquals("", quiz.questionTextView.getText().toString());
        assertNull(quiz.getSupportFragmentManager().findFragmentByTag("question"));
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void questionsLeftUnansweredSendNoAnswerAndScoreNothing() throws Exception {
        user("late1", "Marcel Dupont", 101, "FR");
        // With one second per question, each question runs out before any answer is given.
        qod.seconds = 1;
        QODWelcomeActivity home = openHome("late1");
        home.findViewById(R.id.qod_pres_bouton_play).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ready") != null, 10);
        home.findViewById(R.id.qod_ready_play).performClick();
        QODQuizActivity quiz = Robolectric.buildActivity(QODQuizActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Each question's time runs out on the screen and at the server, which closes it and goes on.
        AppRun.waitFor(() -> quiz.state != null && quiz.state.res != null, 20);
        assertEquals(0, quiz.state.res.nbr);
        // The request list goes into the message, so a failure shows what was sent.
        assertTrue(run.server.requests.toString(), run.server.requests.stream().noneMatch(r -> r.startsWith("reponse_qod.php")));
    }
}

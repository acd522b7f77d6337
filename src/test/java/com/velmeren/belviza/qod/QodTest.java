package com.velmeren.belviza.qod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.velmeren.belviza.AppRun;
import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODState;
import com.velmeren.belviza.qod.ui.QODQuizActivity;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;
import views.AnswerView;
import com.velmeren.belviza.ui.QuestionFragment;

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
        ServerRequests.lastResponse = null;
    }

    @After
    public void tearDown() {
        run.close();
    }

    private void user(String uid, String name, int club, String country) throws Exception {
        run.server.users.put(uid, new JSONObject().put("id", uid).put("nom", name).put("club", club).put("pays", country));
    }

    /** Signs the player in, starts the app and opens the question of the day from the main menu. */
    private QODWelcomeActivity openHome(String uid) {
        FirebaseAuth.getInstance().signIn(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> main.initLayout.getVisibility() != View.VISIBLE, 120);
        main.findViewById(R.id.menu_quiz_day).performClick();
        AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 20);
        QODWelcomeActivity home = Robolectric.buildActivity(QODWelcomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.waitFor(() -> ServerRequests.lastResponse != null, 20);
        return home;
    }

    private static void pick(String label) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i).toString())) {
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
        QODWelcomeActivity home = openHome("home1");

        String screen = AppRun.texts(home);
        assertTrue(screen, screen.contains("Marcel Dupont"));
        assertTrue(screen, screen.contains("Play now"));
        assertTrue(screen, screen.contains("Ana Lopez") && screen.contains("420"));
        assertTrue(screen, screen.contains("20" + Qod.day(0).substring(0, 2)));
    }

    @Test
    public void quizPlayedThroughEndsWithTheScoreTheAnswersEarned() throws Exception {
        user("play1", "Marcel Dupont", 101, "FR");
        QODWelcomeActivity home = openHome("play1");
        home.findViewById(R.id.qod_pres_bouton_play).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ready") != null, 10);
        String ready = AppRun.texts(home);
        assertTrue(ready, ready.contains("5 questions"));

        home.findViewById(R.id.qod_ready_play).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        QODQuizActivity quiz = Robolectric.buildActivity(QODQuizActivity.class, start).setup().get();
        int points = 0;
        for (int n = 0; n < 5; n++) {
            final int k = n;
            AppRun.waitFor(() -> quiz.state != null && quiz.state.n == k && quiz.state.q != null && quiz.state.rq == null
                    && quiz.getSupportFragmentManager().findFragmentByTag("question") != null, 10);
            QuestionFragment question = (QuestionFragment) quiz.getSupportFragmentManager().findFragmentByTag("question");
            Qod.Question asked = qod.questions().get(k);
            // Right answers to the even questions, wrong ones to the odd.
            for (Map.Entry<Answer, AnswerView> choice : question.getPropositionsLayout().answerViews.entrySet()) {
                if ((choice.getKey().index == asked.right) == (k % 2 == 0)) {
                    choice.getValue().performClick();
                    break;
                }
            }
            AppRun.waitFor(() -> quiz.state.rq != null || quiz.state.res != null, 10);
            QODState.ResultatQuestion rq = quiz.state.rq;
            assertEquals(k % 2 == 0, rq.ok);
            assertTrue("points " + rq.p, k % 2 == 0 ? rq.p > Qod.POINTS : rq.p == 0);
            points += rq.p;
            assertEquals(points, rq.pt);
        }
        AppRun.waitFor(() -> quiz.getSupportFragmentManager().findFragmentByTag("resultats_qod") != null, 10);
        assertEquals(3, quiz.state.res.nbr);
        assertEquals(points, quiz.state.res.pts);
        String result = AppRun.texts(quiz);
        assertTrue(result, result.contains("" + points));

        quiz.findViewById(R.id.qod_resultat_menu).performClick();
        assertTrue(quiz.isFinishing());
        shadowOf(home).receiveResult(start, Activity.RESULT_OK, null);
        ServerRequests.lastResponse = null;
        AppRun.waitFor(() -> ServerRequests.lastResponse != null, 10);
        String after = AppRun.texts(home);
        assertTrue(after, after.contains("" + points));
        assertFalse(after, after.contains("Play now"));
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
        qod.putResult(Qod.day(0), "rank4", 5, 5, 5000, 700);
        QODWelcomeActivity home = openHome("rank1");

        home.findViewById(R.id.qod_pres_today_more).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("rank") != null, 10);
        RankingFragment ranking = (RankingFragment) home.getSupportFragmentManager().findFragmentByTag("rank");
        ranking.timeView.performClick();
        pick("Yesterday");
        ranking.filterView.performClick();
        pick("Choose a country");
        pick("France");
        AppRun.waitFor(() -> run.server.requests.get(run.server.requests.size() - 1).contains("pays=FR")
                && ranking.progressBar.getVisibility() == View.GONE, 10);

        List<String> names = new ArrayList<>();
        for (QodPlayerItem player : ranking.rankings) {
            names.add(player.rank + " " + player.name + " " + player.points);
        }
        assertEquals(List.of("1 Luc Martin 450", "2 Marcel Dupont 380", "3 Paul Petit 100"), names);
        String screen = AppRun.texts(home);
        assertTrue(screen, screen.contains("Luc Martin") && screen.contains("France"));
    }

    @Test
    public void aSnapshotWithoutAStateDoesNotCrashTheQuiz() {
        FirebaseAuth.getInstance().signIn("blank1");
        QODQuizActivity quiz = Robolectric.buildActivity(QODQuizActivity.class).setup().get();
        Map<String, Object> blank = new HashMap<>();
        blank.put("n", 2);
        FirebaseDatabase.getInstance().getReference("users").child("blank1").child("qod").child("state").setValue(blank);
        AppRun.waitFor(() -> quiz.state != null, 10);
        assertEquals(2, quiz.state.n);
        assertNotNull(quiz.questionTextView.getText());
        assertFalse(quiz.isFinishing());
    }
}

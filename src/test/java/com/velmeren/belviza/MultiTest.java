/*
 * Drives the multiplayer lobby and match screens under Robolectric against the game server that
 * AppRun starts, with u1 signed in as the local player. Each test reaches the lobby through the
 * real launch path in lobby(), then has the server side act through Multi (offers, points,
 * results), and checks both the texts that AppRun.texts collects and the request paths that the
 * server logs. All waiting in this class polls through AppRun.waitFor, because Volley replies are
 * delivered on the main looper and the test thread has to idle it. Multi.pause and the four
 * accounts are set again in setUp before every test.
 */
package com.velmeren.belviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.ui.QuestionFragment;

import gameserver.Multi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quiz.Answer;

/** The multiplayer features, from the main menu's multiplayer button, on the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class MultiTest {
    /**
     * One server and one reset app per test; tearDown closes it so that the next test's AppRun
     * starts a server of its own.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // Multi.pause is static, so each test sets it again. The cancel test raises it to 60000 to
        // keep its accepted match from starting, and without this line that value would carry into
        // later tests.
        Multi.pause = 200;
        // Points decide the ranking: 30 (u3), 20 (u2), 12 (u1), 5 (u4). That makes u1 third and
        // leaves u4 out of the lobby's top three. Countries split the ranking filter: FR for u1
        // and u2, ES for u3 and u4.
        account("u1", "Alice Martin", 101, "FR", 12);
        account("u2", "Bruno Costa", 102, "FR", 20);
        account("u3", "Carla Diaz", 201, "ES", 30);
        account("u4", "Diego Ruiz", 201, "ES", 5);
        // Signed in before lobby() launches MainActivity, so the app starts as u1.
        FirebaseAuth.getInstance().signIn("u1");
    }

    @After
    public void tearDown() {
        run.close();
        FirebaseAuth.getInstance().signOut();
    }

    private void account(String uid, String name, int club, String country, double points) throws Exception {
        // The record goes into the server's users map keyed by uid; the first test removes u1 from
        // this map to make a refresh fail.
        run.server.users.put(uid, new JSONObject().put("id", uid).put("nom", name).put("club", club).put("pays", country));
        Multi.points.put(uid, points);
    }

    /** The app's start, then the main menu's multiplayer button: the lobby once its info is shown. */
    private MultiplayerWelcomeActivity lobby() {
        // The 120-second limit covers the first launch's import of the shipped data before the
        // init overlay hides.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> main.initLayout.getVisibility() != View.VISIBLE, 120);
        main.findViewById(R.id.menu_multiplay).performClick();
        // peek leaves the intent queued, so getNextStartedActivity can take it below; the lobby is
        // built from that exact intent and its extras.
        AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 20);
        MultiplayerWelcomeActivity lobby = Robolectric.buildActivity(MultiplayerWelcomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The progress view must be hidden as well as the intro fragment attached; checking only
        // the fragment would let texts be read while the lobby is still loading.
        AppRun.waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("MULTI_PLAYER_INTRO_FRAGMENT") != null
                && lobby.progressView.getVisibility() != View.VISIBLE, 20);
        return lobby;
    }

    private static AlertDialog dialog() {
        // Returns whichever dialog ShadowDialog saw last, once it is showing; the cast throws
        // ClassCastException if that dialog is not an androidx AlertDialog.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** u2's offer to the searching player, accepted: the intent that starts the match screen. */
    private static Intent acceptedOffer(MultiplayerWelcomeActivity lobby) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a later peek on the same
        // lobby waits for a new start.
        Multi.offer("u1", "u2");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 20);
        return shadowOf(lobby).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A condition that is already true makes waitFor skip its loop and run only its final
        // idleMainLooper, which flushes the work queued by the click without sleeping.
        AppRun.waitFor(() -> true, 1);
    }

    @Test
    public void lobbyShowsStatsLastGamesAndTopThreeThenGamesOfAnotherUserAndAResultSheet() throws Exception {
        // A finished match with u2 at home and u1 away, 1 - 3. Its stats hold one line, correct,
        // with home 4 and away 9, which the result sheet shows as "Correct answers" and 9.
        Multi.results.add(new JSONObject("{idm:m0,idj1:u2,n1:'Bruno Costa',ic1:102,p1:FR,idj2:u1,n2:'Alice Martin',ic2:101,"
                + "p2:FR,b1:1,b2:3,pts1:0,pts2:3,time_start:'2026-12-01 10:00:00',stats_json:'{\"ls\":[{\"n\":\"correct\",\"h\":\"4\",\"a\":\"9\"}]}'}"));
        MultiplayerWelcomeActivity lobby = lobby();
        String texts = AppRun.texts(lobby);
        // 12 points and rank 3 follow from setUp: only u3 (30) and u2 (20) are ahead.
        assertTrue(texts, texts.contains("Alice Martin") && texts.contains("12.00 pts – rank 3"));
        assertTrue(texts, texts.contains("1 - 3") && texts.contains("Carla Diaz") && texts.contains("Bruno Costa"));
        assertFalse(texts, texts.contains("Diego Ruiz"));

        ViewGroup row = (ViewGroup) ((ViewGroup) lobby.findViewById(R.id.multi_intro_last_games_layout)).getChildAt(0);
        ((widgets.MatchRowView) row).homeName.performClick();
        AppRun.waitFor(() -> AppRun.texts(lobby).contains("1 lost"), 20);
        assertTrue(AppRun.texts(lobby).contains("Bruno Costa"));

        // Back closes the other player's games. row is still the same view, so its score can be
        // clicked next.
        lobby.onBackPressed();
        AppRun.waitFor(() -> true, 1);
        ((widgets.MatchRowView) row).scoreText.performClick();
        AppRun.waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("res") != null, 20);
        texts = AppRun.texts(lobby);
        assertTrue(texts, texts.contains("Correct answers") && texts.contains("9"));

        // a refresh the server refuses: the player is told, the lobby stays as it was
        run.server.users.remove("u1");
        click(lobby, R.id.multi_intro_refresh);
        AppRun.waitFor(() -> "An error occurred".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20);
        // The failed refresh must also end the loading state rather than leave the progress view
        // up.
        assertEquals(View.GONE, lobby.progressView.getVisibility());
    }

    @Test
    public void acceptedOfferIsPlayedToItsFinalSheetAndRecordedInMyGames() throws Exception {
        MultiplayerWelcomeActivity lobby = lobby();
        // The wait view and its text show that the search has begun before any offer is sent.
        click(lobby, R.id.multi_intro_bouton_play);
        assertEquals(View.VISIBLE, lobby.waitView.getVisibility());
        assertTrue(AppRun.texts(lobby).contains("Looking for a player…"));

        // the first answer meets a server fault: the match screen sends it again
        int[] faults = {1};
        // faults[0]-- > 0 compares before it decrements. The first call sees 1, throws and leaves
        // 0; every later call sees 0 or less and gets Multi.answer. The server therefore receives
        // one answer more than there are questions.
        run.server.script("reponse.php", p -> {
            if (faults[0]-- > 0) throw new IllegalStateException("down");
            return Multi.answer(p);
        });
        Intent start = acceptedOffer(lobby);
        MultiplayerMatchActivity match = Robolectric.buildActivity(MultiplayerMatchActivity.class, start).setup().get();
        // One-element arrays let the lambdas below set these flags. A flag stays set once set,
        // because the half-time and result sheets show only for a while and a single poll can miss
        // them.
        boolean[] halfTimeSheet = {false};
        boolean[] bothMarked = {false};
        java.util.Set<String> kinds = new java.util.HashSet<>();
        // Twenty questions, numbered 0 to 19 by matchState.n.
        for (int n = 0; n < 20; n++) {
            final int number = n;
            // A question is ready when matchState is on this number, no question result is showing
            // (rq null) and the question fragment has its view, so the answer views exist to be
            // clicked.
            AppRun.waitFor(() -> match.matchState != null && match.matchState.n == number && match.matchState.rq == null
                    && match.getSupportFragmentManager().findFragmentByTag("question") != null
                    && match.getSupportFragmentManager().findFragmentByTag("question").getView() != null, 20);
            QuestionFragment question = (QuestionFragment) match.getSupportFragmentManager().findFragmentByTag("question");
            // Collects the distinct QuestionFragment subclasses met; five kinds are expected over
            // the twenty questions.
            kinds.add(question.getClass().getSimpleName());
            // every third question (n % 3 == 1) the server's player knows: there the player answers wrong
            for (Answer answer : question.getQuestion().propositions) {
                // answer.correct == (n % 3 != 1) picks a correct answer, except at n = 1, 4, 7,
                // 10, 13, 16 and 19, where it picks a wrong one: seven wrong and thirteen right.
                if (answer.correct == (n % 3 != 1)) {
                    ((View) question.getPropositionsLayout().answerViews.get(answer)).performClick();
                    break;
                }
            }
            AppRun.waitFor(() -> {
                // the result of a question marks the home and the away player's answers with their short names
                bothMarked[0] |= match.matchState.rq != null && AppRun.texts(match).contains("\nALI\n") && AppRun.texts(match).contains("\nBRU\n");
                halfTimeSheet[0] |= "M".equals(match.matchState.s) && AppRun.texts(match).contains("Half-time") && AppRun.texts(match).contains("1 - 0");
                // The wait ends once the next question has begun or this one's result is shown. At
                // n = 9, the tenth question, the result alone is not enough: the half-time sheet
                // must have been seen too.
                return match.matchState.n > number || match.matchState.rq != null && (number != 9 || halfTimeSheet[0]);
            }, 20);
        }
        assertEquals(5, kinds.size());
        assertTrue(halfTimeSheet[0] && bothMarked[0]);
        // The final texts are read only once matchState.s is "R", the state that holds the final
        // sheet.
        AppRun.waitFor(() -> "R".equals(match.matchState.s), 20);
        String texts = AppRun.texts(match);
        assertTrue(texts, texts.contains("2 - 0") && texts.contains("Correct answers"));
        // 21 answer requests: one per question, plus the one resent after the scripted fault.
        assertEquals(21, run.server.requests.stream().filter(r -> r.startsWith("reponse.php")).count());

        click(match, R.id.resultat_match_play);
        assertTrue(match.isFinishing());
        // receiveResult hands the finished match screen's result intent to the lobby, as the start
        // it answers.
        shadowOf(lobby).receiveResult(start, Activity.RESULT_OK, shadowOf(match).getResultIntent());
        // After that result the lobby is back in the wait view, searching again.
        assertEquals(View.VISIBLE, lobby.waitView.getVisibility());

        click(lobby, R.id.multi_intro_refresh);
        AppRun.waitFor(() -> AppRun.texts(lobby).contains("2 - 0"), 20);
        click(lobby, R.id.multi_intro_last_games_more);
        AppRun.waitFor(() -> AppRun.texts(lobby).contains("1 won"), 20);
        // 15.00 is 3 points above u1's 12 from setUp and still behind 30 and 20, so the rank stays
        // 3.
        assertTrue(AppRun.texts(lobby).contains("15.00 pts – rank 3"));
        // ready for another: the next offer is heard
        Multi.offer("u1", "u3");
        // The lobby keeps the offer dialog it shows in its dialog field; the away name read from
        // it shows that the new offer came from u3.
        assertTrue(dialog().isShowing() && lobby.dialog.match.userAway.n.equals("Carla Diaz"));
    }

    /** The question timers running in this JVM. */
    private static long questionTimers() {
        // Counts the live threads whose current stack holds a frame from a class whose name ends
        // in QuestionTimerTask.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> java.util.Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().endsWith("QuestionTimerTask"))).count();
    }

    @Test
    public void aMatchScreenPausedThenStoppedHearsNoMoreAndLeavesNoQuestionTimer() throws Exception {
        // The baseline is taken first, so timer threads left by earlier tests in this JVM do not
        // count against this one.
        long timers = questionTimers();
        Multi.seconds = 1;
        MultiplayerWelcomeActivity lobby = lobby();
        click(lobby, R.id.multi_intro_bouton_play);
        ActivityController<MultiplayerMatchActivity> screen = Robolectric.buildActivity(MultiplayerMatchActivity.class,
                acceptedOffer(lobby)).setup();
        MultiplayerMatchActivity match = screen.get();
        // unanswered questions run out of time and the match goes on; a dialog over it pauses and resumes it
        AppRun.waitFor(() -> match.matchState != null && match.matchState.n == 1, 20);
        // Pause and then resume, as a dialog over the screen would cause; the match must still go
        // on from n 1 to n 3 afterwards.
        screen.pause().resume();
        AppRun.waitFor(() -> match.matchState.n == 3, 20);
        // After stop, n is saved and must be unchanged after three real seconds of idling the
        // looper. The waitFor limit of 5 s leaves room over the 3000 ms.
        screen.pause().stop();
        int n = match.matchState.n;
        long end = System.currentTimeMillis() + 3000;
        AppRun.waitFor(() -> System.currentTimeMillis() > end, 5);
        assertEquals(n, match.matchState.n);

        screen.destroy();
        // Destroy must end the question timer threads, bringing the count back to the baseline or
        // below.
        AppRun.waitFor(() -> questionTimers() <= timers, 5);
        // the match left behind is no longer offered to the next lobby
        FirebaseDatabase.getInstance().getReference("users").child("u1").child("match").setValue(null);
    }

    @Test
    public void refusedOfferIsReportedAndCancelAndLeaveEndTheSearch() throws Exception {
        MultiplayerWelcomeActivity lobby = lobby();
        click(lobby, R.id.multi_intro_bouton_play);
        // The returned key identifies the offer; the refuse request must carry it as idm.
        String key = Multi.offer("u1", "_robot");
        AlertDialog offer = dialog();
        assertTrue(offer == lobby.dialog && offer.isShowing());
        // Refusing closes the dialog and ends the search, which hides the wait view.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.waitFor(() -> run.server.requests.stream().anyMatch(r -> r.startsWith("refuse_offer.php") && r.contains("idm=" + key)), 20);
        assertFalse(offer.isShowing());
        assertEquals(View.GONE, lobby.waitView.getVisibility());

        // leave: back while waiting, then yes
        click(lobby, R.id.multi_intro_bouton_play);
        // Back while waiting asks for confirmation; yes sends leave_multi.php and ends the search.
        lobby.onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> run.server.requests.stream().anyMatch(r -> r.startsWith("leave_multi.php")), 20);
        assertEquals(View.GONE, lobby.waitView.getVisibility());

        // cancel: an accepted match that has not started yet
        Multi.pause = 60000;
        click(lobby, R.id.multi_intro_bouton_play);
        Multi.offer("u1", "_robot");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Back is pressed only after accept_offer.php is logged, so there is an accepted match to
        // cancel.
        AppRun.waitFor(() -> run.server.requests.stream().anyMatch(r -> r.startsWith("accept_offer.php")), 20);
        lobby.onBackPressed();
        Dialog confirm = dialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> !confirm.isShowing(), 20);
        assertTrue(run.server.requests.stream().anyMatch(r -> r.startsWith("cancel_match.php")));
        assertEquals(View.GONE, lobby.waitView.getVisibility());
        // A null pendingMatchKey shows that the lobby no longer holds the cancelled match.
        assertEquals(null, lobby.pendingMatchKey);
    }

    @Test
    public void rankingFilteredByCountryListsOnlyThatCountrysPlayers() {
        MultiplayerWelcomeActivity lobby = lobby();
        click(lobby, R.id.multi_intro_ranking_more);
        RecyclerView list = lobby.findViewById(R.id.ranking_multi_recycler_view);
        // Without a filter the ranking lists all four by falling points: 30, 20, 12, 5. names ends
        // each entry with a comma, hence the trailing one.
        AppRun.waitFor(() -> names(list).equals("Carla Diaz,Bruno Costa,Alice Martin,Diego Ruiz,"), 20);
        // The flag in row 0 belongs to Carla Diaz (ES). Clicking it asks the server with pays=ES,
        // and only the two ES accounts remain.
        list.getChildAt(0).findViewById(R.id.user_view_icon_flag).performClick();
        AppRun.waitFor(() -> names(list).equals("Carla Diaz,Diego Ruiz,"), 20);
        assertTrue(run.server.requests.stream().anyMatch(r -> r.startsWith("get_classement.php") && r.contains("pays=ES")));

        // the filter label: a club, chosen through its league
        click(lobby, R.id.ranking_multi_filter);
        // Three list dialogs in turn: the filter kind, the league, then the club. Bruno Costa, the
        // only account with club 102, is the one expected.
        pick("Choose a club");
        pick("Ligue A (France)");
        pick("Racing Lyon");
        AppRun.waitFor(() -> names(list).equals("Bruno Costa,"), 20);
    }

    @Test
    public void lobbyOpensProfileEditAndSettingsAndLogsOut() {
        MultiplayerWelcomeActivity lobby = lobby();
        // Each screen is detected by the tag of the fragment it adds, and back returns to the
        // lobby before the next button is clicked.
        click(lobby, R.id.multi_intro_edit);
        AppRun.waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("EditUserFragment") != null, 20);
        lobby.onBackPressed();
        click(lobby, R.id.multi_intro_settings);
        AppRun.waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("settings") != null, 20);
        lobby.onBackPressed();
        click(lobby, R.id.multi_intro_logout);
        // Confirming logout finishes the lobby, sends an empty push token (token_push followed
        // straight by &) and signs u1 out.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(lobby::isFinishing, 20);
        AppRun.waitFor(() -> run.server.requests.stream().anyMatch(r -> r.startsWith("update_token_push.php") && r.contains("token_push=&")), 20);
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Picks the item with this label in the list dialog on screen. */
    private static void pick(String label) {
        // Waits for a showing AlertDialog that has a list view, so plain message dialogs are
        // passed over.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null, 20);
        android.widget.ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Labels are compared with String.valueOf of the adapter item, so the item's toString
            // must equal the label.
            if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // The item view is null and both position and id are i; the idle afterwards lets
                // the click's next dialog or load begin.
                items.performItemClick(null, i, i);
                AppRun.waitFor(() -> true, 1);
                return;
            }
        }
        // The message names only the first item, as a hint to which list was on screen.
        throw new AssertionError(label + " not in " + items.getAdapter().getItem(0) + "...");
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // Only rows attached to the RecyclerView are read; here that is every row, because the
        // lists are short.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.user_view_text)).getText()).append(',');
        }
        return names.toString();
    }
}

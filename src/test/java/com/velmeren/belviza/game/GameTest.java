/*
 * Drives the app under Robolectric through the level flow: from MainActivity's menu to a group's
 * level list, the start screen, LevelActivity played question by question, its result handed back,
 * and the card and suspension screens. The helpers share state: restart() sets `controller` and
 * `main`, play() fills `started` and `levelScreen`, and finish() reads `started`, so it needs a
 * play() before it. Waits go through AppRun.waitFor with a limit, so loading and looper work can
 * finish between taps. setUp gives each test a fresh AppRun and activity, and tearDown undoes
 * both. The later tests call QuizGenerator, QuestionLoader and PropositionsLayout directly rather
 * than through the menus.
 */
package com.velmeren.belviza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.AppRun;
import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.R;
import com.velmeren.belviza.ui.CommissionFragment;
import com.velmeren.belviza.ui.LevelActivity;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.MyButton;
import com.velmeren.belviza.view.PropositionsLayout;

import app.database.dao.DatabaseQueries;
import app.dataload.QuestionLoader;
import app.dataload.SessionState;
import app.model.AttemptLimiter;
import app.model.Player;
import game.pieces.CoinStore;
import quiz.Answer;
import quiz.Level;
import quiz.Question;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Levels and questions: from a group's level list to the result, the cards and the suspension. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private AppRun run;
    private MainActivity main;
    private ActivityController<MainActivity> controller;
    /**
     * Recorded by play() and passed back by finish() with receiveResult, so MainActivity gets the
     * result for the same request it made.
     */
    private ShadowActivity.IntentForResult started;
    /**
     * Kept so a test can drive LevelActivity's lifecycle, as the pause().resume() step does.
     */
    private ActivityController<LevelActivity> levelScreen;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // Builds the first MainActivity; without it `controller` stays null and tearDown's pause()
        // would throw.
        restart();
    }

    @After
    public void tearDown() throws Exception {
        // Destroys whichever MainActivity restart() built last, before the app's static state is
        // reset and the run closed.
        controller.pause().stop().destroy();
        AppRun.resetApp();
        run.close();
    }

    /** A new process: the app's static state dropped, the database reopened from its file, MainActivity launched. */
    private void restart() throws Exception {
        // Null only on the first call; later calls destroy the previous activity, so two
        // MainActivity instances never run at once.
        if (controller != null) controller.pause().stop().destroy();
        AppRun.resetApp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // `main` is assigned only after initLayout stops being visible, so the helpers never tap
        // into a screen that is still starting.
        AppRun.waitFor(() -> activity.initLayout.getVisibility() != View.VISIBLE, 120);
        main = activity;
    }

    /** Main menu, then the level menu, then the world group: its level list. */
    private RecyclerView openWorldLevels() {
        main.findViewById(R.id.menu_play).performClick();
        // The group buttons appear only after the Play tap has replaced the menu, so the click
        // waits for them.
        AppRun.waitFor(() -> main.findViewById(R.id.menu_choisir_niveau_monde) != null, 10);
        main.findViewById(R.id.menu_choisir_niveau_monde).performClick();
        AppRun.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.liste_niveau_recycler_view);
            // More than one child means at least two rows are laid out, which row(list, 1) needs
            // to find a view holder.
            return list != null && list.getChildCount() > 1;
        }, 20);
        return main.findViewById(R.id.liste_niveau_recycler_view);
    }

    private static TextView row(RecyclerView list, int level) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and this
        // line would then throw.
        return list.findViewHolderForAdapterPosition(level).itemView.findViewById(R.id.niveau_item_titre);
    }

    /** Taps a row of the level list and waits for the level start screen or the suspension screen. */
    private void pick(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitForScreen();
    }

    private void waitForScreen() {
        // A pick leads either to the start screen or, while play is blocked, to the suspension
        // screen; the extra second lets the rest of the screen settle.
        AppRun.waitFor(() -> main.findViewById(R.id.level_start_button) != null || main.findViewById(R.id.comission_titre) != null, 60);
        idle(1000);
    }

    /** Play on the start screen: LevelActivity, started for its result as the app asks. */
    private LevelActivity play() {
        main.findViewById(R.id.level_start_button).performClick();
        // Consumes the recorded start; a second call with no new start would return null.
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LevelActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric does not launch the requested activity itself, so it is built here from the
        // same intent, carrying whatever extras MainActivity put in.
        levelScreen = Robolectric.buildActivity(LevelActivity.class, started.intent).setup();
        return levelScreen.get();
    }

    /** Hands LevelActivity's result back to MainActivity, as Android does when it finishes. */
    private void finish(LevelActivity level) {
        // The result code and intent are only final once the activity has called finish().
        assertTrue(level.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
        AppRun.waitFor(() -> main.findViewById(R.id.level_result_titre) != null, 10);
        idle(1000);
    }

    /** Lets the main looper run for the given time. */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Polls until the clock passes `end`: idle(1000) returns once just over a second has gone
        // by, and 10 is only waitFor's own limit.
        AppRun.waitFor(() -> System.currentTimeMillis() > end, 10);
    }

    private static QuestionFragment question(LevelActivity level) {
        // Null while no question fragment is attached under this tag.
        return (QuestionFragment) level.getSupportFragmentManager().findFragmentByTag("question");
    }

    /** Taps the right (or a wrong) answer of the question shown and waits for what follows. */
    private static void answer(LevelActivity level, boolean right) {
        QuestionFragment fragment = question(level);
        // Taps the first proposition whose flag matches `right`; with `right` false that is the
        // first wrong answer.
        for (Answer answer : fragment.getQuestion().propositions)
            if (answer.correct == right) {
                fragment.getPropositionsLayout().answerViews.get(answer).performClick();
                break;
            }
        // Comparing the fragment reference detects the next question replacing this one; a
        // finishing level or a shown warning also ends the wait.
        AppRun.waitFor(() -> level.isFinishing() || question(level) != fragment || level.warningLayout.getVisibility() == View.VISIBLE, 10);
    }

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void levelPlayedFromItsListToTheResultSavesProgressAndUnlocksTheNext() throws Exception {
        // The rate prompt is due: five launches, none asked for three days, 100 s into the session.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putInt("launch_count", 5).putLong("last_time_rate", 0).apply();
        // One red card held: two attempts left, which the result warns of.
        AttemptLimiter cards = DatabaseQueries.getCarton(main);
        // One failure already stored; after the win the result warns that the next red card
        // suspends.
        cards.failures = 1;
        DatabaseQueries.saveCartons(main, cards);
        RecyclerView list = openWorldLevels();
        assertEquals("Level 2", row(list, 1).getText().toString());
        int locked = main.getColor(R.color.textColorLock);
        // Before any play, Level 2's title has the locked colour.
        assertEquals(locked, row(list, 1).getCurrentTextColor());
        pick(list, 0);
        assertEquals("Level 1", text(main, R.id.level_start_sous_titre));
        // Ten questions with eight required: a ten-out-of-ten run passes.
        assertEquals("10", text(main, R.id.level_start_nb_questions));
        assertEquals("8", text(main, R.id.level_start_required_answer));
        assertEquals("0", text(main, R.id.level_start_mycartonjaune));
        // The Play label stands out from what is behind it.
        MyButton playButton = main.findViewById(R.id.level_start_button);
        assertNotEquals(playButton.title.getCurrentTextColor(), ((ColorDrawable) playButton.getBackground()).getColor());

        LevelActivity level = play();
        // Each answer is right, so before question i the counter reads "i / 10" and the
        // right-answer count i - 1: the fourth shows "4 / 10" and "3".
        for (int i = 1; i <= 10; i++) {
            assertEquals(i + " / 10", text(level, R.id.level_num_question));
            assertEquals(String.valueOf(i - 1), text(level, R.id.level_nb_rep));
            answer(level, true);
        }
        // Moves the session start 100 s back so the session-time condition of the rate prompt
        // holds; it must happen before finish(), which shows the result and the prompt.
        SessionState.startTime = System.currentTimeMillis() - 100_000;
        finish(level);
        assertEquals("10", text(main, R.id.level_result_reponses));
        assertEquals(main.getString(R.string.congratulations), text(main, R.id.level_result_reponses_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.level_result_text_message).getVisibility());
        assertEquals(main.getString(R.string.banned_next_red), text(main, R.id.level_result_text_message));
        assertTrue(AppRun.texts(main).contains(main.getString(R.string.next)));
        // The dialog holding rate_checkbox is the rate prompt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_checkbox));

        // After a pass this button leads on to the next level rather than a retry.
        main.findViewById(R.id.level_result_retry_next).performClick();
        waitForScreen();
        assertEquals("Level 2", text(main, R.id.level_start_sous_titre));

        // A fresh process must still see the progress: position 1 stored for the group, Level 2 in
        // the normal colour, Level 3 still locked.
        restart();
        assertEquals(1, DatabaseQueries.getEntry(main, "MONDE", "").position);
        list = openWorldLevels();
        assertEquals(main.getColor(R.color.textColor), row(list, 1).getCurrentTextColor());
        assertEquals(locked, row(list, 2).getCurrentTextColor());
    }

    @Test
    public void theTimerAPauseAndAWrongAnswerGiveNoCardThenAYellowThenARedThatEndsTheLevel() throws Exception {
        pick(openWorldLevels(), 0);
        LevelActivity level = play();

        QuestionFragment first = question(level);
        // Cutting the first question's limit to 300 ms makes it run out; the wait ends when the
        // next question replaces it.
        first.getQuestion().timeLimitMs = 300;
        AppRun.waitFor(() -> question(level) != first, 10);
        assertFalse(first.getQuestion().isCorrect());
        // Running out of time counts the question wrong but gives no card.
        assertEquals(View.GONE, level.warningLayout.getVisibility());

        // Left for a moment: the question counts as not answered, and a tap on it after is not taken.
        QuestionFragment second = question(level);
        // Pausing and resuming LevelActivity counts as leaving the level, which shows the warning.
        levelScreen.pause().resume();
        AppRun.waitFor(() -> level.warningLayout.getVisibility() == View.VISIBLE, 5);
        // Taken before the taps, so an ignored tap shows as an unchanged coin count.
        int coins = CoinStore.pieces;
        for (Answer answer : second.getQuestion().propositions)
            if (answer.correct) second.getPropositionsLayout().answerViews.get(answer).performClick();
        idle(1000);
        assertEquals(coins, CoinStore.pieces);
        assertEquals(second, question(level));
        assertEquals(level.getString(R.string.yellow_card), level.warningText.getText().toString());
        assertEquals(1, DatabaseQueries.getCarton(main).attempts);
        // The next answer is given only once the yellow warning has gone.
        AppRun.waitFor(() -> level.warningLayout.getVisibility() == View.GONE, 5);
        assertFalse(level.isFinishing());

        // A wrong answer on top of the yellow card gives red, and the level finishes.
        answer(level, false);
        assertEquals(level.getString(R.string.red_card), level.warningText.getText().toString());
        AppRun.waitFor(level::isFinishing, 5);
        AttemptLimiter cards = DatabaseQueries.getCarton(main);
        assertEquals(0, cards.attempts);
        // The red card leaves no attempts and adds one failure.
        assertEquals(1, cards.failures);

        // The ad pacing: the last interstitial was shown 100 s ago, more than the interval.
        MyApplication app = (MyApplication) main.getApplication();
        long pacing = app.adIntervalSeconds;
        // Set after the red card but before finish(), which is where the result screen decides on
        // the interstitial.
        app.lastAdTime = System.currentTimeMillis() - 100_000;
        finish(level);
        assertEquals(main.getString(R.string.level_failed), text(main, R.id.level_result_reponses_text));
        assertTrue(AppRun.texts(main).contains(main.getString(R.string.retry)));
        assertEquals("1", text(main, R.id.level_result_rouge));
        // The interstitial shows, and the next one waits 80 s more.
        assertEquals(pacing + 80, app.adIntervalSeconds);
        // A lastAdTime within five seconds of now shows the interstitial was just shown.
        assertTrue(System.currentTimeMillis() - app.lastAdTime < 5000);
    }

    /** Plays the current level to its red card: three wrong answers. */
    private void playToRedCard() {
        LevelActivity level = play();
        // Three misses: per the test above, the first gives no card, the second yellow, the third
        // red.
        for (int i = 0; i < 3; i++) {
            answer(level, false);
            // Waits for the warning to clear, or the level to end, before the next tap, so no tap
            // lands while a warning is up.
            AppRun.waitFor(() -> level.isFinishing() || level.warningLayout.getVisibility() == View.GONE, 5);
        }
        AppRun.waitFor(level::isFinishing, 5);
        finish(level);
    }

    @Test
    public void cardsReachingTheLimitBlockPlayAndTheSuspensionScreenShowsUntilTheBlockExpires() throws Exception {
        pick(openWorldLevels(), 0);
        playToRedCard();
        // One red card alone does not block play.
        assertFalse(DatabaseQueries.getCarton(main).blocked);
        main.findViewById(R.id.level_result_retry_next).performClick();
        waitForScreen();
        // The start screen counts the one red card held.
        assertEquals("1", text(main, R.id.level_start_mycartonrouge));
        playToRedCard();
        AttemptLimiter cards = DatabaseQueries.getCarton(main);
        assertEquals(2, cards.failures);
        assertTrue(cards.blocked);
        // The second red blocks play for about 90 minutes: blockedUntil must be within a minute of
        // now plus 90 × 60,000 ms.
        assertTrue(Math.abs(cards.blockedUntil - System.currentTimeMillis() - 90 * 60_000L) < 60_000);
        assertTrue(AppRun.texts(main).contains(main.getString(R.string.you_are_supended)));

        main.findViewById(R.id.level_result_retry_next).performClick();
        waitForScreen();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Carton"));
        // The suspension fragment is tagged "Carton"; a few seconds into 90 minutes its countdown
        // reads 89.
        assertTrue(text(main, R.id.comission_timer).startsWith("89 : "));

        // The block is read back after a fresh process and still shows the suspension screen, with
        // both red cards.
        restart();
        pick(openWorldLevels(), 0);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Carton"));
        assertEquals("2", text(main, R.id.comission_rouge));
        // The 90 minutes have nearly passed.
        cards = DatabaseQueries.getCarton(main);
        // A blockedUntil one second ahead lets the screen's countdown run out; the fragment then
        // leaves and the stored record is unblocked with failures back to 0.
        cards.blockedUntil = System.currentTimeMillis() + 1000;
        DatabaseQueries.saveCartons(main, cards);
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Carton") == null, 10);
        cards = DatabaseQueries.getCarton(main);
        assertFalse(cards.blocked);
        assertEquals(0, cards.failures);
    }

    @Test
    public void aRewardedAdLiftsTheBlockAndTheLevelStarts() throws Exception {
        AttemptLimiter cards = DatabaseQueries.getCarton(main);
        cards.blocked = true;
        cards.failures = 2;
        cards.blockedUntil = System.currentTimeMillis() + 90 * 60_000L;
        // The blocked state is written directly, so the pick goes straight to the suspension
        // screen.
        DatabaseQueries.saveCartons(main, cards);
        pick(openWorldLevels(), 0);
        CommissionFragment suspension = (CommissionFragment) main.getSupportFragmentManager().findFragmentByTag("Carton");
        assertNotNull(suspension);
        // The ad button shows its word, so it takes room and can be tapped.
        assertTrue(AppRun.texts(main).contains(main.getString(R.string.watch_an_ad)) && suspension.watchAdButton.getWidth() > 0);
        // The first tap loads the rewarded ad; once rewardedAd is set, the second tap shows it and
        // ends on Level 1's start screen with the block lifted.
        main.findViewById(R.id.comission_bouton_voir_pub).performClick();
        AppRun.waitFor(() -> ((MyApplication) main.getApplication()).rewardedAd != null, 5);
        main.findViewById(R.id.comission_bouton_voir_pub).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.level_start_button) != null, 60);
        assertFalse(DatabaseQueries.getCarton(main).blocked);
        assertEquals("Level 1", text(main, R.id.level_start_sous_titre));
    }

    @Test
    public void eachClueKindBuildsAValidQuestionAndEachQuestionKindShowsItsAnswers() throws Exception {
        ArrayList<Player> players = DatabaseQueries.getAllPlayers(main);
        Map<Question.Type, Question> byType = new EnumMap<>(Question.Type.class);
        // For each clue kind, targets are tried in turn until one gives a question; both
        // buildQuestion and createItem can return null, so both are checked.
        for (Indice.IndiceKind kind : Indice.IndiceKind.values()) {
            Question built = null;
            for (Player target : players) {
                ArrayList<Player> others = new ArrayList<>(players);
                // The target is taken out of its own list of others.
                others.remove(target);
                QuestionState state = QuizGenerator.buildQuestion(main, kind, target, others, 4, 1f, null, -1);
                built = state == null ? null : state.createItem(main, false);
                if (built != null) break;
            }
            assertNotNull(kind.name(), built);
            assertTrue(kind.name(), built.isValid());
            HashSet<String> texts = new HashSet<>();
            int right = 0;
            for (Answer answer : built.propositions) {
                // HashSet.add returns false on a repeated text, so each kind's answers must all
                // differ, with exactly one right.
                assertTrue(kind + " " + answer.text, texts.add(answer.text));
                if (answer.correct) right++;
            }
            assertEquals(kind.name(), 1, right);
            // putIfAbsent keeps the first question met for each type; five entries means the clue
            // kinds cover five question types.
            byType.putIfAbsent(built.getType(), built);
        }
        assertEquals(5, byType.size());

        // A level of one question of each kind, at full difficulty (four answers and the joker), 4 coins held.
        main.getSharedPreferences("pieces", 0).edit().putInt("key_pieces", 4).apply();
        Level level = new Level(DatabaseQueries.getEntry(main, "MONDE", ""), 19);
        level.questions = new ArrayList<>(byType.values());
        // Started directly with the built level as its extra, without going through the menus.
        LevelActivity screen = Robolectric.buildActivity(LevelActivity.class, new Intent(main, LevelActivity.class).putExtra("level", level)).setup().get();
        // An EnumMap returns its values in enum order, so the level's questions come in the same
        // order as Question.Type.values() and the loop can expect each type in turn.
        for (Question.Type type : Question.Type.values()) {
            QuestionFragment fragment = question(screen);
            assertEquals(type, fragment.getQuestion().getType());
            String shown = AppRun.texts(screen);
            for (Answer answer : fragment.getQuestion().propositions) assertTrue(shown, shown.contains(answer.text));
            if (type == Question.Type.PHOTO) {
                ImageView photo = screen.findViewById(R.id.qin_image_pays);
                AppRun.waitFor(() -> photo.getDrawable() != null, 10);
                // Once the photo has loaded, the reload button stays hidden.
                assertEquals(View.GONE, screen.findViewById(R.id.qin_reload_image).getVisibility());
            }
            if (type == Question.Type.CHOICE) {
                // 4 coins: no joker offered, and its button does nothing.
                fragment.getPropositionsLayout().jokerButton.performClick();
                assertEquals(4, CoinStore.pieces);
                for (View view : fragment.getPropositionsLayout().getListeView()) assertEquals(View.VISIBLE, view.getVisibility());
                main.getSharedPreferences("pieces", 0).edit().putInt("key_pieces", 11).apply();
                // Both the stored count and CoinStore.pieces become 11, so the photo question,
                // with one coin more from the right choice answer, holds 12: the joker takes 5 and
                // leaves 7.
                CoinStore.pieces = 11;
            }
            if (type == Question.Type.PHOTO) {
                // 12 coins (11 and a right answer): the joker costs 5 and hides two wrong answers.
                assertEquals(View.VISIBLE, fragment.getPropositionsLayout().jokerButton.getVisibility());
                fragment.getPropositionsLayout().jokerButton.performClick();
                assertEquals(7, CoinStore.pieces);
                int hidden = 0;
                for (View view : fragment.getPropositionsLayout().getListeView()) if (view.getVisibility() != View.VISIBLE) hidden++;
                assertEquals(2, hidden);
            }
            if (type == Question.Type.DOUBLE_TEXT) {
                // The skip button: no answer, the level ends with this question wrong.
                screen.findViewById(R.id.props_skip).performClick();
                AppRun.waitFor(screen::isFinishing, 10);
                assertFalse(fragment.getQuestion().isCorrect());
            } else answer(screen, true);
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void candidatePoolsKeepEveryPlayerAndALevelAskingMoreThanItsPoolEndsWithWhatItHas() throws Exception {
        ArrayList<Player> players = DatabaseQueries.getAllPlayers(main);
        ArrayList<Integer> all = new ArrayList<>();
        for (Player player : players) all.add(player.playerId);
        // Excluding an empty id list keeps every player.
        assertEquals(players.size(), QuizGenerator.excludeIds(players, new ArrayList<>()).size());
        Level level = new Level(DatabaseQueries.getEntry(main, "MONDE", ""), 0);
        // Excluding every player's id leaves no candidates.
        assertEquals(0, QuizGenerator.buildCandidates(new ArrayList<>(players), level, all).size());

        // More questions than players: every candidate is used once, then the level takes what it has.
        level.targetCount = 1000;
        // run() is called on the test thread, so the questions are in place when it returns; posts
        // to the handler go to the main looper.
        new QuestionLoader(main, level, new Handler(Looper.getMainLooper())).run();
        // Asking for 1000 gives fewer than asked but more than a standard level's ten.
        assertTrue(level.questions.size() > 10 && level.questions.size() < 1000);
    }

    @Test
    public void moreAnswersThanRowsShowTheFirstSix() {
        PropositionsLayout layout = new PropositionsLayout(main, null);
        ArrayList<Answer> answers = new ArrayList<>();
        // Seven answers, the first of them right.
        for (int i = 1; i <= 7; i++) answers.add(new Answer("answer " + i, i == 7 ? 1 : i, i == 1));
        layout.setListePropositions(answers);
        // Only six rows are made: the seventh answer gets no view.
        assertEquals(6, layout.getListeView().size());
    }
}

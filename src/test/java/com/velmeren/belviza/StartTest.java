/*
 * Launches MainActivity under Robolectric against the game server that AppRun starts, and checks
 * the first-launch import, the sync with the server, and the screens behind the main menu's
 * buttons. Most tests go through launch(), which seeds the prefs and waits for the init overlay to
 * hide; restart() destroys the activity and launches again with the import marked done. Database
 * state is read back with raw SQL through count(). Time moves either by AppRun.waitFor, which
 * polls in real time, or by idle(), which advances the main looper's clock at once. After each
 * test the activity is torn down before the server.
 */
package com.velmeren.belviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.belviza.fragments.BoutiqueFragment;
import app.belviza.fragments.MenuFragment;
import app.belviza.fragments.PalmaresFragment;
import app.database.dao.DatabaseQueries;
import app.dataload.JoueurLineParser;
import app.dataload.TypePerfLineParser;
import app.dataload.SessionState;
import app.dataload.TransfertLineParser;
import app.model.AttemptLimiter;
import app.model.PerformanceType;
import app.model.Player;
import app.model.Transfer;
import com.velmeren.belviza.server.DataHolder;
import game.pieces.CoinStore;
import quiz.Level;

/** The app from its launcher: the start online and offline, then each entry of the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One server per test, replaced in serve.
     */
    private AppRun run;
    /**
     * Null until launch, and set back to null by restart before it relaunches; close() only tears
     * down a controller that is set.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void serve() throws Exception {
        // the database stays open across tests of this process: each test starts from an empty one
        if (DatabaseQueries.db != null) DatabaseQueries.db.clearAllTables();
        // The clear must run before this line: AppRun's reset closes the database and sets db to
        // null, after which there is nothing left to clear.
        run = new AppRun();
    }

    @After
    public void close() {
        // The activity is destroyed first, while the server it talks to is still up.
        if (controller != null) controller.pause().stop().destroy();
        run.close();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. This is the app's "prefs" file, which launch and the tests seed
        // and read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    /** Launches MainActivity and waits for the init overlay to go; imported skips the first-launch import. */
    private MainActivity launch(boolean imported) {
        // commit rather than apply writes synchronously, so the flag is in place before
        // MainActivity reads it during setup.
        if (imported) prefs().edit().putBoolean("init_data_2", true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The 120 seconds cover the first launch's import of the shipped data.
        AppRun.waitFor(() -> activity.initLayout.getVisibility() != View.VISIBLE, 120);
        return activity;
    }

    private MainActivity restart() {
        // The old activity goes through pause, stop and destroy before the new one is built. The
        // relaunch passes true because the data is already in the database.
        controller.pause().stop().destroy();
        controller = null;
        return launch(true);
    }

    private static int count(String sql, Object... args) {
        // Reads the first column of the first row as an int, which suits COUNT(*) and single-value
        // queries; args bind to ? placeholders.
        try (Cursor c = DatabaseQueries.db.getOpenHelper().getReadableDatabase().query(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs whatever falls due, with
        // no real waiting, so the app's delays of several seconds pass at once.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static JSONObject player(int id) throws Exception {
        // A joueurs row shaped as the server sends it; tests use it through putRow on the server
        // side and through DataHolder.parse for a direct sync.
        return new JSONObject().put("id", id).put("prenom", "Sam").put("nom", "Server").put("date_naissance", "1999-01-02")
                .put("poste", "FW").put("pays", "FR").put("taille", 180).put("prix_max", 1000).put("url_photo", "");
    }

    @Test
    public void firstLaunchImportsSyncsTheServerAndShowsTheMainMenuThenALaterLaunchSyncsDeletions() throws Exception {
        // false adds the row as live. The same call with true, further down, marks it deleted, and
        // the second launch must apply that.
        run.server.putRow("joueurs", player(9001), false);
        // launch(false), so the first-launch import runs as well.
        MainActivity activity = launch(false);

        // Progress at 100 shows that the init ran to its end.
        assertEquals(100, activity.initProgress.getProgress());
        assertTrue(AppRun.texts(activity).contains("PLAY\nQUIZ OF THE DAY\nMULTIPLAYER\nSHOP"));
        for (String table : new String[]{"joueur", "club", "championnat", "typeperf", "joueurclub", "joueurchampionnat",
                "perf", "pays", "niveau", "transfert", "carton", "perfannee"}) {
            assertTrue(table, count("SELECT COUNT(*) FROM " + table) > 0);
        }
        assertEquals(1, count("SELECT COUNT(*) FROM niveau WHERE niveauType = 'MONDE'"));
        assertEquals(1, count("SELECT COUNT(*) FROM joueur WHERE id = 9001"));
        // The first request logged must be the update query.
        assertTrue(run.server.requests.get(0).startsWith("get_updates.php?"));

        Thread.sleep(1100); // the server's stamps count whole seconds
        run.server.putRow("joueurs", player(9001), true);
        // A local progress change made before the relaunch; the later assert of 2 shows that the
        // sync leaves level progress as the player left it.
        DatabaseQueries.db.getOpenHelper().getWritableDatabase().execSQL("UPDATE niveau SET nb_level_passed = 2 WHERE niveauType = 'MONDE'");
        restart();
        assertEquals(0, count("SELECT COUNT(*) FROM joueur WHERE id = 9001"));
        assertEquals(2, count("SELECT nb_level_passed FROM niveau WHERE niveauType = 'MONDE'"));
        // Only the deleted row went; the shipped players are still there.
        assertTrue(count("SELECT COUNT(*) FROM joueur") > 25);
    }

    @Test
    public void dataLinesWithTooFewFieldsAreDroppedWithoutStoppingTheImport() {
        ArrayList<Player> players = new ArrayList<>();
        // Each line is short of the fields its parser needs. onLine must drop it without throwing,
        // leaving every list empty.
        new JoueurLineParser(players).onLine("7|Jean|Dupont|FR|1990-01-02|FW|1990|photo.png|1.5");
        ArrayList<PerformanceType> types = new ArrayList<>();
        new TypePerfLineParser(types).onLine("3|goals|2000|a|b|c");
        ArrayList<Transfer> transfers = new ArrayList<>();
        new TransfertLineParser(transfers).onLine("1|2");
        assertTrue(players.isEmpty() && types.isEmpty() && transfers.isEmpty());
    }

    @Test
    public void withTheServerUnreachableTheStartStillEndsOnTheMainMenu() {
        // The server is stopped before launch, so each request fails.
        run.close();
        MainActivity activity = launch(false);
        assertEquals(100, activity.initProgress.getProgress());
        assertTrue(AppRun.texts(activity).contains("PLAY"));
        // The stored update stamp keeps the shipped data's value, because no server stamp replaced
        // it.
        assertEquals("2023-10-21 05:25:13", prefs().getString("date_last_update_3", null));
        assertTrue(count("SELECT COUNT(*) FROM joueur") > 25);
    }

    @Test
    public void aSyncOfTheSameRowsTwiceDoesNotFailAndDeletesThemWhenDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opens the database here, since AppRun's reset left db null and this test launches no
        // activity.
        DatabaseQueries.getDatabase(context);
        JSONObject data = new JSONObject().put("joueurs", new JSONArray().put(player(9002)))
                .put("joueur_club", new JSONArray().put(new JSONObject().put("id_joueur", 9002).put("id_club", 101).put("nb_match", 3)));
        // The parsed rows hold one player and one joueur_club link with nb_match 3.
        DataHolder rows = DataHolder.parse(data, new DataHolder());
        DatabaseQueries.syncData(context, rows, false);
        // Syncing the same rows a second time must neither fail nor add a duplicate: one player
        // and nb_match 3 remain.
        DatabaseQueries.syncData(context, rows, false);
        assertEquals(1, count("SELECT COUNT(*) FROM joueur WHERE id = 9002"));
        assertEquals(3, count("SELECT nb_match FROM joueurclub WHERE id_joueur = 9002"));
        // With true the same rows are deleted, the link included, and deleting them again once
        // they are gone must not fail.
        DatabaseQueries.syncData(context, rows, true);
        DatabaseQueries.syncData(context, rows, true);
        assertEquals(0, count("SELECT COUNT(*) FROM joueur WHERE id = 9002"));
        assertEquals(0, count("SELECT COUNT(*) FROM joueurclub WHERE id_joueur = 9002"));
    }

    @Test
    public void theCartonRowRoundTripsAndItsLiveDataReachesTheActivity() {
        MainActivity activity = launch(false);
        // account must be filled before the save, so the change to blocked can be seen to come
        // from it.
        AppRun.waitFor(() -> activity.account != null, 10);
        assertFalse(activity.account.blocked);
        long until = System.currentTimeMillis() + 60_000L;
        // 2 attempts, 3 failures, blocked until a minute from now. Saving it must push blocked =
        // true to the activity without a relaunch.
        DatabaseQueries.saveCartons(activity, new AttemptLimiter(2, 3, until, true));
        AppRun.waitFor(() -> activity.account.blocked, 10);
        AttemptLimiter stored = DatabaseQueries.getCarton(activity);
        assertEquals(2, stored.attempts);
        assertEquals(3, stored.failures);
        assertEquals(until, stored.blockedUntil);
        assertTrue(stored.blocked);
        // The test sets no label; "toto" is what the stored row reads back.
        assertEquals("toto", stored.label);
    }

    @Test
    public void theLevelMenuShowsItsGroupsFromTheShippedData() {
        // With the network country "fr", the my-country button is expected to lead to France
        // players.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("fr");
        // 250 coins are stored before launch, and the expected tail of the level menu's texts
        // begins with them.
        RuntimeEnvironment.getApplication().getSharedPreferences("pieces", 0).edit().putInt("key_pieces", 250).commit();
        MainActivity activity = launch(false);
        // Half the world levels passed, so the world button's bar must read 50.
        DatabaseQueries.db.getOpenHelper().getWritableDatabase().execSQL("UPDATE niveau SET nb_level_passed = nb_level / 2 WHERE niveauType = 'MONDE'");
        activity.findViewById(R.id.menu_play).performClick();
        idle(1);
        assertTrue(AppRun.texts(activity).endsWith("250\n0\nWorld players\nFrance players\nNational teams\nClubs\n"));
        MenuFragment menu = (MenuFragment) activity.getSupportFragmentManager().findFragmentByTag("menu");
        assertEquals(50, menu.worldButton.progressBar.getProgress());
        activity.findViewById(R.id.menu_choisir_niveau_selections).performClick();
        // Both national teams and clubs open on a confederation choice with UEFA first; back
        // returns to the level menu each time.
        AppRun.waitFor(() -> AppRun.texts(activity).contains("Choose a confederation\nUEFA\n"), 20);
        activity.onBackPressed();
        idle(1);
        activity.findViewById(R.id.menu_choisir_niveau_club).performClick();
        AppRun.waitFor(() -> AppRun.texts(activity).contains("Choose a confederation\nUEFA\n"), 20);
        activity.onBackPressed();
        idle(1);
        activity.findViewById(R.id.menu_choisir_niveau_my_pays).performClick();
        // The my-country button opens directly on the France players levels.
        AppRun.waitFor(() -> AppRun.texts(activity).startsWith("France players\nLevel 1\n"), 20);
    }

    @Test
    public void thePalmaresShowsTheFullyPassedLevels() {
        MainActivity activity = launch(false);
        // Every world level is marked passed, so the palmares lists World.
        DatabaseQueries.db.getOpenHelper().getWritableDatabase().execSQL("UPDATE niveau SET nb_level_passed = nb_level WHERE niveauType = 'MONDE'");
        activity.findViewById(R.id.menu_play).performClick();
        idle(1);
        activity.findViewById(R.id.menu_choisir_niveautext_coupes).performClick();
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Palmares") != null
                && ((PalmaresFragment) activity.getSupportFragmentManager().findFragmentByTag("Palmares")).progressBar.getVisibility() != View.VISIBLE, 10);
        assertTrue(AppRun.texts(activity).endsWith("Palmares\nWorld\n"));
    }

    @Test
    public void theShopListsTheProductsAndAPurchaseStaysUnpaid() {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.menu_shop).performClick();
        idle(1);
        String texts = AppRun.texts(activity);
        // The three products and their prices, in order.
        assertTrue(texts, texts.contains("Buy 1000 coins for 0,99 €\nBuy 10000 coins for 0,99 €\nRemove the ads for 0,99 €"));
        activity.findViewById(R.id.caisse_1000_pieces).performClick();
        activity.findViewById(R.id.caisse_10000_pieces).performClick();
        activity.findViewById(R.id.caisse_suppr_pub).performClick();
        idle(1);
        // The purchase flows start, but none completes: there are no coins, and the ads flag stays
        // false both in memory and in prefs.
        assertEquals(0, CoinStore.loadPieces(activity));
        assertFalse(billing.AppConfig.isRemovedAdsPurchased);
        assertFalse(prefs().getBoolean("isRemovedAdsPurchased", false));

        // Away and back twice, then closed: the shop hears of coins no more.
        controller.pause().resume().pause().resume();
        activity.getSupportFragmentManager().popBackStackImmediate();
        // noneMatch also catches a BoutiqueFragment left over from an earlier resume, not only the
        // one just popped.
        assertTrue(CoinStore.listeners.stream().noneMatch(listener -> listener instanceof BoutiqueFragment));
    }

    @Test
    public void shareForCoinsAddsItsCoinsOnce() {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.menu_principal_partager).performClick();
        idle(1);
        activity.findViewById(R.id.share_1).performClick();
        // share_1 starts a send intent; 11 seconds of clock then bring up the dialog whose
        // positive button grants the coins.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        idle(11);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // One share gives 1000 coins.
        assertEquals(1000, CoinStore.loadPieces(activity));
        // A second share goes directly to the send intent, with no share fragment, and adds
        // nothing: the coins are given only once.
        activity.findViewById(R.id.menu_principal_partager).performClick();
        idle(11);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
        assertEquals(1000, CoinStore.loadPieces(activity));
    }

    @Test
    public void theTwitterButtonSendsItsViewIntent() {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.menu_principal_twitter).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the start of the data string, the site's address, is checked.
        assertTrue(intent.getDataString().startsWith("http://twitter.com/"));
    }

    @Test
    public void theRatePromptsNoIsRemembered() {
        MainActivity activity = launch(false);
        // A launch count of 5, no earlier rate time and a session begun 101 s ago set up the
        // prompt; 1001 is the request code the level result comes back with.
        prefs().edit().putInt("launch_count", 5).putLong("last_time_rate", 0L).commit();
        SessionState.startTime = System.currentTimeMillis() - 101_000L;
        Level level = new Level(DatabaseQueries.getEntry(activity, "MONDE", ""), 0);
        level.requiredAnswers = 2; // a level without questions then counts as passed
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("level", level));
        idle(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.rate_checkbox)).setChecked(true);
        // Ticking the box and then choosing no stores dont_show_rate_againe.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertTrue(prefs().getBoolean("dont_show_rate_againe", false));
        dialog.dismiss();
        // last_time_rate is cleared again, so only the stored refusal can keep the second prompt
        // away.
        prefs().edit().putLong("last_time_rate", 0L).commit();
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("level", level));
        idle(1);
        // The latest dialog is still the dismissed one; it is not showing, so no new prompt was
        // opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSoundToggleLastsAcrossARestart() {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.menu_principal_son).performClick();
        assertFalse(prefs().getBoolean("sound", true));
        activity = restart();
        ImageButton sound = activity.findViewById(R.id.menu_principal_son);
        // After a relaunch the button is drawn from ic_volume_off, so the icon follows the stored
        // setting.
        assertEquals(R.drawable.ic_volume_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void interstitialsComeAfter5SecondsThen80SecondsMoreAfterEachShown() {
        MainActivity activity = launch(true);
        MyApplication app = activity.app;
        idle(1);
        // After a second of clock the interstitial is loaded.
        assertNotNull(app.interstitialAd);
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        // First return at 0 s: the 5 s interval has not passed, so no ad is shown and the interval
        // stays 5.
        assertEquals(5L, app.adIntervalSeconds);
        // Moving lastAdTime back 6 s gives 6 s since it, over the 5: an ad is shown and the
        // interval grows by 80 to 85.
        app.lastAdTime -= 6_000L;
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals(85L, app.adIntervalSeconds);
        idle(1);
        // 84 s since the shown ad is under 85, so there is no ad and the interval is unchanged.
        app.lastAdTime -= 84_000L;
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals(85L, app.adIntervalSeconds);
        // 2 s more makes 86, over 85: another ad, and the interval grows to 165.
        app.lastAdTime -= 2_000L;
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals(165L, app.adIntervalSeconds);
    }
}

package com.velmeren.belviza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmeren.belviza.game.QuizGenerator;
import com.velmeren.belviza.server.ServerRequests;
import com.google.firebase.auth.FirebaseAuth;

import app.auth.ui.AppConfig;
import app.database.dao.DatabaseQueries;
import app.dataload.SessionState;
import game.pieces.CoinStore;

import gameserver.GameServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The host's part of a run: the stand-in game server, the app pointed at it, waiting and looking. */
public final class AppRun {
    /**
     * Each run gets its own server, started by the constructor.
     */
    public final GameServer server = new GameServer();

    public AppRun() throws Exception {
        // Reset before start, so nothing from an earlier test reaches the new server.
        resetApp();
        ServerRequests.serverRoot = server.start();
    }

    /**
     * The app's static state (database, coins, session, sign-in, request queue) lives on between
     * launches in one JVM: dropped here, as a new process has it. The database's file stays.
     */
    public static void resetApp() throws IllegalAccessException {
        // Closed before its field is nulled, so the open handle is not kept; the file itself stays
        // on disk.
        if (DatabaseQueries.db != null) DatabaseQueries.db.close();
        // Only static non-final fields are touched, since finals cannot be set.
        for (Class<?> c : new Class<?>[]{DatabaseQueries.class, CoinStore.class, SessionState.class, AppConfig.class})
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // int, long and boolean go to zero or false, and references to null; other
                    // primitive types keep their values.
                    if (f.getType() == int.class) f.setInt(null, 0);
                    else if (f.getType() == long.class) f.setLong(null, 0);
                    else if (f.getType() == boolean.class) f.setBoolean(null, false);
                    else if (!f.getType().isPrimitive()) f.set(null, null);
                }
        // Not in the list above, so it is cleared by hand.
        QuizGenerator.history.clear();
        ServerRequests.requestQueue = null;
        // The sign-in lives outside these classes and is dropped separately.
        FirebaseAuth.getInstance().signOut();
    }

    public void close() {
        server.stop();
    }

    /**
     * Runs the main looper (where Volley delivers), its clock going with the real one, until done
     * holds; fails after the given seconds.
     */
    public static void waitFor(BooleanSupplier done, int seconds) {
        // seconds * 1000L is computed in long, so large waits do not overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still waiting after " + seconds + " s");
            }
            // Advances the looper clock 20 ms and sleeps 20 ms, so posted delays and the network
            // threads both move on.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the final check left posted.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible views of the screen, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file (under GraphicsMode NATIVE it shows the real screen). */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At least 1 × 1, because a view not yet laid out has size 0 and createBitmap refuses
        // that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}

/*
 * Keeps one coin count in a static field, saves it to private shared preferences under key_pieces,
 * and tells registered listeners after each change. loadPieces only returns the stored value,
 * which is 0 when nothing was saved, and leaves the pieces field unassigned.
 */
package game.pieces;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class CoinStore {
    public static int pieces;
    public static ArrayList<CoinListener> listeners;

    public interface CoinListener {
        void onCoinsChanged();
    }

    public static int loadPieces(Context ctx) {
        return ctx.getSharedPreferences("pieces", Context.MODE_PRIVATE).getInt("key_pieces", 0);
    }

    public static void savePieces(Context ctx) {
        ctx.getSharedPreferences("pieces", Context.MODE_PRIVATE).edit().putInt("key_pieces", pieces).apply();
    }

    public static void addListener(CoinListener l) {
        if (listeners == null) listeners = new ArrayList<>();
        // A screen that registers on every resume is held once, so one removal lets it go.
        if (!listeners.contains(l)) listeners.add(l);
        // A new listener is told at once, so it shows the current count without waiting for a
        // change.
        l.onCoinsChanged();
    }

    public static void addPieces(Context ctx, int delta) {
        // Clamped at zero: with 5 coins a delta of -8 leaves 0, not -3.
        pieces = Math.max(0, pieces + delta);
        savePieces(ctx);
        if (listeners != null) for (CoinListener l : listeners) l.onCoinsChanged();
        // Every change logs this event, spends included, with no parameters.
        FirebaseAnalytics.getInstance(ctx).logEvent("earn_virtual_currency", null);
    }
}

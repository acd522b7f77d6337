package app.dataload;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.velmeren.belviza.ui.CommissionFragment;
import com.firebase.ui.auth.data.remote.SignInKickstarter;

import app.model.AttemptLimiter;
import app.model.PlayerChampionship;
import app.util.CsvLoader;

import i7.Task;

import java.util.ArrayList;

/**
 * Callback partagé : le type réel de {@code delegate} dépend de l'interface
 * par laquelle l'objet est appelé.
 */
public final class ForwardingCallback
        implements CsvLoader.RowHandler, Observer, i7.d_2, x4.s_2.a_2, ha.a_2.a_3 {
    public final Object delegate;

    /**
     * The object stored here is cast to a different type by each interface method, so it must
     * match the interface through which this callback will be called.
     */
    public ForwardingCallback(Object live) {
        delegate = live;
    }

    @Override
    public void onChanged(Object o) {
        // As an Observer, the delegate must be a CommissionFragment and each emitted value an
        // AttemptLimiter; the UI is refreshed only after the new limiter is stored.
        CommissionFragment fragment = (CommissionFragment) delegate;
        fragment.limiter = (AttemptLimiter) o;
        fragment.updateUi();
    }

    @Override
    public void c(ha.b_2 provider) {
        w8.c_2 proxy = (w8.c_2) delegate;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        w8.a_2 component = (w8.a_2) provider.get();
        proxy.b.set(component);
    }

    @Override
    public Object apply(Object result) {
        x4.s_2 store = (x4.s_2) delegate;
        Cursor cursor = (Cursor) result;
        // Every row gets the same status together with its player id (column 0) and year (column
        // 1); an empty cursor changes nothing and the result is always null.
        while (cursor.moveToNext()) {
            int playerId = cursor.getInt(0);
            String year = cursor.getString(1);
            store.f(playerId, t4.c_2.a_2.MAX_RETRIES_REACHED, year);
        }
        return null;
    }

    @Override
    public void e(Task task) {
        SignInKickstarter.c((SignInKickstarter) delegate, task);
    }

    @Override
    public void onLine(String line) {
        ArrayList list = (ArrayList)delegate;
        // A limit of 4 keeps any pipes after the third field inside the last part; fewer than 3
        // fields drops the line.
        String[] parts = line.split("\\|", 4);
        if (parts.length >= 3) {
            int clubId = 1;
            // An unreadable club id or year falls back to 1 instead of dropping the row, so
            // "x|Name|y" still adds a championship (1, 1, "Name").
            try { clubId = Integer.parseInt(parts[0]); } catch (NumberFormatException ignored) {}
            int year = 1;
            try { year = Integer.parseInt(parts[2]); } catch (NumberFormatException e) { e.printStackTrace(); }
            list.add(new PlayerChampionship(clubId, year, parts[1]));
        }
    }
}

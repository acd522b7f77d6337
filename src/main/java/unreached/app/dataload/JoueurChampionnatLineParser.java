package unreached.app.dataload;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.velmeren.belviza.ui.CommissionFragment;
import com.firebase.ui.auth.data.remote.SignInKickstarter;

import app.model.AttemptLimiter;

import com.google.android.gms.tasks.Task;

/**
 * Roles of JoueurChampionnatLineParser that nothing in the app reaches; they need Crashlytics', WorkManager's and FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * delegate is the compiled class's field; its CSV role (onLine) stays there. The Observer role
 * reads CommissionFragment.limiter and updateUi(), which CommissionFragment does not have: it
 * observes the limiter with its own lambda.
 */
public final class JoueurChampionnatLineParser implements Observer, i7.d_2, x4.s_2.a_2, ha.a_2.a_3 {

    @Override
    public void onChanged(Object o) {
        // As an Observer, the delegate must be a CommissionFragment and each emitted value an
        // AttemptLimiter; the UI is refreshed only after the new limiter is stored.
        CommissionFragment fragment = (CommissionFragment) delegate;
        fragment.limiter = (AttemptLimiter) o;
        fragment.updateUi();
    }

    /**
     * For this role delegate must be a w8.c_2; the component fetched from the provider is handed
     * to proxy.b.
     */
    @Override
    public void c(ha.b_2 provider) {
        w8.c_2 proxy = (w8.c_2) delegate;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The provider's value is fetched only after the debug log line.
        w8.a_2 component = (w8.a_2) provider.get();
        proxy.b.set(component);
    }

    /**
     * For this role delegate must be an x4.s_2 and result a Cursor positioned before its first
     * row.
     */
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

    /**
     * For this role delegate must be a SignInKickstarter; each role expects delegate to be a
     * different type.
     */
    @Override
    public void e(Task task) {
        SignInKickstarter.c((SignInKickstarter) delegate, task);
    }
}

package unreached.com.velmeren.belviza.server;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.internal.ads.rv1;
import com.google.firebase.FirebaseCommonRegistrar;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Roles of AppUtilityHandler that nothing in the app reaches; they need FirebaseUI Auth's, the transport runtime's, Firebase's and the ads SDK's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * Its string helpers and its server-answer role stay in the compiled class.
 */
public final class AppUtilityHandler implements Continuation, x4.s_2.a_2, qa.f_2.a_2 {

    public static void emitNumbered(String prefix, int number, String target) {
        // For example, prefix "id" and number 3 emit "id3" to target.
        rv1.e(target, new StringBuilder(prefix).append(number).toString());
    }

    @Override
    public String a(Context context) {
        // The installer can be null, for example for sideloaded apps; an empty string is then
        // returned.
        String initiatingPackageName =
                context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A non-null installer name is passed through FirebaseCommonRegistrar.a before being
        // returned.
        return initiatingPackageName != null ? FirebaseCommonRegistrar.a(initiatingPackageName) : "";
    }

    /**
     * obj must be an SQLiteDatabase; the query binds no arguments, hence the empty array.
     */
    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        m4.b_2 ignoredEncoding = x4.s_2.n;
        // The join yields only transport contexts that have at least one event; distinct removes
        // repeats.
        return (List) x4.s_2.p(database.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]), new com.firebase.ui.auth.util.data.a_2());
    }

    /**
     * The finished task goes straight to AuthUI.a, and its result is returned unchanged.
     */
    @Override
    public Object then(Task task) {
        return AuthUI.a(task);
    }
}

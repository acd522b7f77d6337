package unreached.com.velmeren.belviza.server;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * Roles of ServiceRegistry that nothing in the app reaches; they need Firebase's and FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * Its server-answer role and describeStep stay in the compiled class.
 */
public final class ServiceRegistry implements qa.f_2.a_2, Continuation {

    public static Iterator loadServices() {
        try {
            // Always yields exactly one entry, a qb.a_2. A failure while building it is rethrown
            // as ServiceConfigurationError with the same message and cause.
            return Arrays.asList(new sb.l_2[]{new qb.a_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    @Override
    public String a(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Null application info gives an empty string. Otherwise the target SDK is returned as
        // decimal text; for example, 33 gives "33".
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object then(Task task) {
        Object unused = oa.l_2.c;
        // The task is never read, and 403 is returned every time.
        return 403;
    }
}

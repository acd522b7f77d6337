package unreached.com.velmeren.belviza.server;

import android.util.JsonReader;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * Each interface method treats its argument independently; b and c are deliberate no-ops.
 *
 * Roles of PushTokenErrorListener that nothing in the app reaches; they need Crashlytics', the transport runtime's and Firebase Messaging's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * Its push-token error role (b, now onErrorResponse) stays in the compiled class.
 */
public final class PushTokenErrorListener implements m4.e_2, u8.e_2, ha.a_2.a_3, c9.d_2.a_2 {

    @Override
    public Object apply(Object obj) {
        // The cast is outside the try, so a wrong argument type still throws.
        b9.a0_2 report = (b9.a0_2) obj;
        ca.d_2 encoder = c9.d_2.a;
        StringWriter writer = new StringWriter();
        try {
            // A write failure is swallowed, so the bytes may come from partial or empty output.
            encoder.a(report, writer);
        } catch (IOException ignored) {
        }
        // Always UTF-8, whatever the platform default charset is.
        return writer.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        // IOExceptions thrown while c9.d_2.d reads propagate to the caller.
        return c9.d_2.d(jsonReader);
    }

    @Override
    public void c(ha.b_2 b_2) {
    }

    @Override
    public Object f(u8.y yVar) {
        return FirebaseMessagingRegistrar.a(yVar);
    }
}

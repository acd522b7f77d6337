/*
 * Serves two roles. As a Volley error listener it runs the Runnable in listener0, and as a Task
 * continuation it turns a registration reply Bundle into a token string or an IOException. In the
 * continuation, "registration_id" wins over "unregistered", and "error" is examined only when both
 * are missing. Every failure leaves through rethrowUnchecked, so the IOException escapes then
 * unwrapped and undeclared.
 */
package com.velmeren.belviza.server;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * listener0 is a Runnable for onErrorResponse (refuseOffer's error listener); then doesn't use it.
 */
public final class FcmTokenFetcher implements Response.ErrorListener, Continuation {
    public final Object listener0;

    public FcmTokenFetcher(Object target) {
        listener0 = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Runnable onSynced = (Runnable) listener0;
        if (onSynced != null) {
            onSynced.run();
        }
    }

    @Override
    public final Object then(Task task) {
        try {
            // getResult(IOException.class) rethrows an IOException held by the task directly,
            // while other task failures surface as a RuntimeException.
            BaseBundle responseBundle = (Bundle) task.getResult(IOException.class);
            if (responseBundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            } else {
                String registrationId = responseBundle.getString("registration_id");
                if (registrationId != null) {
                    return registrationId;
                } else {
                    String unregistered = responseBundle.getString("unregistered");
                    if (unregistered != null) {
                        return unregistered;
                    } else {
                        String error = responseBundle.getString("error");
                        // The code RST maps to INSTANCE_ID_RESET, and any other non-null code
                        // becomes the exception message as is.
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        } else if (error != null) {
                            throw new IOException(error);
                        } else {
                            // A bundle with none of the three keys is logged along with a fresh
                            // Throwable for its stack trace, then treated as service not
                            // available.
                            Log.w("FirebaseMessaging", "Unexpected response: " + responseBundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // The catch also traps the IOExceptions thrown above and rethrows them unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased. T is inferred as an unchecked type at the call
        // site, so a checked Throwable can be thrown undeclared. The method never returns
        // normally, and its RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

/*
 * Adapts one stored object to three callback shapes. A failed request calls onDeleteFailed, a
 * reply runs a Runnable and ignores the reply body, and a finished Task is copied into a
 * TaskCompletionSource. Each method casts listener0 to its own type, so an instance works only in
 * the role matching what it was built with.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

import org.json.JSONObject;

/**
 * listener0 is an account-delete listener (error role), a Runnable (reply role) or a completion
 * source, depending on the method called.
 */
public final class RunnableTaskCallback implements Response.Listener, Response.ErrorListener, Continuation {
    public final Object listener0;

    public RunnableTaskCallback(Object target) {
        listener0 = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ServerRequests.AccountDeleteListener listener = (ServerRequests.AccountDeleteListener) listener0;
        if (listener != null) {
            listener.onDeleteFailed();
        }
    }

    @Override
    public final void onResponse(Object in) {
        Runnable onSynced = (Runnable) listener0;
        JSONObject res = (JSONObject) in;
        if (onSynced != null) {
            onSynced.run();
        }
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource complete = (TaskCompletionSource) listener0;
        // On success the result passes through as is, and it may be null.
        if (task.isSuccessful()) {
            complete.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A cancelled task has no exception, so this throws NullPointerException instead of
            // completing the source.
            Objects.requireNonNull(exception);
            complete.setException(exception);
        }
        // The null becomes the continuation's own result, while the real outcome travels through
        // the completion source.
        return null;
    }
}

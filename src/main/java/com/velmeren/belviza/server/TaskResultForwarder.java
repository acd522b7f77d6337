package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * listener0 is a ranking view (error role of get_qod_classement) or an account-delete listener
 * (reply role of delete_account); then copies a finished task into a completion source.
 */
public final class TaskResultForwarder implements Response.ErrorListener, Response.Listener, Continuation {
    public final Object listener0;

    public TaskResultForwarder(Object target) {
        listener0 = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ServerRequests.TopView onResults = (ServerRequests.TopView) listener0;
        onResults.onRankings(null);
    }

    @Override
    public final void onResponse(Object in) {
        ServerRequests.AccountDeleteListener listener = (ServerRequests.AccountDeleteListener) listener0;
        JSONObject res = (JSONObject) in;
        if (listener != null) {
            if (res.has("error")) {
                try {
                    // "error": true is a failure: the listener hears of it.
                    if (!res.getBoolean("error")) {
                        listener.onDeleted();
                        return;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // "error": true, a missing "error" key or a parse failure reaches onDeleteFailed.
            listener.onDeleteFailed();
        }
    }

    @Override
    public final Object then(Task task) {
        // Copies the outcome of the finished task into the completion source, either its result or
        // its exception.
        TaskCompletionSource complete = (TaskCompletionSource) listener0;
        if (task.isSuccessful()) {
            complete.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task is expected to carry an exception; a null one throws here.
            Objects.requireNonNull(exception);
            complete.setException(exception);
        }
        return null;
    }
}

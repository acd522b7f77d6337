package com.velmeren.belviza.server;

import com.firebase.ui.auth.data.remote.GenericIdpAnonymousUpgradeLinkingHandler;

import i7.Continuation;
import i7.OnFailureListener;
import i7.Task;
import i7.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import ui.ResultsFragment$ResultsListener;

import z8.p0_2;

/**
 * Several callback roles share listener0; each method casts it to its own type.
 */
public final class TaskResultForwarder implements o2.q_2.a_2, o2.q_2.b_2, OnFailureListener, Continuation {
    public final Object listener0;

    public TaskResultForwarder(Object target) {
        listener0 = target;
    }

    @Override
    public final void b() {
        ServerRequests.ResultsView onResults = (ServerRequests.ResultsView) listener0;
        ((ResultsFragment$ResultsListener) onResults).onResults(null);
    }

    @Override
    public final void c(Object in) {
        ServerRequests.ProgressListener listener = (ServerRequests.ProgressListener) listener0;
        JSONObject res = (JSONObject) in;
        if (listener != null) {
            if (res.has("error")) {
                try {
                    // When "error" is true the method returns without calling onSuccess or
                    // onError, so the listener hears nothing.
                    if (!res.getBoolean("error")) {
                        listener.onSuccess();
                    }
                    return;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Only a missing "error" key or a parse failure reaches onError.
            listener.onError();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        GenericIdpAnonymousUpgradeLinkingHandler
                .f((GenericIdpAnonymousUpgradeLinkingHandler) listener0, e);
    }

    @Override
    public final Object then(Task task) {
        // Copies the outcome of the finished task into the completion source, either its result or
        // its exception.
        TaskCompletionSource complete = (TaskCompletionSource) listener0;
        ExecutorService executor = p0_2.a;
        if (task.q()) {
            complete.e(task.m());
        } else {
            Exception exception = task.l();
            // A failed task is expected to carry an exception; a null one throws here.
            Objects.requireNonNull(exception);
            complete.d(exception);
        }
        return null;
    }
}

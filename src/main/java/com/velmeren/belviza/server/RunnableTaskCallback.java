package com.velmeren.belviza.server;

import i7.Continuation;
import i7.Task;
import i7.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import z8.p0_2;

/**
 * listener0 is a progress listener, a Runnable or a completion source, depending on the method
 * called.
 */
public final class RunnableTaskCallback implements o2.q_2.b_2, o2.q_2.a_2, Continuation {
    public final Object listener0;

    public RunnableTaskCallback(Object target) {
        listener0 = target;
    }

    @Override
    public final void b() {
        ServerRequests.ProgressListener listener = (ServerRequests.ProgressListener) listener0;
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public final void c(Object in) {
        Runnable onSynced = (Runnable) listener0;
        JSONObject res = (JSONObject) in;
        if (onSynced != null) {
            // The response content is ignored; any reply counts as synced.
            onSynced.run();
        }
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource complete = (TaskCompletionSource) listener0;
        ExecutorService executor = p0_2.a;
        if (task.q()) {
            complete.e(task.m());
        } else {
            Exception exception = task.l();
            // A failed task must carry an exception; a null one throws here.
            Objects.requireNonNull(exception);
            complete.d(exception);
        }
        return null;
    }
}

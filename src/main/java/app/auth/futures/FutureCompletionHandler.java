/*
 * Settles a future held by the completer once a completion callback arrives with a Throwable cause
 * or with null. A CancellationException cancels that future, any other throwable fails it with an
 * s.a_2.c_2 wrapping the cause, and null completes it with the value read from deferred through
 * d(). In every branch completer.d is set first. completer.a, b and c are cleared only when this
 * call actually settled the future.
 */
package app.auth.futures;

import hb.l_2;

import ib.g_2;

import java.util.concurrent.CancellationException;

import pb.d0_2;

import s.d_2;

import za.f_2;

/**
 * Transmet l'issue du Deferred (valeur, échec ou annulation) au Completer.
 */
public final class FutureCompletionHandler extends g_2 implements l_2 {
    public final s.b_2<Object> completer;
    public final d0_2<Object> deferred;

    public FutureCompletionHandler(s.b_2<Object> completer, d0_2<Object> deferred) {
        super(1);
        this.completer = completer;
        this.deferred = deferred;
    }


    @Override

    public final Object c(Object cause) {
        Throwable throwable = (Throwable) cause;
        s.b_2<Object> completer;
        if (throwable != null) {
            if (throwable instanceof CancellationException) {
                completer = this.completer;
                // d becomes true even when b is null or the settling step fails, so the flag alone
                // does not show that the future was settled.
                completer.d = true;
                d_2<Object> future = completer.b;
                boolean cancelled = false;
                // A null future or a false return from cancel(true) leaves the completer's fields
                // in place.
                if (future != null && future.c.cancel(true)) {
                    cancelled = true;
                }

                if (cancelled) {
                    completer.a = null;
                    completer.b = null;
                    completer.c = null;
                }
            } else {
                completer = this.completer;
                completer.d = true;
                d_2<Object> future = completer.b;
                boolean failed = false;
                if (future != null) {
                    s.a_2 delegate = future.c;
                    s.a_2.c_2 failure = new s.a_2.c_2(throwable);
                    // s.a_2.b(delegate) runs, and the fields are cleared, only when this call
                    // returns true.
                    if (s.a_2.n.b(delegate, null, failure)) {
                        s.a_2.b(delegate);
                        failed = true;
                    }
                }

                if (failed) {
                    completer.a = null;
                    completer.b = null;
                    completer.c = null;
                }
            }
        } else {
            // d() is read only in the null-cause branch, before completer.d is set.
            Object value = this.deferred.d();
            completer = this.completer;
            completer.d = true;
            d_2<Object> future = completer.b;
            boolean completed = false;
            if (future != null) {
                s.a_2 delegate = future.c;
                // A null value is passed on as s.a_2.p, so the third argument to n.b is never
                // null.
                Object result = value == null ? s.a_2.p : value;
                if (s.a_2.n.b(delegate, null, result)) {
                    s.a_2.b(delegate);
                    completed = true;
                }
            }

            if (completed) {
                completer.a = null;
                completer.b = null;
                completer.c = null;
            }
        }

        // f_2.a is returned whichever branch ran.
        return f_2.a;
    }
}

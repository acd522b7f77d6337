/*
 * Applies to work specs with workSpec.j.e set, and reports them constrained whenever the Boolean
 * from tracker field h is false.
 */
package app.jobs.constraints;

import android.content.Context;

import i2.p_2;

public final class StorageNotLowController extends ConstraintController {

    public StorageNotLowController(Context context, l2.a_2 taskExecutor) {
        super((g2.g_2) g2.h_2.b(context, taskExecutor).h);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        return workSpec.j.e;
    }

    @Override
    public boolean isConstrained(Object data) {
        // data must be a non-null Boolean; a null throws on unboxing.
        return !(Boolean) data;
    }
}

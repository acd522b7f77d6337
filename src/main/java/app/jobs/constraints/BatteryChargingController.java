/*
 * Applies to work specs with workSpec.j.d set, and reports them constrained whenever the Boolean
 * from tracker field c is false.
 */
package app.jobs.constraints;

import android.content.Context;

import i2.p_2;

public final class BatteryChargingController extends ConstraintController {

    public BatteryChargingController(Context context, l2.a_2 taskExecutor) {
        super((g2.b_2) g2.h_2.b(context, taskExecutor).c);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        return workSpec.j.d;
    }

    @Override
    public boolean isConstrained(Object data) {
        // data must be a non-null Boolean; a null throws on unboxing.
        return !(Boolean) data;
    }
}

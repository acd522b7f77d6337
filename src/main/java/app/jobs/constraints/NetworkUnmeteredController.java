/*
 * Applies to work specs that need an unmetered network, and judges them against the network state
 * from tracker field e.
 */
package app.jobs.constraints;

import android.content.Context;
import android.os.Build;

import i2.p_2;

import z1.i_2;

public final class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(Context context, l2.a_2 taskExecutor) {
        super((g2.f_2) g2.h_2.b(context, taskExecutor).e);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        i_2 networkType = workSpec.j.a;
        // TEMPORARILY_UNMETERED counts only from API 30; below that, such a spec is not claimed
        // here.
        return networkType == i_2.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == i_2.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(Object data) {
        e2.b_2 state = (e2.b_2) data;
        // This check runs on every API level. For example, a=true with c=false is the only
        // unconstrained case.
        return !state.a || state.c;
    }
}

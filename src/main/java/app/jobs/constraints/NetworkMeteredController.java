/*
 * Applies to work specs that need a METERED network, and judges them against the network state
 * from tracker field e. Below API 26 it falls back to checking state.a alone.
 */
package app.jobs.constraints;

import android.content.Context;
import android.os.Build;

import i2.p_2;

import z1.i_2;

public final class NetworkMeteredController extends ConstraintController {
    public static final String LOG_TAG = z1.h_2.e("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, l2.a_2 taskExecutor) {
        super((g2.f_2) g2.h_2.b(context, taskExecutor).e);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        return workSpec.j.a == i_2.METERED;
    }

    @Override
    public boolean isConstrained(Object data) {
        e2.b_2 state = (e2.b_2) data;
        if (Build.VERSION.SDK_INT < 26) {
            // This warning is logged on every call below API 26.
            z1.h_2.c().a(LOG_TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            return !state.a;
        }
        // The spec is unconstrained only when state.a and state.c are both true; true ^ x equals
        // !x.
        return true ^ (state.a && state.c);
    }
}

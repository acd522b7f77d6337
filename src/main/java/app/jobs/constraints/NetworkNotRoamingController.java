/*
 * Applies to work specs that need a NOT_ROAMING network, and judges them against the network state
 * from tracker field e. Below API 24 it falls back to checking state.a alone.
 */
package app.jobs.constraints;

import android.content.Context;
import android.os.Build;

import i2.p_2;

import z1.i_2;

public final class NetworkNotRoamingController extends ConstraintController {
    public static final String LOG_TAG = z1.h_2.e("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, l2.a_2 taskExecutor) {
        super((g2.f_2) g2.h_2.b(context, taskExecutor).e);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        return workSpec.j.a == i_2.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(Object data) {
        e2.b_2 state = (e2.b_2) data;
        if (Build.VERSION.SDK_INT < 24) {
            // This warning is logged on every call below API 24.
            z1.h_2.c().a(LOG_TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.", new Throwable[0]);
            return !state.a;
        }
        // The spec is unconstrained only when state.a and state.d are both true; true ^ x equals
        // !x.
        return true ^ (state.a && state.d);
    }
}

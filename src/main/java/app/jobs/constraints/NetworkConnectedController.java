/*
 * Applies to work specs whose network type is CONNECTED, and judges them against the network state
 * from tracker field e.
 */
package app.jobs.constraints;

import android.content.Context;
import android.os.Build;

import i2.p_2;

import z1.i_2;

public final class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(Context context, l2.a_2 taskExecutor) {
        super((g2.f_2) g2.h_2.b(context, taskExecutor).e);
    }

    @Override
    public boolean hasConstraint(p_2 workSpec) {
        return workSpec.j.a == i_2.CONNECTED;
    }

    @Override
    public boolean isConstrained(Object data) {
        e2.b_2 state = (e2.b_2) data;
        // From API 26 both state.a and state.b must be true; below that only state.a counts. For
        // example, a=true with b=false is constrained on 26+ but not below.
        if (Build.VERSION.SDK_INT >= 26) {
            return true ^ (state.a && state.b);
        }
        return !state.a;
    }
}

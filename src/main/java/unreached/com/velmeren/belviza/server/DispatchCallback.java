package unreached.com.velmeren.belviza.server;

import androidx.lifecycle.Observer;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment;
import com.firebase.ui.auth.util.ui.ImeHelper;
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import views.RangeView;

/**
 * A multi-role callback; the type of listener0 decides which single method may be used.
 *
 * Roles of DispatchCallback that nothing in the app reaches; they need FirebaseUI Auth's and the transport runtime's internals, and a RangeView that exists nowhere.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 is the compiled class's field; its get_updates role (onResponse) stays there.
 */
public final class DispatchCallback implements Observer, Continuation, ImeHelper.DonePressedListener, OnFailureListener, y4.b_2.a_2 {

    /**
     * listener0 must be a w4.q_2. Every context from b.j() gets one c.a call, and an empty j()
     * makes no calls at all.
     */
    @Override
    public final Object b() {
        w4.q_2 initializer = (w4.q_2) listener0;
        for (p4.u_2 transportContext : initializer.b.j()) {
            // Each transport context returned by j() is passed to a with 1, one call per context.
            initializer.c.a(transportContext, 1);
        }
        return null;
    }

    @Override
    public final void onChanged(Object value) {
        RangeView view = (RangeView) listener0;
        int ignored = RangeView.mode;
        RangeView.Range range = view.range;
        // Redraws using the view's currently stored range rather than the observed value.
        view.showRange(range.start, range.end);
    }

    /**
     * For this role listener0 must be a CheckPhoneNumberFragment.
     */
    @Override
    public final void onDonePressed() {
        CheckPhoneNumberFragment.t((CheckPhoneNumberFragment) listener0);
    }

    /**
     * For this role listener0 must be a PhoneProviderResponseHandler; the exception is passed on
     * unchanged.
     */
    @Override
    public final void onFailure(Exception e) {
        PhoneProviderResponseHandler.b((PhoneProviderResponseHandler) listener0, e);
    }

    /**
     * For this role listener0 must be an AuthUI; any other holder type throws ClassCastException.
     */
    @Override
    public final Object then(Task task) {
        return AuthUI.b((AuthUI) listener0, task);
    }
}

package com.velmeren.belviza.server;

import androidx.lifecycle.Observer;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment;
import com.firebase.ui.auth.util.ui.ImeHelper;
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;

import i7.Continuation;
import i7.OnFailureListener;
import i7.Task;

import org.json.JSONException;
import org.json.JSONObject;

import sync.DataSync;

import views.RangeView;

/**
 * A multi-role callback; the type of listener0 decides which single method may be used.
 */
public final class DispatchCallback implements o2.q_2.b_2, Observer, Continuation, ImeHelper.DonePressedListener,
        OnFailureListener, y4.b_2.a_2 {
    public final Object listener0;

    public DispatchCallback(Object target) {
        listener0 = target;
    }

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
    public final void c(Object in) {
        ServerRequests.SyncListener listener = (ServerRequests.SyncListener) listener0;
        JSONObject res = (JSONObject) in;
        if (listener != null) {
            if (res != null) {
                DataHolder deleted = null;
                // Work on a copy of the response
                JSONObject copy;
                try {
                    // The round trip through a string gives a copy, so later reads don't touch the
                    // caller's object.
                    copy = new JSONObject(res.toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    copy = null;
                }
                // If the copy can't be made, both results are reported as null.
                if (copy == null) {
                    ((DataSync) listener).onSynced(null, null);
                } else {
                    DataHolder updated = null;
                    try {
                        String dateUpdate = copy.getString("date_update");
                        JSONObject data = copy.getJSONObject("data");
                        DataHolder holder = new DataHolder();
                        holder.dateUpdate = dateUpdate;
                        // If "date_update" or "data" is missing, updated stays null while deleted
                        // is still parsed separately.
                        updated = DataHolder.fill(data, holder);
                    } catch (JSONException ignored) {
                    }
                    try {
                        // A missing "deleted" key leaves deleted as null; it doesn't cancel the
                        // updated part.
                        deleted = DataHolder.fill(copy.getJSONObject("deleted"), new DataHolder());
                    } catch (JSONException ignored) {
                    }
                    ((DataSync) listener).onSynced(updated, deleted);
                }
            } else {
                // A null response means the request failed; onFailure is optional.
                Runnable onFailure = ((DataSync) listener).onFailure;
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        }
    }

    @Override
    public final void onChanged(Object value) {
        RangeView view = (RangeView) listener0;
        int ignored = RangeView.mode;
        RangeView.Range range = view.range;
        // Redraws using the view's currently stored range rather than the observed value.
        view.showRange(range.start, range.end);
    }

    @Override
    public final void onDonePressed() {
        CheckPhoneNumberFragment.t((CheckPhoneNumberFragment) listener0);
    }

    @Override
    public final void onFailure(Exception e) {
        PhoneProviderResponseHandler.b((PhoneProviderResponseHandler) listener0, e);
    }

    @Override
    public final Object then(Task task) {
        return AuthUI.b((AuthUI) listener0, task);
    }
}

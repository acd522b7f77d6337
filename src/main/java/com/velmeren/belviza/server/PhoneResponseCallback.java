package com.velmeren.belviza.server;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;

import i7.OnSuccessListener;

/**
 * listener0 is a response handler for onSuccess but an exists-listener for b.
 */
public final class PhoneResponseCallback implements o2.q_2.a_2, OnSuccessListener {
    public final Object listener0;
    public final Object listener1;

    public PhoneResponseCallback(Object first, Object second) {
        listener0 = first;
        listener1 = second;
    }

    @Override
    public final void onSuccess(Object in) {
        PhoneProviderResponseHandler.a((PhoneProviderResponseHandler) listener0, (IdpResponse) listener1, (s8.d_2) in);
    }

    @Override
    public final void b() {
        ServerRequests.ExistsListener onChecked = (ServerRequests.ExistsListener) listener0;
        // A null listener makes the failure a no-op.
        if (onChecked != null) {
            onChecked.onError();
        }
    }
}

/*
 * Forwards a successful task result to LinkingSocialProviderResponseHandler.a, together with the
 * stored handler and callback.
 */
package app.auth.futures;

import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;

import com.google.android.gms.tasks.OnSuccessListener;

import s8.c_2;
import s8.d_2;

/**
 * Transmet le résultat de la connexion au gestionnaire de liaison du fournisseur social.
 */

public final class SocialLinkCallback implements OnSuccessListener {
    public final Object handler;
    public final Object callback;

    public SocialLinkCallback(Object handler, c_2 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object res) {
        // Both fields are held as Object and cast on each call, so a handler of another type, or a
        // res that is not a d_2, throws ClassCastException here.
        LinkingSocialProviderResponseHandler.a((LinkingSocialProviderResponseHandler) this.handler, (c_2) this.callback, (d_2) res);
    }
}

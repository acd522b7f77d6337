package app.belviza.fragments;

import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;

import tasks.FailureListener;

/**
 * Forwards a failed task to the social provider response handler; the handler passed in must be a
 * SocialProviderResponseHandler.
 */
public final class SocialFailureListener implements TaskCallbacks.FailureCallback,FailureListener {
    public SocialFailureListener(Object handler) {
        this.handler=handler;
    }
    public final Object handler;
    @Override()
    public final void onFailure(Exception ex){
        SocialProviderResponseHandler.d((SocialProviderResponseHandler)this.handler,ex);
    }

}

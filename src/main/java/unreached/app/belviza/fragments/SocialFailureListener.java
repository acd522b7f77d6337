package unreached.app.belviza.fragments;

import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;

import tasks.FailureListener;

/**
 * Forwards a failed task to the social provider response handler; the handler passed in must be a
 * SocialProviderResponseHandler.
 *
 * Roles of SocialFailureListener that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * handler is the compiled class's field; the class now serves the level list's row action as LevelRowAction.
 */
public final class SocialFailureListener implements TaskCallbacks.FailureCallback,FailureListener {

    @Override()
    public final void onFailure(Exception ex){
        SocialProviderResponseHandler.d((SocialProviderResponseHandler)this.handler,ex);
    }
}

package unreached.com.velmeren.belviza.server;

import com.firebase.ui.auth.viewmodel.email.EmailProviderResponseHandler;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Roles of MultiInfoResponseListener that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * callback is the compiled class's field; its get_multi_info role stays there.
 */
public final class MultiInfoResponseListener implements OnFailureListener {

  /**
   * callback must be an EmailProviderResponseHandler; the failure reaches it unchanged.
   */
  @Override
  public final void onFailure(Exception e) { EmailProviderResponseHandler.b((EmailProviderResponseHandler) this.callback, e); }
}

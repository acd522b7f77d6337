package unreached.app.listeners;

import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Callable;

import app.loading.LoadTask;

/**
 * Roles of MultiCallback that nothing in the app reaches; they need FirebaseUI Auth's internals, and a LoadTask that exists nowhere.
 * Kept out of the build (pom excludes unreached/**).
 *
 * kind and target are the compiled class's fields; its picker and qod_start roles stay there.
 */
public final class MultiCallback implements OnFailureListener, Callable {

    @Override
    public final void onFailure(Exception exception) {
        SocialProviderResponseHandler.handleFailure((SocialProviderResponseHandler) this.target, exception);
    }

    @Override
    public final Object call() {
        ((LoadTask) this.target).worker.execute();
        return null;
    }
}

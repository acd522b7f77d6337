package unreached.app.dataload;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.velmeren.belviza.R;

import app.listeners.WelcomeCallback;
import app.config.AppConfig;
import app.util.BundleHolder;
import app.util.ErrorListener;

/*
 * Roles of ErrorToaster that nothing in the app reaches; they need a BundleHolder, an ErrorListener
 * and a ConnectedListener that exist nowhere, and nothing builds an ErrorToaster on such an owner
 * (TaskRunnable builds it on the UserLoadCallback whose push token is fetched).
 * Kept out of the build (pom excludes unreached/**).
 */
// Hands a bundle to the holder's callback, or toasts an_error_occured for the owner's context.
final public class ErrorToaster implements AppConfig.TokenCallback, ErrorListener, app.util.ConnectedListener {
    /**
     * The owner's needed type depends on the method: onCompleted needs a BundleHolder, showError a
     * WelcomeCallback.
     */

    @Override
    public void onCompleted(Bundle savedInstanceState) {
        ((BundleHolder) owner).callback.onCompleted(savedInstanceState);
    }

    /**
     * Needs the owner to be a WelcomeCallback with a non-null context; otherwise the cast or the
     * string lookup throws.
     */
    @Override
    public void showError() {
        WelcomeCallback offerView = ((WelcomeCallback) owner);
        Context context = offerView.context;
        // The application context is used for the toast, and the text is resolved through the
        // owner's context.
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.an_error_occured), Toast.LENGTH_LONG).show();
    }
}

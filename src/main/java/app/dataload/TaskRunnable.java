/*
 * Runs one of two jobs chosen by kind. Kind 0 sends the push token for a UserLoadCallback's user;
 * any other kind refreshes a QodPresentationFragment's countdown. UserLoadCallback runs kind 0 on
 * a single-thread executor.
 */
package app.dataload;

import app.auth.ui.AppConfig;
import com.velmeren.belviza.qod.ui.QodPresentationFragment;
import com.velmeren.belviza.server.ServerRequests;
import com.google.firebase.messaging.FirebaseMessaging;

//   0 = send the push token for the loaded user, otherwise QodPresentationFragment refreshCountdown()
final public class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Object target = this.target;
        switch (kind) {
            case 0:
                UserLoadCallback host = (UserLoadCallback) target;

                ErrorToaster errorToaster = new ErrorToaster(host);

                String id = AppConfig.pushToken;
                // A token already held in AppConfig.pushToken is sent right away together with
                // AppConfig.token. Otherwise the token is requested from FirebaseMessaging, and
                // the success result goes to a PickerCallback.
                if (id != null) {
                    ServerRequests.updateTokenPush(host.activity.getApplicationContext(), AppConfig.token, id);
                } else FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new PickerCallback(errorToaster));
                break;

            default:
                ((QodPresentationFragment) target).refreshCountdown();
        }
    }
}

package unreached.app.listeners;

import com.firebase.ui.auth.util.data.AuthOperationManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import oa.m0_2;

/**
 * Roles of MultiplayerResponseHandler that nothing in the app reaches; they need FirebaseUI Auth's and Firebase Messaging's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * target is the compiled class's field; its server-answer and sign-out roles stay there.
 */
public final class MultiplayerResponseHandler implements Continuation, OnSuccessListener {

	/**
	 * target must be an s8.c_2 for then() and a FirebaseMessaging for onSuccess().
	 */
	@Override
	public final Object then(Task task) {
		s8.c_2 meta = (s8.c_2) target;

		return AuthOperationManager.a(meta, task);
	}

	@Override
	public final void onSuccess(Object result) {
		FirebaseMessaging messaging = (FirebaseMessaging) target;
		m0_2 token = (m0_2) result;

		com.google.firebase.messaging.a_2 n = FirebaseMessaging.n;

		// messaging.e() is checked first, so token.h.a() is read only when it holds.
		if (messaging.e() && ((token.h.a() != null))) {
			boolean g;

			// The flag is read under the token's lock, while h(0L) is called after the lock is
			// released.
			synchronized (token) {
				g = token.g;
			}

			if (!g) {
				token.h(0L);
			}
		}
	}
}

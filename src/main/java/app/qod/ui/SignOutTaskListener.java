package app.qod.ui;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;

import i7.Task;

import n9.n0_2;

public final class SignOutTaskListener implements i7.d_2, i7.f_2 {
    public final Object target;

    public SignOutTaskListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onSuccess(Object obj) {
        n0_2.a_2 callback = (n0_2.a_2) this.target;
        String token = ((q8.a_2) obj).a();
        n9.f_2 handler = (n9.f_2) callback;
        handler.a(token);
    }

    @Override
    public final void e(Task task) {
        QODWelcomeActivity qODWelcomeActivity = (QODWelcomeActivity) this.target;
        int i = QODWelcomeActivity.defaultValue;
        qODWelcomeActivity.getClass();
        ServerRequests.lastResponse = null;
        ServerRequests.pendingFlags = null;
        Toast.makeText(qODWelcomeActivity.getApplicationContext(), R.string.bye, 1).show();
        qODWelcomeActivity.finish();
    }
}

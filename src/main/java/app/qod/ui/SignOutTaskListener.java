package app.qod.ui;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignOutTaskListener implements OnCompleteListener<Void> {
    public final Object target;

    public SignOutTaskListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        QODWelcomeActivity qODWelcomeActivity = (QODWelcomeActivity) this.target;
        int i = QODWelcomeActivity.defaultValue;
        qODWelcomeActivity.getClass();
        ServerRequests.lastResponse = null;
        ServerRequests.checkedNames = null;
        Toast.makeText(qODWelcomeActivity.getApplicationContext(), R.string.bye, 1).show();
        qODWelcomeActivity.finish();
    }
}

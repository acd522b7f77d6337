package app.qod;

import i9.f_2;
import i9.l_2;

public final class QodStateStore {
    public static QodStateObserver listener;

    public QodStateStore(){

    }

    /**
     * This does nothing until the static listener is set. The data is read from
     * users/<uid>/qod/state.
     */
    public static void observeState(String userUid) {
        l_2 loader = f_2.a().b("users").c(userUid).c("qod").c("state");
        if(listener != null)loader.b(listener);
    }

    public interface StateListener {

    }
}

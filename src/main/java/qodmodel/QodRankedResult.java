package qodmodel;

import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.velmeren.belviza.users.login.User;

/** A player with his question-of-the-day result, as in the home screen's top lists. */
public class QodRankedResult {
    public final User user;
    public final QODJoueurResult result;

    /**
     * Both values are stored as passed, null included.
     */
    public QodRankedResult(User user, QODJoueurResult result) {
        this.user = user;
        this.result = result;
    }
}

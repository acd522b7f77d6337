/*
 * Runs one of two jobs chosen by kind, with first and second holding that job's objects, which
 * each branch casts to the types it needs. Kind 0 reads every carton row from the local database.
 * It calls unblockIfExpired on each entry, saves them back, reports progress 90 then 100, shows
 * the main menu, may preload a rewarded ad, then schedules an overlay hider and sets up content.
 * Any other kind hides the answer view whose index matches a question result's repOut in a
 * question fragment.
 */
package app.dataload;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.room.RoomSQLiteQuery;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.multiplayer.objects.match.MatchState;
import com.velmeren.belviza.ui.QuestionFragment;

import app.belviza.fragments.BaseQuizActivity;
import com.google.android.gms.ads.AdRequest;
import app.database.dao.DatabaseQueries;
import app.database.dao.BelviZaDaoImpl;
import com.google.android.gms.ads.rewarded.RewardedAd;
import app.model.AttemptLimiter;
import quiz.Answer;
import views.AnswerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The three fields are set once in the constructor, and what first and second must be depends
 * entirely on kind.
 */
public final class DispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // For kind 0, first must be both a MenuMarker and a BaseQuizActivity, and
                    // second a Context; any other type throws ClassCastException here.
                    MenuBuilder.MenuMarker listener = (MenuBuilder.MenuMarker) first;
                    Context ctx = (Context) second;
                    BaseQuizActivity quiz = (BaseQuizActivity) listener;
                    quiz.postOnMain(90);
                    // getDatabase is called for its effect before DatabaseQueries.db is read on
                    // the next line.
                    DatabaseQueries.getDatabase(ctx);
                    BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
                    int i = 0;
                    // The query has no bind arguments, hence the count 0; an acquired
                    // RoomSQLiteQuery must be released, which the finally block does.
                    RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM carton", 0);
                    Cursor cursor = dao.__db.query(sqlQuery);
                    ArrayList<AttemptLimiter> cartons;
                    try {
                        // getColumnIndexOrThrow throws if a column is missing, before any row is
                        // read; the finally block still closes the cursor and releases the query.
                        int nameIndex = cursor.getColumnIndexOrThrow("toto");
                        int yellowIndex = cursor.getColumnIndexOrThrow("nb_jaune");
                        int redIndex = cursor.getColumnIndexOrThrow("nb_rouge");
                        int suspendedIndex = cursor.getColumnIndexOrThrow("is_suspendu");
                        int suspensionEndIndex = cursor.getColumnIndexOrThrow("time_suspension_finish");
                        cartons = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            int yellow = cursor.getInt(yellowIndex);
                            int red = cursor.getInt(redIndex);
                            // The flag is stored as an integer, and any nonzero value counts as
                            // suspended.
                            boolean suspended = cursor.getInt(suspendedIndex) != 0;
                            long suspensionEnd = cursor.getLong(suspensionEndIndex);
                            AttemptLimiter entry = new AttemptLimiter(yellow, red, suspensionEnd, suspended);
                            entry.label = cursor.getString(nameIndex);
                            cartons.add(entry);
                        }
                    } finally {
                        cursor.close();
                        sqlQuery.release();
                    }
                    // i was declared as 0 above; each entry is updated by unblockIfExpired before
                    // it is copied, so the saved array holds updated entries in query order, and
                    // an empty table saves an empty array.
                    AttemptLimiter[] cartonArray = new AttemptLimiter[cartons.size()];
                    for (; i < cartons.size(); i++) {
                        cartons.get(i).unblockIfExpired();
                        cartonArray[i] = cartons.get(i);
                    }
                    DatabaseQueries.saveCartons(ctx, cartonArray);
                    quiz.postOnMain(100);
                    quiz.showMainMenu();
                    // getCarton may return null, so the ad check below tests for it first.
                    AttemptLimiter carton = DatabaseQueries.getCarton(quiz);
                    // A rewarded ad is preloaded only when fewer than three attempts remain and
                    // none is already held.
                    if (carton != null && carton.remainingAttempts() < 3) {
                        MyApplication app = quiz.app;
                        // No new load is started while the application already holds a rewarded
                        // ad.
                        if (app.rewardedAd == null) {
                            RewardedAd.load(app, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new RewardedAdLoadCallback(app));
                        }
                    }
                    // new Handler() binds to the calling thread's Looper, so this branch must run
                    // on a thread that has one; the hider runs 300 ms later, after setupContent
                    // has already run.
                    new Handler().postDelayed(new InitOverlayHider(quiz), 300L);
                    quiz.setupContent();
                    return;
                }
            default:
                {
                    // This branch handles every kind other than 0; first must be a
                    // QuestionFragment and second a ResultatQuestion.
                    QuestionFragment fragment = (QuestionFragment) this.first;
                    MatchState.ResultatQuestion res = (MatchState.ResultatQuestion) this.second;
                    int repOut = res.repOut;
                    // Only the first proposition whose index equals repOut is handled, because of
                    // the break below; if none matches, nothing changes.
                    for (Answer answer : fragment.getQuestion().propositions) {
                        if (answer.index != repOut) {
                            continue;
                        }
                        // A null view map or an answer with no view is skipped without error.
                        HashMap<Answer, AnswerView> answerViews = fragment.getPropositionsLayout().answerViews;
                        if (answerViews != null) {
                            View av = answerViews.get(answer);
                            if (av != null) {
                                // View.INVISIBLE keeps the answer's layout space.
                                av.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    }
                    return;
                }
        }
    }
}

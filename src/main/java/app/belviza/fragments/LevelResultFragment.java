/*
 * Shows a finished level's outcome: score against target, title, yellow and red card counts, and a
 * retry or next button. Creating the view reloads the menu entry from the database. On a passed
 * level not yet processed it raises the entry's reached position, saves it in a Room transaction,
 * logs level_up, plays a sound and may announce a cup win. The attempt limiter loaded in onCreate
 * decides the suspension or warning text, and onPause stops the sounds this screen started.
 */
package app.belviza.fragments;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.qod.ui.FlagClickListener;
import app.qod.ui.ClubClickListener;
import app.database.dao.DatabaseQueries;
import app.database.dao.BelviZaDaoImpl;
import app.model.AttemptLimiter;
import app.model.MenuEntry;
import quiz.Level;
import quiz.MenuSelectedListener;
import app.helpers.UiHelpers;
import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.view.MyButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import androidx.room.RoomDatabase;

import java.util.Iterator;

public class LevelResultFragment extends Fragment {

    /**
     * Guards the pass handling in onCreateView, so a view recreated for the same fragment instance
     * does not save, log or play the sound a second time.
     */
    public boolean resultProcessed;
    public Level level;
    public Level nextLevel;
    public AttemptLimiter myStats;
    public TextView redCardsView;
    public TextView yellowCardsView;
    public MyButton actionButton;
    public TextView messageView;
    /**
     * True shows a retry button wired to ClubClickListener; false shows a next button wired to
     * FlagClickListener.
     */
    public boolean retryAvailable;
    /**
     * Set when this view announced a cup win; it then keeps the suspension and warning texts from
     * replacing that message.
     */
    public boolean cupWon;

    public MenuSelectedListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MenuSelectedListener) {
            this.listener = (MenuSelectedListener) context;

        } else {
            // Attaching to a host that does not implement MenuSelectedListener fails at once
            // instead of on a later listener call.
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnMenuSelectedListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "level" argument must be a serialized Level, and getArguments() must be non-null or
        // this line throws.
        this.level = (Level) getArguments().getSerializable("level");
        this.myStats = DatabaseQueries.getCarton(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.level_result_layout, container, false);
        MyButton menuButton = view.findViewById(R.id.level_result_show_menu);
        this.actionButton = view.findViewById(R.id.level_result_retry_next);
        this.messageView = view.findViewById(R.id.level_result_text_message);

        TextView titleView = view.findViewById(R.id.level_result_titre);
        TextView targetView = view.findViewById(R.id.level_result_objectif);
        TextView resultLabelView = view.findViewById(R.id.level_result_reponses_text);
        TextView resultView = view.findViewById(R.id.level_result_reponses);
        TextView numberView = view.findViewById(R.id.level_result_nb_questions);
        this.yellowCardsView = view.findViewById(R.id.level_result_jaune);
        this.redCardsView = view.findViewById(R.id.level_result_rouge);

        // The shown target is two less than requiredAnswers; for example requiredAnswers 12
        // displays 10.
        targetView.setText(String.valueOf(level.requiredAnswers - 2));
        numberView.setText(String.valueOf(level.questions.size()));

        FragmentActivity activity = getActivity();

        String warning = null;
        String retryLabel = getString(R.string.retry);
        titleView.setText(MenuEntry.resolveTitle(activity, level.entry) + " " + Level.getSubtitle(activity, level));
        resultView.setText(String.valueOf(level.correctCount()));
        // The icon beside the score follows isPassed: a check on a pass, an error mark otherwise.
        int drawable = level.isPassed() ? R.drawable.ic_check_petit : R.drawable.ic_error;

        resultView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        menuButton.setContent(R.drawable.ic_menu, getString(R.string.menu));

        // Built from the entry as passed in, before the reload below; only its index is used, in
        // the retry tests.
        this.nextLevel = new Level(this.level.entry, this.level.index + 1);
        // Retry is offered when the next level lies beyond the reached position or at or past
        // order. With index 3, position 4 and order 5, next index 4 passes neither test, so Next
        // is shown; with position 3 it would be Retry.
        this.retryAvailable = ((this.nextLevel.index > this.level.entry.position) || (this.nextLevel.index >= this.level.entry.order));

        menuButton.setBackgroundColor(Color.TRANSPARENT);

        // Reload the menu entry from the database
        Context context = getContext();
        MenuEntry storedEntry = this.level.entry;
        DatabaseQueries.getDatabase(context);
        BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // level.entry becomes the stored row found by the old entry's type and argument, so
        // position and order below are the persisted values.
        this.level.entry = dao.getNiveauByTypeAndInfo(storedEntry.type, storedEntry.argument);

        if (!this.level.isPassed()) {
            resultLabelView.setText(R.string.level_failed);

        } else {
            resultLabelView.setText(R.string.congratulations);

            if (!resultProcessed) {
                MenuEntry menuEntry = level.entry;
                // Taken before position changes, so the cup message below shows only on the pass
                // that first makes position equal order.
                boolean cupWonBefore = (menuEntry.order > 0) && (menuEntry.position == menuEntry.order);
                boolean win = false;
                // Passing the highest reached level unlocks the next one
                if (level.isPassed() && menuEntry.type.equals(level.entry.type)) {
                    if (level.index >= menuEntry.position) {
                        // For example, passing index 4 while position is 4 sets position to 5 and
                        // counts as a level up.
                        menuEntry.position = level.index + 1;
                        win = true;
                    }
                }

                if (win) {
                    FirebaseAnalytics.getInstance(getContext()).logEvent("level_up", null);
                }

                // Recomputed with the raised position so a just-unlocked level offers Next. With
                // index 4 passed, position now 5 and order 8, next index 5 is neither above 5 nor
                // at 8, so Next is shown.
                this.retryAvailable = this.nextLevel.index > this.level.entry.position || this.nextLevel.index >= this.level.entry.order;

                Context saveContext = getContext();
                MenuEntry[] entries = {this.level.entry};
                DatabaseQueries.getDatabase(saveContext);
                BelviZaDaoImpl daoImpl = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
                RoomDatabase database = daoImpl.__db;
                // The single entry is written through the DAO's update adapter in a transaction;
                // endTransaction in finally commits only after setTransactionSuccessful, so a
                // throw from handleMultiple rolls the write back.
                database.beginTransaction();
                try {
                    daoImpl.menuEntryUpdateAdapter.handleMultiple(entries);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                if (menuEntry.order > 0 && menuEntry.position == menuEntry.order && !cupWonBefore) {
                    this.messageView.setVisibility(View.VISIBLE);
                    this.messageView.setText(R.string.you_have_won_the_cup);
                    this.cupWon = true;

                } else {

                    this.messageView.setVisibility(View.GONE);
                }

                // The completion sound plays only on the first processing of a pass, never on a
                // failed level.
                UiHelpers.play(getContext(), R.raw.level_complete);
            }

            // Only a passed level is marked processed; a failed one runs none of the saving above,
            // so it has nothing to guard.
            resultProcessed = true;
        }

        if (retryAvailable) {
            this.actionButton.setContent(R.drawable.retry, retryLabel);
            this.actionButton.setOnClickListener(new ClubClickListener(this, 1));

        } else {
            this.actionButton.setContent(R.drawable.ic_play, getString(R.string.next));
            this.actionButton.setOnClickListener(new FlagClickListener(this, 1));
        }

        this.actionButton.setBackgroundColor(Color.TRANSPARENT);

        // Yellow shows the limiter's attempts, red its failures.
        this.yellowCardsView.setText(String.valueOf(this.myStats.attempts));
        this.redCardsView.setText(String.valueOf(this.myStats.failures));

        // A blocked player gets the suspension text with a warning icon, unless a cup win message
        // already occupies the view.
        if (this.myStats.blocked) {
            if (!this.cupWon) {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
                this.messageView.setText(getString(R.string.you_are_supended));
            }
        } else {
            int remaining = this.myStats.remainingAttempts();

            if (!this.cupWon) {
                // One remaining attempt warns of the next yellow card and two of the next red; any
                // other count sets empty text and leaves the view's visibility unchanged.
                warning = remaining == 1 ? getString(R.string.banned_next_yellow) : remaining == 2 ? getString(R.string.banned_next_red) : "";
                this.messageView.setText(warning);

                if (remaining == 1 || remaining == 2) {
                    this.messageView.setVisibility(View.VISIBLE);
                    this.messageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
                }
            }
        }

        // The menu button is hidden on every view creation, after its content and background have
        // been set.
        menuButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each still-playing player is stopped and released; an IllegalStateException from one is
        // swallowed so the loop goes on to the rest.
        Iterator<UiHelpers.PlayingSound> iterator = UiHelpers.activeSounds.iterator();

        while (true) {
            try {
                if (!iterator.hasNext()) {
                    break;
                }

                UiHelpers.PlayingSound gameEntry = iterator.next();
                MediaPlayer mediaPlayer = gameEntry.player;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            } catch (IllegalStateException ignore) {

            }
        }

        // The shared list is emptied afterwards, dropping players that were not playing along with
        // the released ones.
        UiHelpers.activeSounds.clear();
    }
}

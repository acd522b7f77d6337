/*
 * Shows a level's introduction before play: title, image and subtitle, a description chosen by the
 * menu entry type, question count, required answers and a warning when few attempts remain. The
 * play button gets a FilterClickListener built on this fragment. The AttemptLimiter loaded in
 * onCreate supplies the remaining attempt count. Last, it observes the stored Niveau rows for the
 * entry through a Room LiveData bound to the view lifecycle, passing updates to a
 * TypePerfLineParser built on this fragment.
 */
package app.belviza.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LifecycleOwner;

import app.database.dao.DatabaseQueries;
import app.database.dao.BelviZaDaoImpl;
import app.database.dao.NiveauLiveData;
import app.dataload.TypePerfLineParser;
import app.dataload.ResourceResolver;
import app.listeners.FilterClickListener;
import app.model.AttemptLimiter;
import app.model.Championship;
import app.model.Club;
import app.model.MenuEntry;
import quiz.Level;
import quiz.MenuSelectedListener;
import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.view.MyButton;
import androidx.room.RoomSQLiteQuery;

public class LevelStartFragment extends Fragment {

    public boolean hasStarted;

    public Level level;
    /**
     * Held as fields, unlike the other views; onCreateView only looks them up and sets no text on
     * them.
     */
    public TextView redCardsView;
    public TextView yellowCardsView;

    public MenuSelectedListener listener;
    public AttemptLimiter myStats;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MenuSelectedListener)) {
            // A host that does not implement MenuSelectedListener fails at attach time, before
            // loadAd or any other listener call can be reached.
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnMenuSelectedListener"));
        }
        this.listener = (MenuSelectedListener) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "level" argument must be a serialized Level; a missing arguments bundle makes this
        // line throw.
        this.level = (Level) getArguments().getSerializable("level");
        this.myStats = DatabaseQueries.getCarton(getContext());
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.level_start_layout, container, false);

        MyButton button = view.findViewById(R.id.level_start_button);
        TextView titleView = view.findViewById(R.id.level_start_titre);
        ImageView imageTitleView = view.findViewById(R.id.level_start_image_titre);
        TextView subTitleView = view.findViewById(R.id.level_start_sous_titre);
        TextView warningMessageView = view.findViewById(R.id.level_start_comment);
        TextView descriptionTextView = view.findViewById(R.id.level_start_description);
        TextView numberOfQuestionsView = view.findViewById(R.id.level_start_nb_questions);
        TextView jokerPriceView = view.findViewById(R.id.level_start_prix_joker);
        this.yellowCardsView = view.findViewById(R.id.level_start_mycartonjaune);
        this.redCardsView = view.findViewById(R.id.level_start_mycartonrouge);
        TextView requiredAnswerView = view.findViewById(R.id.level_start_required_answer);

        button.setOnClickListener(new FilterClickListener(this, 2));
        titleView.setText(MenuEntry.resolveTitle(getContext(), this.level.entry));
        imageTitleView.setImageResource(MenuEntry.resolveDrawableId(getContext(), this.level.entry));
        subTitleView.setText(Level.getSubtitle(getContext(), this.level));

        jokerPriceView.setVisibility(View.GONE);
        jokerPriceView.setText("5");

        Context context = getContext();
        MenuEntry menuEntry = this.level.entry;

        // An unmatched type leaves the description empty. CONF and TOP_CONF format the raw
        // argument, PAYS the country name resolved from it, while TOP and CLUB look up a
        // championship or club by the argument.
        String description = "";
        if ("MONDE".equals(menuEntry.type)) {
            description = context.getString(R.string.top_world_players);

        } else if ("CONF".equals(menuEntry.type)) {
            description = String.format(context.getString(R.string.x_players), menuEntry.argument);

        } else if ("TOP".equals(menuEntry.type)) {
            Championship championship = DatabaseQueries.getChampionship(context, menuEntry.argument);
            description = String.format(context.getString(R.string.players_who_have_played_in_x), ResourceResolver.labelWithCountry(context, championship));

        } else if ("TOP_CONF".equals(menuEntry.type)) {
            description = String.format(context.getString(R.string.x_players), menuEntry.argument);

        } else if ("PAYS".equals(menuEntry.type)) {
            description = String.format(context.getString(R.string.x_players), ResourceResolver.countryName(context, menuEntry.argument));

        } else if ("CLUB".equals(menuEntry.type)) {
            Club club = DatabaseQueries.getClubByIdText(context, menuEntry.argument);
            // A club that is not found puts an empty name into the format rather than throwing.
            description = String.format(context.getString(R.string.players_who_have_played_in_x), club != null ? club.name : "");
        }

        descriptionTextView.setText(description);

        String warning = "";
        // One remaining attempt warns of the next yellow card and two of the next red; other
        // counts leave the text empty and add no icon.
        int attemptsLeft = this.myStats.remainingAttempts();
        if (attemptsLeft == 1) {
            warning = getString(R.string.banned_next_yellow);
        } else if (attemptsLeft == 2) {
            warning = getString(R.string.banned_next_red);
        }

        warningMessageView.setText(warning);

        if (attemptsLeft == 1 || attemptsLeft == 2) {
            warningMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
            // Besides the warning text, the host preloads a rewarded ad whenever one or two
            // attempts remain, so that one is ready should the next card suspend the player.
            this.listener.loadAd();
        }

        numberOfQuestionsView.setText(String.valueOf(this.level.questions.size()));
        // Shown as two less than requiredAnswers, matching the target on the result screen; for
        // example 12 displays 10.
        requiredAnswerView.setText(String.valueOf(this.level.requiredAnswers - 2));

        button.setContent(R.drawable.ic_play, getString(R.string.play));
        button.setBackgroundColor(Color.TRANSPARENT);
        Context applicationContext = getContext();

        // Observe the stored Niveau rows of this menu entry
        MenuEntry queryEntry = this.level.entry;
        DatabaseQueries.getDatabase(applicationContext);
        BelviZaDaoImpl daoImpl = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        String type = queryEntry.type;
        // The two placeholders are bound in order, type first and argument second. A null field is
        // bound as SQL NULL, and since = never matches NULL, such an entry selects no rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Niveau WHERE niveauType = ? AND niveau_info = ?", 2);
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        String argument = queryEntry.argument;
        if (argument == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, argument);
        }
        // The LiveData computes on the DAO's query executor. Observing with the view lifecycle
        // owner ends delivery when the view is destroyed, so each recreated view registers a fresh
        // observer.
        ComputableLiveData niveauLiveData = new NiveauLiveData(daoImpl, daoImpl.__db.getQueryExecutor(), query);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        TypePerfLineParser observer = new TypePerfLineParser(this);
        niveauLiveData.getLiveData().observe(viewLifecycleOwner, observer);

        return view;
    }
}

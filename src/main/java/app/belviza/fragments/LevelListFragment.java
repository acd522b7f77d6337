/*
 * Shows the levels of one world and level key, read from the "niveau" argument, in a RecyclerView
 * whose adapter shares the items list created in onCreateView. The list is reloaded through
 * loadLevels in two cases: on every onResume, and whenever a Room LiveData holding the summed
 * nb_level_passed of all Niveau rows emits. loadLevels runs a NiveauChildrenLoader on a background
 * thread, and the loader gets a main-looper Handler and a CountryCsvCollector bound to this
 * fragment. Back navigation follows the parentType and parentArgument of the state field, which
 * this class reads but never assigns.
 */
package app.belviza.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;

import app.database.dao.BelviZaDaoImpl;
import app.database.dao.DatabaseQueries;
import app.database.dao.NiveauChildrenLoader;
import app.database.dao.NiveauFirstIntLiveData;
import app.model.MenuEntry;
import callbacks.CountryCsvCollector;
import decoration.SpaceItemDecoration;
import quiz.BackHandlingFragment;
import quiz.Level;
import quiz.MenuSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LevelListFragment extends Fragment implements BackHandlingFragment {

    public RecyclerView recyclerView;
    public TextView titleView;
    public ImageView titleImageView;
    public MenuSelectedListener listener;
    public NiveauAdapter adapter;

    /**
     * Same list instance handed to the adapter; it is replaced each time the view is recreated.
     */
    public ArrayList<LevelListItem> items;
    /**
     * Set whenever loadLevels sees a new key or a null state; this class never resets it.
     */
    public boolean reloadNeeded;
    public LevelKey level;
    /**
     * While this is null, every loadLevels call flags a reload and canGoBack returns false.
     */
    public MenuEntry state;

    /**
     * Declares no methods.
     */
    public interface LevelAction
    {

    }

    /**
     * One row of the level list: kind 1 is a playable level with score and stars, kind 2 carries a
     * Level payload and may be a header.
     */
    public static final class LevelListItem
    {
        public final boolean header;
        public final int kind;
        public final String label;
        public final int number;
        /**
         * Score, stars, passed and levelKey are filled only by the kind-1 constructor; kind-2 rows
         * keep 0, false and null.
         */
        public int score;
        public int stars;
        public Level payload;
        public boolean passed;
        public LevelKey levelKey;

        public LevelListItem(String label, int number,LevelKey levelKey, int stars, boolean passe, int score) {
            this.kind=1;
            this.label=label;
            this.number=number;
            this.levelKey=levelKey;
            this.passed=passe;
            this.stars=stars;
            this.score=score;
            this.header=false;
        }
    /**
     * Kind-2 rows always have number 0 and no levelKey.
     */
    public LevelListItem(String label, Level payload, boolean header) {
        this.kind=2;
        this.label=label;
        this.number=0;
        this.payload=payload;
        this.header=header;
    }
}
    /**
     * Serializable so it can travel in the fragment's argument Bundle under "niveau".
     */
    public static final class LevelKey implements Serializable
    {
        public final String world;
        public final String level;

        public LevelKey(String world, String level) {
            this.world = world;
            this.level = level;
        }

        @Override
        public boolean equals(Object obj) {
            // Also rejects null, since instanceof is false for null.
            if(!(obj instanceof LevelKey))return false;
            LevelKey c=(LevelKey) obj;
            return world.equals(c.world) && level.equals(c.level);
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MenuSelectedListener, or attaching fails with a
        // RuntimeException.
        if (!(context instanceof MenuSelectedListener)) {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnMenuSelectedListener"));
        }
        listener = (MenuSelectedListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with a LevelKey under "niveau", because onResume
        // dereferences level.
        level=(LevelKey) getArguments().getSerializable("niveau");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.liste_niveau_layout, container, false);
        recyclerView = rootView.findViewById(R.id.liste_niveau_recycler_view);
        titleView = rootView.findViewById(R.id.liste_niveau_titre);
        titleImageView = rootView.findViewById(R.id.liste_niveau_image_titre);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The item_separation dimension is applied as spacing between rows.
        int spacing = getResources().getDimensionPixelSize(R.dimen.item_separation);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing));

        items= new ArrayList<>();
        // The adapter keeps a reference to items, plus a LevelRowAction that points back to this
        // fragment.
        adapter = new NiveauAdapter(getContext(), items, new LevelRowAction(this));

        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each return to the foreground, so progress made on other screens shows up.
        loadLevels(level.world, level.level);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before reading DatabaseQueries.db below.
        DatabaseQueries.getDatabase(getContext());
        BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
        // Total number of passed levels over all Niveau rows
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(nb_level_passed) as num FROM Niveau ", 0);
        // The sum query runs on Room's query executor rather than the main thread.
        ComputableLiveData<Integer> passedLevelsData = new NiveauFirstIntLiveData(dao, dao.__db.getQueryExecutor(), query);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // A change in the passed levels reloads the list.
        Observer<Integer> callback = passed -> loadLevels(level.world, level.level);
        // Bound to the view lifecycle, so updates stop once the view is destroyed; the first value
        // can trigger a load alongside the one from onResume.
        passedLevelsData.getLiveData().observe(viewLifecycleOwner, callback);
    }

    public void loadLevels(String worldName, String levelName) {
        // Example: with level ("w","a") and a call for ("w","b"), reloadNeeded becomes true and
        // level becomes ("w","b"). A call for ("w","a") with a non-null state leaves both
        // unchanged. Either way, level equals the requested key afterwards.
        if(level==null || state==null || !level.world.equals(worldName) || !level.level.equals(levelName)){
            reloadNeeded=true;
            level = new LevelKey(worldName, levelName);
        }

        NiveauChildrenLoader loader = new NiveauChildrenLoader(getContext(), level, new Handler(Looper.getMainLooper()), new CountryCsvCollector(this));
        // Loading runs off the main thread; the main-looper Handler brings results back to the UI.
        // Each call creates a new executor, shut down once the loader is queued.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(loader);
        // shutdown lets the queued loader finish and then ends the thread; this call does not wait
        // for the loader.
        executor.shutdown();
    }

    /**
     * Check whether there is a navigation level above the current one
     *
     * @return true if the current entry is not the main page
     */
    @Override
    public boolean canGoBack()
    {
        // A null state counts as having no level above.
        return state!=null && !"MAIN".equals(state.parentType);
    }

    @Override
    public void goBack() {
        // parentType is used as the world and parentArgument as the level, and state must be
        // non-null, so callers check canGoBack first.
        loadLevels(state.parentType, state.parentArgument);
    }
}

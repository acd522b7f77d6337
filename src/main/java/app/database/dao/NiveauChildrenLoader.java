/*
 * Builds the list shown for one menu level and hands it to the UI through a Handler. run first
 * resolves the entry for the level key, then branches. An entry with order 0 lists its child
 * Niveau rows, each with a completion percentage. Any other entry lists one Level item per index.
 * The entry and its items are wrapped in NiveauWithItems and posted to the handler, where
 * NiveauUiUpdater applies them to the fragment behind niveauUpdater.
 */
package app.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.velmeren.belviza.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.belviza.fragments.LevelListFragment;
import app.model.MenuEntry;
import callbacks.CountryCsvCollector;
import quiz.Level;
import androidx.room.RoomSQLiteQuery;

public final class NiveauChildrenLoader implements Runnable {
    public final Context context;
    public final LevelListFragment.LevelKey levelKey;
    public final Handler handler;
    public final NiveauUpdater niveauUpdater;

    @Override
    public final void run() {
        Context context = this.context;
        // Without a context or a key, nothing is loaded and nothing is posted, so the fragment
        // keeps its current items.
        if (context == null || this.levelKey == null) {
            return;
        }
        MenuEntry menuEntryByPath = DatabaseQueries.getEntry(context, this.levelKey.world, this.levelKey.level);
        ArrayList<LevelListFragment.LevelListItem> items = new ArrayList<>();
        if (menuEntryByPath.order == 0) {
            DatabaseQueries.getDatabase(context);
            BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
            // Selects this entry's children: rows whose parent type and info equal the entry's own
            // type and argument. A null type or argument is bound as NULL and matches no row.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Niveau WHERE niveau_parent_type = ? AND niveau_parent_info = ?", 2);
            String type = menuEntryByPath.type;
            if (type == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, type);
            }
            String argument = menuEntryByPath.argument;
            if (argument == null) {
                query.bindNull(2);
            } else {
                query.bindString(2, argument);
            }
            Cursor cursor = dao.__db.query(query);
            ArrayList children;
            try {
                int niveauTypeColumn = cursor.getColumnIndexOrThrow("niveauType");
                int niveauInfoColumn = cursor.getColumnIndexOrThrow("niveau_info");
                int niveauParentTypeColumn = cursor.getColumnIndexOrThrow("niveau_parent_type");
                int niveauParentInfoColumn = cursor.getColumnIndexOrThrow("niveau_parent_info");
                int nbLevelColumn = cursor.getColumnIndexOrThrow("nb_level");
                int nbLevelPassedColumn = cursor.getColumnIndexOrThrow("nb_level_passed");
                int nomColumn = cursor.getColumnIndexOrThrow("nom");
                int drawableIdColumn = cursor.getColumnIndexOrThrow("drawableId");
                int rightDrawableIdColumn = cursor.getColumnIndexOrThrow("rightDrawableId");
                // The list is sized from the row count; the cursor starts before the first row, so
                // moveToNext visits every row.
                children = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    children.add(new MenuEntry(cursor.getString(niveauTypeColumn), cursor.getString(niveauInfoColumn), cursor.getString(niveauParentTypeColumn), cursor.getString(niveauParentInfoColumn), cursor.getInt(nbLevelColumn), cursor.getInt(nbLevelPassedColumn), cursor.getString(nomColumn), cursor.getInt(drawableIdColumn), cursor.getInt(rightDrawableIdColumn)));
                }
            } finally {
                cursor.close();
                query.release();
            }
            // Sorts by order, largest first, so children with the most levels come first and
            // order-0 groups come last; Collections.sort is stable, so ties keep the query's
            // order.
            Collections.sort(children, new NiveauRankComparator());
            Iterator it = children.iterator();
            while (it.hasNext()) {
                MenuEntry menuEntry = (MenuEntry) it.next();
                String title = MenuEntry.resolveTitle(context, menuEntry);
                int drawableId = MenuEntry.resolveDrawableId(context, menuEntry);
                LevelListFragment.LevelKey levelKey = new LevelListFragment.LevelKey(menuEntry.type, menuEntry.argument);
                int order = menuEntry.order;
                // Truncated percentage of levels passed: position 1 of order 3 gives 33, and 12 of
                // 12 gives 100. Groups with order 0 get 0, which avoids dividing by zero.
                int position = order > 0 ? (int) ((float) menuEntry.position / order * 100.0f) : 0;
                boolean hasLevels = order > 0;
                // The check icon is set only when every level is passed; 0 means no icon.
                int checkIcon = (order > 0 && menuEntry.position == order) ? R.drawable.ic_check_grand : 0;
                items.add(new LevelListFragment.LevelListItem(title, drawableId, levelKey, position, hasLevels, checkIcon));
            }
        } else {
            // One item per level index. The last flag is true for indices beyond
            // level.entry.position; for example, with position 2 and order 5, indices 0 to 2 get
            // false and indices 3 and 4 get true.
            for (int i = 0; i < menuEntryByPath.order; i++) {
                Level level = new Level(menuEntryByPath, i);
                String levelTitle = Level.resolveTitle(context, level);
                items.add(new LevelListFragment.LevelListItem(levelTitle, level, i > level.entry.position || i >= level.entry.order));
            }
        }
        // The update runs on the handler's thread; the item list is handed over whole and is not
        // touched here afterwards.
        this.handler.post(new NiveauUiUpdater(this.niveauUpdater, new NiveauWithItems(menuEntryByPath, items)));
    }

    public NiveauChildrenLoader(Context context, LevelListFragment.LevelKey levelKey, Handler handler, CountryCsvCollector niveauUpdater) {
        this.context = context;
        this.levelKey = levelKey;
        this.handler = handler;
        this.niveauUpdater = niveauUpdater;
    }
}

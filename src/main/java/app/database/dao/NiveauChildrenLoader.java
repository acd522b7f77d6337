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

/**
 * Builds the list for one level node off the UI thread, then posts the result to the handler's
 * thread.
 */
public final class NiveauChildrenLoader implements Runnable {
    public final Context context;
    public final LevelListFragment.LevelKey callback;
    public final Handler handler;
    public final NiveauUpdater niveauUpdater;

    @Override
    public final void run() {
        Context context = this.context;
        // A missing context or key skips the work and posts nothing, so the UI keeps its old list.
        if (context == null || this.callback == null) {
            return;
        }
        MenuEntry menuEntryByPath = DatabaseQueries.getEntry(context, this.callback.world, this.callback.level);
        ArrayList<LevelListFragment.LevelListItem> arrayList2 = new ArrayList<>();
        // Order 0 marks a grouping node whose children are other Niveau rows. A positive order
        // means the node itself holds that many playable levels.
        if (menuEntryByPath.order == 0) {
            DatabaseQueries.getDatabase(context);
            BelviZaDaoImpl belviZaDaoImplQuizDao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
            RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM Niveau WHERE niveau_parent_type = ? AND niveau_parent_info = ?", 2);
            String str = menuEntryByPath.type;
            if (str == null) {
                sqlQueryAcquire.bindNull(1);
            } else {
                sqlQueryAcquire.bindString(1, str);
            }
            String str2 = menuEntryByPath.argument;
            if (str2 == null) {
                sqlQueryAcquire.bindNull(2);
            } else {
                sqlQueryAcquire.bindString(2, str2);
            }
            Cursor cursorQuery = belviZaDaoImplQuizDao.__db.query(sqlQueryAcquire);
            ArrayList arrayList3;
            try {
                int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("niveauType");
                int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("niveau_info");
                int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("niveau_parent_type");
                int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("niveau_parent_info");
                int columnIndexOrThrow5 = cursorQuery.getColumnIndexOrThrow("nb_level");
                int columnIndexOrThrow6 = cursorQuery.getColumnIndexOrThrow("nb_level_passed");
                int columnIndexOrThrow7 = cursorQuery.getColumnIndexOrThrow("nom");
                int columnIndexOrThrow8 = cursorQuery.getColumnIndexOrThrow("drawableId");
                int columnIndexOrThrow9 = cursorQuery.getColumnIndexOrThrow("rightDrawableId");
                // The count is only a capacity hint. Rows are added as the cursor advances.
                arrayList3 = new ArrayList(cursorQuery.getCount());
                while (cursorQuery.moveToNext()) {
                    arrayList3.add(new MenuEntry(cursorQuery.getString(columnIndexOrThrow), cursorQuery.getString(columnIndexOrThrow2), cursorQuery.getString(columnIndexOrThrow3), cursorQuery.getString(columnIndexOrThrow4), cursorQuery.getInt(columnIndexOrThrow5), cursorQuery.getInt(columnIndexOrThrow6), cursorQuery.getString(columnIndexOrThrow7), cursorQuery.getInt(columnIndexOrThrow8), cursorQuery.getInt(columnIndexOrThrow9)));
                }
            } finally {
                cursorQuery.close();
                sqlQueryAcquire.release();
            }
            // Children with more levels come first; see the comparator.
            Collections.sort(arrayList3, new NiveauRankComparator());
            Iterator it = arrayList3.iterator();
            while (it.hasNext()) {
                MenuEntry menuEntry = (MenuEntry) it.next();
                String strResolveTitle = MenuEntry.resolveTitle(context, menuEntry);
                int iResolveCount = MenuEntry.resolveCount(context, menuEntry);
                LevelListFragment.LevelKey levelKey = new LevelListFragment.LevelKey(menuEntry.type, menuEntry.argument);
                int order = menuEntry.order;
                // Completion percent, truncated. For example, position 7 of order 20 gives 35.
                // When order is 0, it gives 0 and avoids a division by zero.
                int position = order > 0 ? (int) ((float) menuEntry.position / order * 100.0f) : 0;
                boolean z = order > 0;
                // The check icon is shown only once every level is passed.
                int checkIcon = (order > 0 && menuEntry.position == order) ? R.drawable.ic_check_grand : 0;
                arrayList2.add(new LevelListFragment.LevelListItem(strResolveTitle, iResolveCount, levelKey, position, z, checkIcon));
            }
        } else {
            for (int i = 0; i < menuEntryByPath.order; i++) {
                Level level2 = new Level(menuEntryByPath, i);
                String strResolveTitle2 = Level.resolveTitle(context, level2);
                // The flag is true for levels past the passed count, or past the total. With
                // position 3, items 0 to 3 are false and 4 on are true.
                arrayList2.add(new LevelListFragment.LevelListItem(strResolveTitle2, level2, i > level2.entry.position || i >= level2.entry.order));
            }
        }
        // A result is always posted here, even when the list is empty.
        this.handler.post(new NiveauUiUpdater(this.niveauUpdater, new NiveauWithItems(menuEntryByPath, arrayList2)));
    }

    public NiveauChildrenLoader(Context context, LevelListFragment.LevelKey levelKey, Handler handler, CountryCsvCollector niveauUpdater) {
        this.context = context;
        this.callback = levelKey;
        this.handler = handler;
        this.niveauUpdater = niveauUpdater;
    }
}

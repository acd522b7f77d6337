/*
 * Runs background work chosen by an int kind; only kind 0 is handled, and any other kind does
 * nothing. For kind 0 the target is a PalmaresFragment and the argument is a Handler. It queries
 * the Niveau table for levels whose sub-levels are all passed, turns each row into a MenuEntry,
 * sorts them by order and wraps each one in a PalmaresItem. The list then goes back through the
 * handler as a ResultTask of kind 1, so the fragment's views are changed only on the handler's
 * thread.
 */
package app.belviza.fragments;

import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;

import app.database.dao.DatabaseQueries;
import app.database.dao.BelviZaDaoImpl;
import app.model.MenuEntry;
import game.pieces.PalmaresItem;
import androidx.room.RoomSQLiteQuery;

public final class NiveauLoadTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PalmaresFragment fragment = (PalmaresFragment) this.target;
                Handler handler = (Handler) this.argument;
                // Skipped when the fragment is detached, as the database setup and PalmaresItem
                // both need the activity.
                if (fragment.getActivity() != null) {
                    ArrayList<PalmaresItem> items = new ArrayList<>();

                    // This is called before DatabaseQueries.db is read on the next line; its
                    // return value is not used.
                    DatabaseQueries.getDatabase(fragment.getActivity());
                    BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
                    // Levels that have all their sub-levels passed
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT * FROM Niveau WHERE nb_level > 0 AND nb_level = nb_level_passed", 0);
                    // No arguments are bound (0). The nb_level > 0 clause keeps out levels with no
                    // sub-levels, because for them 0 = 0 would otherwise count as all passed.
                    Cursor cursor = dao.__db.query(query);
                    ArrayList<MenuEntry> entries;
                    try {
                        // Column indexes are looked up by name once, before the loop.
                        // getColumnIndexOrThrow throws if a column is missing, and the finally
                        // block still runs.
                        int niveauTypeIndex = cursor.getColumnIndexOrThrow("niveauType");
                        int niveauInfoIndex = cursor.getColumnIndexOrThrow("niveau_info");
                        int parentTypeIndex = cursor.getColumnIndexOrThrow("niveau_parent_type");
                        int parentInfoIndex = cursor.getColumnIndexOrThrow("niveau_parent_info");
                        int nbLevelIndex = cursor.getColumnIndexOrThrow("nb_level");
                        int nbLevelPassedIndex = cursor.getColumnIndexOrThrow("nb_level_passed");
                        int nomIndex = cursor.getColumnIndexOrThrow("nom");
                        int drawableIdIndex = cursor.getColumnIndexOrThrow("drawableId");
                        int rightDrawableIdIndex = cursor.getColumnIndexOrThrow("rightDrawableId");
                        // The list is sized to the row count up front.
                        entries = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String niveauType = cursor.getString(niveauTypeIndex);
                            String niveauInfo = cursor.getString(niveauInfoIndex);
                            String parentType = cursor.getString(parentTypeIndex);
                            String parentInfo = cursor.getString(parentInfoIndex);
                            int nbLevel = cursor.getInt(nbLevelIndex);
                            int nbLevelPassed = cursor.getInt(nbLevelPassedIndex);
                            String nom = cursor.getString(nomIndex);
                            int drawableId = cursor.getInt(drawableIdIndex);
                            int rightDrawableId = cursor.getInt(rightDrawableIdIndex);
                            entries.add(new MenuEntry(niveauType, niveauInfo, parentType, parentInfo,
                                    nbLevel, nbLevelPassed, nom, drawableId, rightDrawableId));
                        }
                    } finally {
                        // The cursor is closed and the acquired query released even when reading
                        // throws; release hands the RoomSQLiteQuery back to Room's pool.
                        cursor.close();
                        query.release();
                    }
                    // ResultTask later re-sorts the PalmaresItem list by multiplier.
                    // Collections.sort is stable, so this descending order survives only among
                    // items with equal multipliers.
                    Collections.sort(entries, new LevelOrderComparator());
                    for (MenuEntry entry : entries) {
                        // Each PalmaresItem is built from the activity and one entry, in the
                        // sorted order.
                        items.add(new PalmaresItem(fragment.getActivity(), entry));
                    }

                    // Kind 1 falls to ResultTask's default branch, which adds the items to the
                    // PalmaresFragment.
                    handler.post(new ResultTask(fragment, items, 1));
                }
            }
        }
    }

    /**
     * The arguments come in a different order from the fields: kind first, then target and
     * argument.
     */
    public NiveauLoadTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}

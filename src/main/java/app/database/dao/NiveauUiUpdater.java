/*
 * Applies a loaded NiveauWithItems to the LevelListFragment reached through the updater's target.
 * The item list is replaced, and the fragment's state is updated when the result belongs to its
 * current key. The title, icon and scroll position then follow from that state.
 */
package app.database.dao;

import android.view.View;

import app.belviza.fragments.LevelListFragment;
import app.model.MenuEntry;
import callbacks.CountryCsvCollector;

public final class NiveauUiUpdater implements Runnable {
    public final NiveauUpdater updater;
    public final NiveauWithItems niveauData;

    @Override
    public final void run() {
        // A missing updater, or missing data below, leaves the fragment as it was.
        if (this.updater == null) {
            return;
        }
        NiveauUpdater niveauUpdater = this.updater;
        LevelListFragment fragment = (LevelListFragment) ((CountryCsvCollector) niveauUpdater).target;
        NiveauWithItems niveauWithItems = this.niveauData;
        if (niveauWithItems == null) {
            return;
        }
        fragment.items.clear();
        fragment.items.addAll(niveauWithItems.items);
        // State changes only when the loaded entry's type and argument equal the fragment's world
        // and level, so a result for another key replaces the items but not the title.
        if (niveauWithItems.niveau.type.equals(fragment.level.world) && niveauWithItems.niveau.argument.equals(fragment.level.level)) {
            fragment.state = niveauWithItems.niveau;
        }
        fragment.adapter.notifyDataSetChanged();
        if (fragment.state != null) {
            fragment.titleView.setText(MenuEntry.resolveTitle(fragment.getContext(), fragment.state));
            int drawableId = MenuEntry.resolveDrawableId(fragment.getContext(), fragment.state);
            int scrollIndex = 0;
            // A resolved value of 0 means no icon, so the image is hidden.
            if (drawableId != 0) {
                fragment.titleImageView.setVisibility(View.VISIBLE);
                fragment.titleImageView.setImageResource(drawableId);
            } else {
                fragment.titleImageView.setVisibility(View.GONE);
            }
            // Scrolling happens only when reloadNeeded is set: an entry with levels scrolls to the
            // item found below, and one without levels scrolls to the top.
            if (fragment.reloadNeeded) {
                if (fragment.state.order > 0) {
                    // Scroll to the last item of kind 2 that is not a header, index 0 excluded.
                    int size = fragment.items.size();
                    while (--size > 0) {
                        if (!fragment.items.get(size).header && fragment.items.get(size).kind == 2) {
                            scrollIndex = size;
                            break;
                        }
                    }
                    // With items of kinds 1, 2, 1, 2, 1, none of them headers, the loop stops at
                    // index 3; if no item qualifies, the index stays 0.
                    fragment.recyclerView.scrollToPosition(scrollIndex);
                    return;
                }
                fragment.recyclerView.scrollToPosition(0);
            }
        }
    }

    public NiveauUiUpdater(NiveauUpdater niveauUpdater, NiveauWithItems niveauWithItems) {
        this.updater = niveauUpdater;
        this.niveauData = niveauWithItems;
    }
}

package app.database.dao;

import app.belviza.fragments.LevelListFragment;
import app.model.MenuEntry;
import callbacks.CountryCsvCollector;

public final class NiveauUiUpdater implements Runnable {
    public final NiveauUpdater updater;
    public final NiveauWithItems niveauData;

    @Override
    public final void run() {
        if (this.updater == null) {
            return;
        }
        NiveauUpdater niveauUpdater = this.updater;
        // This assumes the updater is a CountryCsvCollector whose target is a LevelListFragment.
        // Anything else throws ClassCastException.
        LevelListFragment levelListFragment2 = (LevelListFragment) ((CountryCsvCollector) niveauUpdater).target;
        NiveauWithItems niveauWithItems = this.niveauData;
        if (niveauWithItems == null) {
            return;
        }
        // The list is replaced in place, so the adapter holding this same list sees the new items.
        levelListFragment2.items.clear();
        levelListFragment2.items.addAll(niveauWithItems.items);
        // The fragment adopts the loaded node only if it is still the one being shown. A late
        // result for another node just fills the items.
        if (niveauWithItems.niveau.type.equals(levelListFragment2.level.world) && niveauWithItems.niveau.argument.equals(levelListFragment2.level.level)) {
            levelListFragment2.state = niveauWithItems.niveau;
        }
        levelListFragment2.adapter.notifyDataSetChanged();
        if (levelListFragment2.state != null) {
            levelListFragment2.titleView.setText(MenuEntry.resolveTitle(levelListFragment2.getContext(), levelListFragment2.state));
            int iResolveCount = MenuEntry.resolveDrawableId(levelListFragment2.getContext(), levelListFragment2.state);
            int scrollIndex = 0;
            // A resolved value of 0 means no icon, so the image is hidden (8 is GONE, 0 is
            // VISIBLE).
            if (iResolveCount != 0) {
                levelListFragment2.titleImageView.setVisibility(0);
                levelListFragment2.titleImageView.setImageResource(iResolveCount);
            } else {
                levelListFragment2.titleImageView.setVisibility(8);
            }
            if (levelListFragment2.reloadNeeded) {
                if (levelListFragment2.state.order > 0) {
                    // Scroll to the last item of kind 2 that is not a header, index 0 excluded.
                    int size = levelListFragment2.items.size();
                    // The pre-decrement skips the last index's off-by-one and stops before 0. If
                    // nothing matches, scrollIndex stays 0.
                    while (--size > 0) {
                        if (!levelListFragment2.items.get(size).header && levelListFragment2.items.get(size).kind == 2) {
                            scrollIndex = size;
                            break;
                        }
                    }
                    levelListFragment2.recyclerView.scrollToPosition(scrollIndex);
                    return;
                }
                levelListFragment2.recyclerView.scrollToPosition(0);
            }
        }
    }

    public NiveauUiUpdater(NiveauUpdater niveauUpdater, NiveauWithItems niveauWithItems) {
        this.updater = niveauUpdater;
        this.niveauData = niveauWithItems;
    }
}

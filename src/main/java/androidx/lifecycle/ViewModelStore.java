/*
 * Holds view models by key; clear() clears each stored model, then empties the map.
 */
package androidx.lifecycle;

import java.util.HashMap;

public final class ViewModelStore {

    public final HashMap<String, ViewModel> viewModels = new HashMap<>();

    public final void clear() {
        for (ViewModel viewModel : this.viewModels.values()) {
            viewModel.clear();
        }
        this.viewModels.clear();
    }
}

package unreached.app.qod.ui;

import app.providers.Owner;
import app.values.ValueHolder;

/**
 * Used both as a value source and as a selection listener, and each role casts owner to a
 * different type. Only the interface matching the owner's type may be called.
 *
 * Roles of RankSelectionCallback that nothing in the app reaches; they need an Owner and a ValueHolder that exist nowhere.
 * Kept out of the build (pom excludes unreached/**).
 *
 * owner is the compiled class's field; its club-picker role stays there.
 */
public final class RankSelectionCallback implements ValueHolder.ValueSource {

	@Override
	public final Object getValue() {
		// owner must be an Owner for this role; its value is returned unchanged.
		return ((Owner) this.owner).getValue();
	}
}

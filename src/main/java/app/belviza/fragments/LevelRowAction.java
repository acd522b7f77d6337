package app.belviza.fragments;

/**
 * The level list's row action: holds the LevelListFragment that a tapped row opens a node or a
 * level on.
 */
public final class LevelRowAction implements LevelListFragment.LevelAction {
    public LevelRowAction(Object handler) {
        this.handler=handler;
    }
    /**
     * Kept as Object, so whoever reads it must cast it back.
     */
    public final Object handler;

}

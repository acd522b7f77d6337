package app.belviza.fragments;

/**
 * The level list's row action: holds the LevelListFragment that a tapped row opens a node or a
 * level on.
 */
public final class SocialFailureListener implements LevelListFragment.LevelAction {
    public SocialFailureListener(Object handler) {
        this.handler=handler;
    }
    public final Object handler;

}

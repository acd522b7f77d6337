package unreached.com.velmeren.belviza.server;

/**
 * Handles the welcome-save response; listener0 is cast per interface method, so each method needs
 * a different holder type.
 *
 * Roles of WelcomeDismissCallback that nothing in the app reaches; they need the transport runtime's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 is the compiled class's field; its cancel_match and onComplete roles stay there.
 */
public final class WelcomeDismissCallback implements y4.b_2.a_2 {

    @Override
    public final Object b() {
        // For this role listener0 must be an x4.d_2; the result of its c() is returned as is.
        return ((x4.d_2) listener0).c();
    }
}

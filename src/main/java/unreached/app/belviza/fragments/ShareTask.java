package unreached.app.belviza.fragments;

import rewards.CoinRewards;

/**
 * A deferred action chosen by type: 0 shows the share confirmation, and any other value runs an
 * AddCoinsTask with a String argument.
 *
 * Roles of ShareTask that nothing in the app reaches; they need Firebase Installations' internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * This is run()'s branch for the types other than 0. Only the onFailure roles of
 * AuthCallbackHandler and TopResultHandler (both unreached) build such a ShareTask, with a target
 * from Firebase Installations; CoinRewards exists nowhere.
 */
public final class ShareTask implements Runnable {

    @Override
    public final void run(){
        // Whatever the type here, target must be a CoinRewards.AddCoinsTask and argument a String,
        // or a cast throws.
        switch(type) {
            default:
                ((CoinRewards.AddCoinsTask)this.target).execute((String)this.argument);
                break;
        }
    }
}

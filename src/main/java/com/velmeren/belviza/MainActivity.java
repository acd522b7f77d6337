/*
 * Main quiz screen: opens levels, holds play back behind an attempt counter, handles sign-in and
 * shop purchases, and forwards notification intents to the multiplayer screen. openLevel shows a
 * progress view and runs a QuestionLoader on a background thread with a main-thread Handler;
 * showLevel hides the progress view, prefetches level images and, unless the stored AttemptLimiter
 * is blocked, hands the level to the base class. The coin count lives in the static CoinStore: it
 * is read from the "pieces" preferences in setupContent and onResume and saved in onPause, and
 * this activity listens for changes only between resume and pause. Sign-in completes through
 * AppConfig state, with a pending listener fired in onActivityResult.
 */
package com.velmeren.belviza;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.auth.ui.AppConfig;
import app.dataload.DualCallback;
import app.dataload.OpenMultiplayerTask;
import app.dataload.QuestionLoader;
import app.dataload.SessionState;
import app.dataload.UserLoadCallback;
import app.database.dao.DatabaseQueries;
import app.belviza.account.EditUserFragment;
import app.belviza.fragments.BaseQuizActivity;
import app.belviza.fragments.BoutiqueFragment;
import app.belviza.fragments.PalmaresFragment;
import app.model.AttemptLimiter;
import quiz.Level;
import quiz.PhotoQuestion;
import quiz.Question;
import app.util.NetworkUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.ui.CommissionFragment;
import com.velmeren.belviza.ui.QuestionFragment.CoinsListener;
import com.velmeren.belviza.users.login.User;
import com.google.firebase.analytics.FirebaseAnalytics;

import game.pieces.CoinStore;

import com.bumptech.glide.Glide;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseQuizActivity implements CoinsListener, EditUserFragment.UserUpdateListener {

    /**
     * Keeps account in step with the stored AttemptLimiter; it is registered with observeForever
     * in setupContent, which ignores lifecycle, so onDestroy must remove it or it keeps receiving
     * updates after the activity is gone.
     */
    public final Observer<AttemptLimiter> observer = new Observer<AttemptLimiter>() {
        @Override
        public void onChanged(AttemptLimiter attemptLimiter) {
            account = attemptLimiter;
        }
    };
    public View progressView;
    public AttemptLimiter account;
    /**
     * Static, so it is shared by all instances; it stays 0 if the package lookup in onCreate
     * fails.
     */
    public static int versionCode;
    /**
     * Deferred work set by openUserEditor and run once the server reply to the created user comes
     * back empty.
     */
    public Runnable pendingAction;
    public boolean hasResumed;

    /**
     * Static, so it cannot call super. It goes through openLevelInSuper for the base class
     * handling.
     */
    public static void showLevel(final MainActivity activity, Level level) {
        // Hides the spinner shown by openLevel, whichever branch below is taken.
        activity.progressView.setVisibility(View.GONE);

        // load or download image questions
        for (Question q : level.questions) {
            if (q instanceof PhotoQuestion) {
                PhotoQuestion photoQuestion = (PhotoQuestion) q;
                // submit() downloads into Glide's cache without a target view, so images are ready
                // when the questions appear; the returned future is not waited on.
                Glide.with(activity).downloadOnly().load(photoQuestion.imageUrl).submit(); // start prefetching image
            }
        }

        // Re-read from the database here rather than relying on the observer's value, so the block
        // check below uses the latest stored state.
        activity.account = DatabaseQueries.getCarton(activity);

        if (activity.account != null) {
            // An expired block is lifted and persisted before the blocked check, so an account
            // whose block has run out goes straight to the level.
            if (activity.account.unblockIfExpired()) DatabaseQueries.saveCartons(activity, activity.account);
        }

        if (activity.account != null && activity.account.blocked) {
            // The "Carton" back-stack name is what popResultFragments looks for when it unwinds
            // this screen.
            activity.showFragment(CommissionFragment.newInstance(level), R.id.container_detail, "Carton", true);
        } else {
            activity.openLevelInSuper(level, false);
        }
    }

    @Override
    public void openTwitter() {
        // A French device language selects the local account; any other language gets the default
        // one.
        String url = "http://twitter.com/" + ("fr".equals(Locale.getDefault().getLanguage()) ? "example_account_local" : "example_account");
        Intent twitter = new Intent(Intent.ACTION_VIEW);
        twitter.setData(Uri.parse(url));
        startActivity(twitter);
    }

    @Override
    public void openShop() {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only when the device is online; otherwise a toast is shown and no fragment is
        // pushed.
        showFragment(new BoutiqueFragment(), R.id.container_detail, "shop", true);
    }

    @Override
    public void openQuestionOfDay() {
        FirebaseAnalytics.getInstance(this).logEvent("qod_click", null);
        popResultFragments();
        // The question-of-the-day screen opens only after requireLogin succeeds; the click is
        // logged before that check, so it is counted even when offline.
        requireLogin(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, com.velmeren.belviza.qod.ui.QODWelcomeActivity.class);

                startActivity(intent);
            }
        });
    }

    @Override
    public void setupContent() {
        progressView.setVisibility(View.GONE);
        // Defaults to 0 coins when nothing has been saved yet.
        CoinStore.pieces = getApplicationContext().getSharedPreferences("pieces", MODE_PRIVATE).getInt("key_pieces", 0);

        // observe carton changes
        DatabaseQueries.getCartonLiveData(this).observeForever(observer);
    }

    @Override
    public void popResultFragments() {
        // Popping the back stack after state is saved throws IllegalStateException, so it returns
        // early both then and while the activity is finishing.
        if (getSupportFragmentManager().isStateSaved() || isFinishing()) return;

        super.popResultFragments();
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
            // For a stack ending in "Palmares", "Carton", the Carton entry is popped and the
            // method recurses, so the base handling runs again with "Palmares" on top; recursion
            // stops once the top has another name or the stack is empty.
            if (name != null && (name.equals("Carton") || name.equals("Multi_menu"))) {
                getSupportFragmentManager().popBackStackImmediate();
                // double pop
                popResultFragments();
            }
        }
    }

    public void openUserEditor(User user, Runnable action) {
        showFragment(EditUserFragment.newInstance(user), R.id.container_detail, "EditUserFragment", true);
        // Stored after the editor is shown. It runs at most once, from onUserUpdated's onEmpty, and is
        // then cleared.
        pendingAction = action;
    }

    public void requireLogin(Runnable r) {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // Signed in is judged only by a stored user id; the server check still runs, with the
        // spinner shown while UserLoadCallback waits for the result.
        boolean signedIn = AppConfig.getUserId() != null;
        if (signedIn) {
            progressView.setVisibility(View.VISIBLE);
            AppConfig.checkSignedIn(this, new UserLoadCallback(this, r));
        } else {
            // With no user id the sign-in flow starts, and DualCallback carries the action to run
            // afterwards.
            AppConfig.startSignIn(this, new DualCallback(this, r));
        }
    }

    // completes a pending sign-in
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful sign-in result fires the pending listener; a cancelled one leaves it
        // set.
        if (requestCode == AppConfig.RC_SIGN_IN && resultCode == RESULT_OK) {
            if (AppConfig.pendingListener != null) {
                AppConfig.pendingListener.onSignedIn();
                // Cleared after firing so a later result cannot run it a second time.
                AppConfig.pendingListener = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Looked up here because showLevel, setupContent, openLevel and requireLogin all change
        // its visibility; it starts hidden.
        progressView = findViewById(R.id.main_progress);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DatabaseQueries.getCartonLiveData(this).removeObserver(observer);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Both extras are optional; "user" must hold a serialized User or the cast fails.
        User user = intent.hasExtra("user") ? (User) intent.getExtras().getSerializable("user") : null;
        String action = intent.hasExtra("action") ? intent.getExtras().getString("action") : null;
        // Only intents carrying an "action" extra are forwarded; the user is passed along only
        // when present.
        if (action != null) {
            // forwards the requested action to the multiplayer screen
            Intent mulIntent = new Intent(this, MultiplayerWelcomeActivity.class);
            mulIntent.putExtra("action", action);
            if (user != null) mulIntent.putExtra("user", user);
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("notif_click", null);
            this.startActivity(mulIntent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        CoinStore.savePieces(this);
        // Removed on pause and re-added on resume, so coin changes reach this activity only while
        // it is in the foreground.
        if (CoinStore.listeners != null) CoinStore.listeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so coins saved elsewhere while this activity was paused are
        // picked up.
        CoinStore.pieces = getSharedPreferences("pieces", MODE_PRIVATE).getInt("key_pieces", 0);
        CoinStore.addListener(this);
        // Restarts the session clock each time the activity returns to the foreground.
        SessionState.startTime = System.currentTimeMillis();
        if (!hasResumed) {
            hasResumed = true;
        }
    }

    @Override
    public void openLevel(Level level, boolean forReplay) {
        progressView.setVisibility(View.VISIBLE);
        // Each call creates a new single-thread executor, shut down once the loader is queued. The
        // loader gets a handler bound to the main looper.
        ExecutorService ex = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ex.execute(new QuestionLoader(this, level, handler));
        // shutdown only refuses new tasks; the queued loader still runs and the thread ends after
        // it.
        ex.shutdown();
    }

    @Override
    public void purchase(billing.AppConfig._Product productId) {
        billing.AppConfig instance = billing.AppConfig.getInstance();

        // Returns silently until the billing catalogue is loaded and the product is mapped to an
        // id; the lookup goes product, then id, then SkuDetails.
        if (billing.AppConfig.productIds == null || billing.AppConfig.skuDetails == null || billing.AppConfig.productIds.get(productId) == null) return;

        SkuDetails s = billing.AppConfig.skuDetails.get(billing.AppConfig.productIds.get(productId));

        if (s == null) return;

        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(s).build();
        // Opens the Play billing dialog over this activity; the purchase outcome is not returned
        // by this call.
        instance.billingClient.launchBillingFlow(this, params);
    }

    @Override
    public void onUserUpdated(User user) {
        ServerRequests.createUser(this, AppConfig.token, user, new ServerRequests.UserListener() {
            @Override
            public void onUser(User u) {
                // A returned user with a name is treated as a name clash: a toast shows that name
                // and the pending action is kept.
                if (u.n != null) {
                    Toast.makeText(getApplicationContext(), String.format(getString(R.string.player_x_already_exists), u.n), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onEmpty() {
                // An empty reply means the user was created, so the deferred action runs once and
                // is cleared.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onLoadFailed() {
                Toast.makeText(getApplicationContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void requestLogin() {
        // The multiplayer screen opens only after the login check passes.
        requireLogin(new OpenMultiplayerTask(this));
    }

    @Override
    public void onCoinsChanged() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void openPalmares() {
        showFragment(new PalmaresFragment(), R.id.container_detail, "Palmares", true);
    }

    // runs the base class's level handling, bypassing the override above
    private void openLevelInSuper(Level level, boolean forReplay) {
        super.openLevel(level, forReplay);
    }

}

/*
 * Acts as the quiz-of-the-day hub. After a sign-in check it shows an intro fragment as the base of
 * the main container, and stacks stats, ranking, settings, edit-user and "happens" fragments above
 * it on the back stack in response to the intro's callbacks. Play and restore launch
 * QODQuizActivity through resultLauncher. On return, the back stack is cleared, today's ranking is
 * opened when requested, and the intro's quiz data is reloaded.
 */
package com.velmeren.belviza.qod.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import qodmodel.QodAward;
import qodmodel.QodPeriod;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.qod.ui.AuthCallbackHandler;
import app.qod.ui.QodHappensFragment;
import app.qod.ui.QodStatsFragment;
import app.qod.ui.RankingFragment;
import app.qod.ui.SignOutTaskListener;

import app.auth.ui.AppConfig;

import app.util.MiscUtils;

import app.belviza.account.DeleteAccountActivity;
import app.belviza.account.EditUserFragment;
import app.belviza.account.SettingsFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.MultiCallback;

public class QODWelcomeActivity extends DeleteAccountActivity implements QodPresentationFragment.PresentationListener,
        EditUserFragment.UserUpdateListener, QodReadyFragment.ReadyListener {

    public QodPresentationFragment introFragment;
    /**
     * Registered during field initialisation because AndroidX allows registerForActivityResult
     * only before the activity starts. popAllFragments runs first, so the ranking fragment opened
     * for a "ranking" extra sits directly above the intro; the intro is then reloaded, or created
     * if missing.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        popAllFragments();

        Intent data = result.getData();
        if (data != null && data.hasExtra("ranking")) {
            onRankingRequested(new QodPeriod(QodPeriod.QodPeriodType.TODAY));
        }

        if (introFragment != null) {
            introFragment.loadQod(true);
        } else showIntro(QODWelcomeActivity.this);
    });

    @Override
    public void onBackPressed() {
        // The intro is added without a back stack entry, so an empty stack means the intro is
        // showing and back closes the activity; otherwise the top fragment is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qod_welcome);

        // Shows content only for a signed-in user; without one the activity finishes.
        AppConfig.checkSignedIn(this, new AppConfig.AuthStateListener() {
            @Override
            public void onUser(User user) {
                showIntro(QODWelcomeActivity.this);
            }

            @Override
            public void onNoUser() {
                finish();
            }
        });
    }

    /**
     * Removes any existing "intro" fragment with commitNow, so it is gone synchronously before the
     * new fragment is added under the same tag. The new fragment is then stored in introFragment
     * for later reloads.
     */
    public static void showIntro(QODWelcomeActivity activity) {
        if (!activity.isFinishing()) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("intro");
            if (fragment != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitNow();
            }
        }

        QodPresentationFragment introFragment = new QodPresentationFragment();
        activity.introFragment = introFragment;
        activity.showFragment(introFragment, R.id.activity_qod_w_main_container, "intro", false);
    }

    @Override
    public void onLoading() {
        FirebaseAnalytics.getInstance(this).logEvent("qod_start_request", null);
        String token = AppConfig.token;
        String todayDate = MiscUtils.qodDay;
        AuthCallbackHandler handler = new AuthCallbackHandler(this);
        // Clears the same shared ServerRequests fields the quiz activity clears before its start
        // request.
        ServerRequests.lastResponse = null;
        ServerRequests.checkedNames = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("jour", todayDate);
        // A response goes through a MultiCallback built with 2 and the handler, and a request
        // error reports false to handler.onReadyResult.
        ServerRequests.fetchFromServer(this, "https://203.0.113.10/belviza/users/check_start_qod.php", params,
                new MultiCallback(2, handler), error -> handler.onReadyResult(false), "token", 5000, 0);
    }


    @Override
    public void onStatsRequested() {
        FirebaseAnalytics.getInstance(this).logEvent("qod_stats", null);
        QodStatsFragment fragment = new QodStatsFragment();
        showFragment(fragment, R.id.activity_qod_w_main_container, "stats", true);
    }

    @Override
    public void onEditUserRequested() {
        FirebaseAnalytics.getInstance(this).logEvent("qod_edit_user", null);
        User user = AppConfig.currentUser;
        Bundle bundle = new Bundle();
        // The fragment receives the current user under "user" and isEditing set to true.
        bundle.putSerializable("user", user);
        bundle.putBoolean("isEditing", true);
        Fragment editUserFragment = new EditUserFragment();
        editUserFragment.setArguments(bundle);
        showFragment(editUserFragment, R.id.activity_qod_w_main_container, "EditUserFragment", true);
    }

    @Override
    public void onPlayClicked() {
        Intent intent = new Intent(getApplicationContext(), QODQuizActivity.class);
        resultLauncher.launch(intent);
    }

    @Override
    public void onRestoreRequested() {
        FirebaseAnalytics.getInstance(this).logEvent("qod_restore", null);
        // Logs the restore, then follows the same launch path as Play, so its result is handled by
        // resultLauncher too.
        onPlayClicked();
    }

    @Override
    public void onLogoutRequested() {
        FirebaseAnalytics.getInstance(this).logEvent("qod_log_out", null);
        AppConfig.showSignOutDialog(this, new SignOutTaskListener(this));
    }

    @Override
    public void onQodLoaded(ArrayList<QodAward> qodAwards, ArrayList<QODJoueurResult> ranking) {
        FirebaseAnalytics.getInstance(this).logEvent("qod_last_happens", null);
        Bundle bundle = new Bundle();
        // Only non-null lists are put in the bundle, so QodHappensFragment sees an absent key
        // rather than a null value.
        if (qodAwards != null) {
            bundle.putSerializable("qodAwardList", qodAwards);
        }
        if (ranking != null) {
            bundle.putSerializable("qodJoueurResultList", ranking);
        }
        Fragment fragment = new QodHappensFragment();
        fragment.setArguments(bundle);
        showFragment(fragment, R.id.activity_qod_w_main_container, "happens", true);
    }

    @Override
    public void onRankingRequested(QodPeriod period) {
        FirebaseAnalytics.getInstance(this).logEvent("qod_ranking", null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("rankingDescription", period);
        Fragment fragment = new RankingFragment();
        fragment.setArguments(bundle);
        showFragment(fragment, R.id.activity_qod_w_main_container, "rank", true);
    }

    @Override
    public void onSettingsClicked() {
        FirebaseAnalytics.getInstance(this).logEvent("qod_settings", null);
        SettingsFragment settingsFragment = new SettingsFragment();
        showFragment(settingsFragment, R.id.activity_qod_w_main_container, "settings", true);
    }

    @Override
    public void onUserUpdated(User user) {
        // Acts only when the edited user differs from the current one by equals. In the dialog
        // callbacks, onUser and onLoadFailed show the same error toast, and onEmpty reloads the
        // intro's quiz data when an intro exists.
        if (!user.equals(AppConfig.currentUser)) {
            AppConfig.showChangeTeamDialog(this, user, new ServerRequests.UserListener() {
                @Override
                public void onUser(User existingUser) {
                    Toast.makeText(QODWelcomeActivity.this.getApplicationContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onLoadFailed() {
                    Toast.makeText(QODWelcomeActivity.this.getApplicationContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onEmpty() {
                    QodPresentationFragment fragment = QODWelcomeActivity.this.introFragment;
                    if (fragment != null) {
                        fragment.loadQod(true);
                    }
                }
            });
        }
    }

    /**
     * Pops one entry synchronously and recurses until the stack is empty, so the recursion depth
     * equals the starting entry count.
     */
    public void popAllFragments() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) return;
        getSupportFragmentManager().popBackStackImmediate();
        popAllFragments();
    }

    /**
     * Always adds, rather than replaces, into the main container, so earlier fragments stay
     * underneath. When addToBackStack is true, the tag names the entry that back press later pops;
     * the options menu is rebuilt after the commit.
     */
    public void showFragment(Fragment fragment, @IdRes int containerId, String tag, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.activity_qod_w_main_container, fragment, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        transaction.commit();

        supportInvalidateOptionsMenu();
    }

}

/*
 * Hosts the multiplayer lobby. On create and on every new intent it runs a sign-in check, then
 * opens screens such as game history, match details, profile editing, ranking and settings by
 * adding fragments to one container with back-stack entries. Matchmaking shows a wait overlay and
 * watches the player's users/{id}/match node in Firebase Realtime Database through one listener
 * kept in MatchListeners.currentListener. The overlay's visibility is the "searching" state that
 * onBackPressed checks, and leaveMatching clears it. The refresh and offer broadcast receivers
 * exist only between onResume and onPause, the same window that the static isResumed flag marks.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.CancelMatchListener;
import app.listeners.DismissDialogListener;
import app.listeners.IdCallback;
import app.listeners.MultiplayerResponseHandler;
import app.listeners.OfferBroadcastReceiver;
import app.listeners.RankingMultiFragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.objects.match.Match;
import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.server.CacheKeys;
import com.velmeren.belviza.server.ServiceRegistry;
import com.velmeren.belviza.server.MultiInfoErrorListener;
import com.velmeren.belviza.server.MultiInfoResponseListener;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.auth.ui.AppConfig;
import app.belviza.account.DeleteAccountActivity;
import app.belviza.account.EditUserFragment;
import app.belviza.account.SettingsFragment;
import matching.MatchListeners;
import model.MultiInfo;

import java.util.HashMap;

public class MultiplayerWelcomeActivity extends DeleteAccountActivity implements MultiIntroFragment.OnMultiIntroListener, EditUserFragment.UserUpdateListener, IdCallback, MatchResultAdapter.ResultListener {
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts. The result goes to PlayAgainCallback.
     */
    public final ActivityResultLauncher<Intent> matchLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new PlayAgainCallback(this)
    );
    /**
     * Created anew in each onResume and unregistered in onPause; the field keeps the old instance
     * after unregistering.
     */
    public OfferBroadcastReceiver offerReceiver;
    public TextView waitText;
    public View waitView;
    /**
     * If this dialog is showing when the activity pauses, onPause dismisses it and refuses the
     * offer for dialog.match.key.
     */
    public MatchDialog dialog;
    public View progressView;

    /**
     * Static, so one value is shared by all instances: true after onResume and false after
     * onPause.
     */
    public static boolean isResumed;
    public MultiRefreshReceiver refreshReceiver;
    public MultiInfo multiInfo;
    /**
     * Within this class only leaveMatching writes this field, setting it to null.
     */
    public String pendingMatchKey;

    @Override
    public void showLastGames() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("multi_last_games", null);
        // Passes the signed-in user's id, so MyGamesFragment shows this player's own history.
        // onUserSelected uses the same fragment and tag for other players.
        String currentUserId = AppConfig.currentUser.id;
        Bundle args = new Bundle();
        args.putSerializable("userId", currentUserId);
        Fragment fragment = new MyGamesFragment();
        fragment.setArguments(args);
        showFragment(fragment, R.id.activity_multi_welcome_container, "last_games", true);
    }

    @Override
    public void startMatchmaking() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("multi_play_request", null);

        // The overlay is made visible before the search starts, so a back press from this point
        // asks to cancel instead of navigating.
        waitText.setText(R.string.looking_for_player);
        waitView.setVisibility(View.VISIBLE);
        waitText.setVisibility(View.VISIBLE);

        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("multi_start_matching", null);
        startSearch();
    }

    @Override
    public void onUserUpdated(User user) {
        // Only an edit that changed the user leads to the change-team dialog. In that flow only
        // onEmpty reloads the lobby info; onUser and onLoadFailed both show the error toast.
        if (!user.equals(AppConfig.currentUser)) {
            AppConfig.showChangeTeamDialog(this, user, new ServerRequests.UserListener() {
                @Override
                public void onUser(User user) {
                    Toast.makeText(getApplicationContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onLoadFailed() {
                    Toast.makeText(getApplicationContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onEmpty() {
                    loadMultiInfo(null);
                }
            });
        }
    }

    @Override
    public void onUserSelected(String userId) {
        // ids starting with "_" are ignored
        if ((userId != null) && userId.startsWith("_"))
            return;

        Bundle args = new Bundle();
        args.putSerializable("userId", userId);
        Fragment fragment = new MyGamesFragment();
        fragment.setArguments(args);
        showFragment(fragment, R.id.activity_multi_welcome_container, "last_games", true);
    }

    @Override
    public void showEditProfile() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("multi_edit", null);
        User user = AppConfig.currentUser;
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        // isEditing true opens EditUserFragment on the current user instead of a blank form.
        args.putBoolean("isEditing", true);
        Fragment fragment = new EditUserFragment();
        fragment.setArguments(args);
        showFragment(fragment, R.id.activity_multi_welcome_container, "EditUserFragment", true);
    }

    @Override
    public void onMatchSelected(MatchResult match) {
        Bundle args = new Bundle();
        // The detail screen is opened with its play action hidden.
        args.putBoolean("hidePlay", true);
        args.putSerializable("matchResultat", match);
        Fragment fragment = new MatchResultFragment();
        fragment.setArguments(args);
        showFragment(fragment, R.id.activity_multi_welcome_container, "res", true);
    }

    /**
     * Clears the "searching" state that onBackPressed reads from waitView's visibility.
     */
    public void hideWaitView() {
        waitView.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
    }

    /**
     * Leaves matchmaking in a fixed order. It removes the user's match listeners, forgets the
     * pending match key, sends the leave request with the session token, and then hides the
     * overlay.
     */
    public void leaveMatching() {
        String userId = AppConfig.getUserId();
        MatchListeners.remove(userId);
        pendingMatchKey = null;
        Context context = getApplicationContext();
        String token = AppConfig.token;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        ServerRequests.fetchFromServer(context, "https://203.0.113.10/app/multi/leave_multi.php", params,
                new ServiceRegistry(), new CacheKeys(), "leave_matching", 2500, 3);
        hideWaitView();
    }

    public void startSearch() {
        String userId = AppConfig.getUserId();
        MatchListeners.MatchEventListener listener = new SearchCallback(this);
        // Watches users/{userId}/match; SearchCallback gives the listener a way back to this
        // activity.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("users").child(userId).child("match");

        // detach the previous listener before watching the match node again
        MatchListeners.MatchValueListener previous = MatchListeners.currentListener;
        if (previous != null) {
            // The previous listener is flagged cancelled as well as removed, so at most one
            // listener from this method is attached at a time.
            previous.cancelled = true;
            reference.removeEventListener(previous);
        }
        // Stored statically so that the next startSearch, from this or any other instance, can
        // find and detach it.
        MatchListeners.currentListener = new MatchListeners.MatchValueListener(reference, listener);
        reference.addValueEventListener(MatchListeners.currentListener);
    }

    @Override
    public void showRanking() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("multi_ranking", null);
        Bundle args = new Bundle();
        Fragment fragment = new RankingMultiFragment();
        fragment.setArguments(args);
        showFragment(fragment, R.id.activity_multi_welcome_container, "ranking", true);
    }

    /**
     * Pops one back-stack entry per call and then calls itself until the stack is empty, so the
     * recursion depth equals the entry count. Once the state is saved it does nothing, because
     * popBackStackImmediate throws IllegalStateException after onSaveInstanceState.
     */
    public void popAllFragments() {
        FragmentManager fm = getSupportFragmentManager();

        if (!fm.isStateSaved()) {
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                fm.popBackStackImmediate();
                popAllFragments();
            }
        }
    }

    /**
     * Shows the progress view and posts the token to the info endpoint. The response and error
     * listeners wrap the same MultiInfoCallback, which carries the given callback; that callback
     * may be null, as refreshInfo and onUserUpdated pass.
     */
    public void loadMultiInfo(final MultiWelcomeCallback callback) {
        progressView.setVisibility(View.VISIBLE);
        String token = AppConfig.token;

        MultiInfoCallback listener = new MultiInfoCallback(this, callback);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        ServerRequests.fetchWithDefaults(this, "https://203.0.113.10/app/multi/get_multi_info.php", params,
                new MultiInfoResponseListener(listener), new MultiInfoErrorListener(listener), "multi_info");
    }

    /**
     * Adds rather than replaces, so earlier fragments stay underneath in the welcome container.
     * The back-stack entry is named by tag, which lets onBackPressed read the top entry's name.
     * The options menu is invalidated so that it is rebuilt for the new screen.
     */
    public void showFragment(Fragment fragment, int containerId, String tag, boolean addToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.activity_multi_welcome_container, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();

        supportInvalidateOptionsMenu();
    }

    public void confirmCancelGame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.do_you_cancel_game));
        // "Yes" hands the activity to CancelMatchListener, and "No" only dismisses the dialog.
        builder.setPositiveButton("Yes", new CancelMatchListener(this));
        builder.setNegativeButton(android.R.string.no, new DismissDialogListener());
        builder.show();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();

        if (count > 0) {
            if (waitView.getVisibility() == View.VISIBLE) {
                confirmCancelGame();
            } else {
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
                String backEntryName = entry.getName();

                if ("MULTI_PLAYER_INTRO_FRAGMENT".equals(backEntryName)) {
                    finish();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            if (waitView.getVisibility() == View.VISIBLE) {
                confirmCancelGame();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_welcome);

        waitView = findViewById(R.id.activity_multi_welcome_wait_view);
        waitText = findViewById(R.id.activity_multi_welcome_text_wait);
        // The overlays start hidden, so a new activity is not in the "searching" state until
        // startMatchmaking runs.
        waitView.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        progressView = findViewById(R.id.activity_multi_progress);
        progressView.setVisibility(View.GONE);

        getIntent();

        // The lobby content is set up by WelcomeLoginCallback once the sign-in check answers.
        AppConfig.checkSignedIn(this, new WelcomeLoginCallback(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("multi_new_intent", null);
        // A new intent delivered to this same instance repeats the sign-in check, so the lobby is
        // rebuilt for it.
        AppConfig.checkSignedIn(this, new WelcomeLoginCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                ServerRequests.refuseOffer(this, AppConfig.token, dialog.match.key);
            }
        }

        isResumed = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception here is printed and not rethrown.
        try {
            if (refreshReceiver != null) {
                unregisterReceiver(refreshReceiver);
            }

            if (offerReceiver != null) {
                unregisterReceiver(offerReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // New receivers are built on every resume to pair with the unregistering in onPause.
        IntentFilter refreshFilter = new IntentFilter();

        refreshFilter.addAction("refresh_multi");
        refreshReceiver = new MultiRefreshReceiver(this);

        // The three-argument form with RECEIVER_NOT_EXPORTED is used only from API 33 (TIRAMISU),
        // where the flag exists. It limits delivery to broadcasts from this app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, refreshFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, refreshFilter);
        }

        IntentFilter offerFilter = new IntentFilter();

        offerFilter.addAction("offer_multi");
        offerReceiver = new OfferBroadcastReceiver(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(offerReceiver, offerFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(offerReceiver, offerFilter);
        }
    }

    @Override
    public void showSettings() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("multi_settings", null);
        SettingsFragment fragment = new SettingsFragment();
        showFragment(fragment, R.id.activity_multi_welcome_container, "settings", true);
    }

    @Override
    public void logOut() {
        FirebaseAnalytics.getInstance(this).logEvent("multi_log_out", null);
        AppConfig.showSignOutDialog(this, new MultiplayerResponseHandler(this));
    }

    @Override
    public void refreshInfo() {
        // Reloads with no callback, just as onUserUpdated does after a team change.
        loadMultiInfo(null);
    }

    /**
     * An alert dialog that carries the offered Match; onPause reads match.key from it to refuse
     * the offer.
     */
    public static final class MatchDialog extends AlertDialog {
        public Match match;

        public MatchDialog(MultiplayerWelcomeActivity activity) {
            super(activity, R.style.AlertDialogStyle);
        }
    }

    public interface WelcomeListener {
    }

    /** Hands the lobby to the listener of the player's match node. */
    public static final class SearchCallback implements MatchListeners.MatchEventListener {
        /**
         * MatchListeners reaches the activity through getActivity.
         */
        public final MultiplayerWelcomeActivity activity;

        public SearchCallback(MultiplayerWelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public MultiplayerWelcomeActivity getActivity() {
            return activity;
        }
    }

    /** The match screen's result: "play again" puts the player back into matchmaking. */
    public static final class PlayAgainCallback implements ActivityResultCallback<ActivityResult> {
        public final MultiplayerWelcomeActivity activity;

        public PlayAgainCallback(MultiplayerWelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            // Only RESULT_OK with returned data that has a "play" extra restarts matchmaking; any
            // other result does nothing.
            if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().hasExtra("play"))
                activity.startMatchmaking();
        }
    }
}

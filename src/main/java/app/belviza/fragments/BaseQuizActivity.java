/*
 * Hosts the quiz's main screen and drives its flow. onCreate counts launches in the "prefs" store
 * and shows a loading overlay. It then registers billing product ids, connects a BillingClient and
 * runs a DataImportTask on a background thread, which can report progress through postOnMain.
 * Screens are swapped in through showFragment, and the back-stack names it records ("menu",
 * "level_start", "level_result", "Init") are later used to pop screens and to route back presses.
 * Each level runs in LevelActivity started for a result, and onActivityResult then shows a
 * LevelResultFragment or an interstitial.
 */
package app.belviza.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.R;
import com.velmeren.belviza.ui.CommissionFragment;
import com.velmeren.belviza.ui.LevelActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.dataload.DataImportTask;
import app.dataload.RewardedAdLoadCallback;
import app.dataload.RewardCallback;
import app.dataload.SessionState;
import quiz.BackHandlingFragment;
import quiz.Level;
import quiz.Question;
import billing.AppConfig;
import billing.BillingResponder;
import game.pieces.CoinStore;
import app.helpers.UiHelpers;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseQuizActivity extends AppCompatActivity
implements
        app.dataload.MenuBuilder.MenuMarker,
        quiz.MenuSelectedListener,
        billing.AppConfig.PurchaseListener,
        CoinStore.CoinListener
{

    /**
     * Request code passed by startLevel and matched in onActivityResult to recognise the return
     * from LevelActivity.
     */
    private static final int LEVEL_RESULT = 1001;
    public MyApplication app;
    /**
     * Loading overlay views, looked up once in onCreate and left visible while the data import
     * runs.
     */
    public View initLayout;
    public TextView initText;
    public ProgressBar initProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MyApplication) getApplication();

        // Ad pacing lives on the shared application object so showAdOrRetry, which also stamps
        // lastAdTime, and app.showInterstitial work from the same values.
        app.adIntervalSeconds = 5L;
        app.lastAdTime = System.currentTimeMillis();

        // The counter defaults to 1, so only the first launch reads 1 and records last_time_rate;
        // it then stores 2. A stored 5 is rewritten as 6 and leaves last_time_rate untouched.
        int launchCount = getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("launch_count", 1);
        if (launchCount==1) {
            long lastTimeRate = System.currentTimeMillis();
            getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putLong("last_time_rate", lastTimeRate).apply();
        }
        getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putInt("launch_count", launchCount+1).apply();

        setContentView(R.layout.activity_main);
        initLayout = findViewById(R.id.main_init_layout);
        initText = findViewById(R.id.main_init_text);
        initText.setVisibility(View.VISIBLE);
        initProgress = findViewById(R.id.main_init_progress);
        initLayout.setVisibility(View.VISIBLE);
        initProgress.setVisibility(View.VISIBLE);

        // Setup order: the purchase flag is restored from prefs, then fresh product-id and
        // sku-detail maps are created and filled from string resources, all before the billing
        // connection is started.
        AppConfig config = AppConfig.getInstance();
        config.purchaseListener = this;
        billing.AppConfig.isRemovedAdsPurchased = getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("isRemovedAdsPurchased", false);
        billing.AppConfig.productIds = new HashMap();
        billing.AppConfig.skuDetails = new HashMap();
        billing.AppConfig.productIds.put(AppConfig._Product.REMOVE_INTER_ADS, getString(R.string.product_remove_ads_id));
        billing.AppConfig.productIds.put(AppConfig._Product.BUY_1000, getString(R.string.product_buy_1000));
        billing.AppConfig.productIds.put(AppConfig._Product.BUY_10000, getString(R.string.product_buy_10000));
        // The shared AppConfig is both the client's purchase listener and its holder, while
        // BillingResponder receives the connection result.
        final BillingClient client = BillingClient.newBuilder(this).setListener(config).enablePendingPurchases().build();
        config.billingClient=client;
        final BillingResponder responder = new BillingResponder(config);
        // Connect to the Play billing service and report the outcome to the responder
        client.startConnection(responder);
        initProgress.setVisibility(View.VISIBLE);
        final Context ctx = getApplicationContext();
        // A one-off single-thread executor keeps the import off the main thread; shutdown lets the
        // queued task finish without blocking onCreate.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DataImportTask(ctx, this));
        executor.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionState.startTime = System.currentTimeMillis();
        // If the top back stack entry is named "Init" it is popped first, so resuming the activity
        // does not land on that screen before the main menu check.
        if (getSupportFragmentManager().getBackStackEntryCount()>0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1).getName();
            if ("Init".equals(name)) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }

        showMainMenu();
    }

    @Override
    public final void onBackPressed() {
        // skipBack becomes true only when the top fragment consumes the press; otherwise the
        // default handling pops the stack or finishes the activity.
        boolean skipBack=false;

        if (getSupportFragmentManager().getBackStackEntryCount()>0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            // The entry name doubles as the fragment tag, which holds for entries added by
            // showFragment because it passes the same tag to replace and addToBackStack.
            Fragment frag = getSupportFragmentManager().findFragmentByTag(name);
            if (frag instanceof BackHandlingFragment) {
                // Let the current fragment handle the back press when it can
                BackHandlingFragment backFragment = (BackHandlingFragment)frag;
                if (backFragment.canGoBack()) {
                    backFragment.goBack();
                    skipBack = true;
                }
            }
        }

        if (!skipBack) {
            super.onBackPressed();
        }
    }

    /**
     * Abstract hook left to subclasses; nothing in this class calls it.
     */
    public abstract void setupContent();

    @Override
    public void openLevel(Level niveau, boolean success) {
        // After a failed attempt an interstitial is requested first, and the level itself starts
        // 500 ms later through LevelStartTask on the thread that called openLevel.
        if (!success) {
            app.showInterstitial(this);
        }
        Handler handler = new Handler();
        handler.postDelayed(new LevelStartTask(this, niveau), 500);
    }

    public final void showFragment(Fragment fragment, int container, String tag, boolean removeTopFrag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Container 0 adds a view-less fragment by tag only, and it never goes on the back stack.
        // Otherwise the container's contents are replaced, and a back stack entry named by the tag
        // is recorded only when removeTopFrag is true.
        if (container == 0)
            transaction.add(fragment, tag);
        else {
            transaction.replace(container, fragment, tag);
            if (removeTopFrag)
                transaction.addToBackStack(tag);
        }
        // Once the state is saved, the transaction is dropped without committing, because a commit
        // at that point would throw IllegalStateException; nothing retries it later.
        if (!getSupportFragmentManager().isStateSaved()) {
            transaction.commit();
            supportInvalidateOptionsMenu();
        }
     }

    public final void showMainMenu() {
        // Only acts when no "main_menu" fragment exists. The menu replaces the container without a
        // back stack entry, and then any leftover level screens are popped.
        if (getSupportFragmentManager().findFragmentByTag("main_menu")==null) {
            showFragment(new MainMenuFragment(), R.id.container, "main_menu", false);
            popResultFragments();
        }
    }

    @Override
    public final void openMenu(String titre, String description) {
        // Title and description travel as a serializable LevelKey under "niveau". The list is
        // pushed as "menu", so back returns to the previous screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("niveau", new LevelListFragment.LevelKey(titre, description));
        Fragment fragment = new LevelListFragment();
        fragment.setArguments(bundle);
        showFragment(fragment, R.id.container, "menu", true);
    }

    @Override
    public final void showHome() {
        // Shares the "menu" tag and back stack name with openMenu.
        showFragment(new MenuFragment(), R.id.container, "menu", true);
    }

    @Override
    public final void loadAd() {
        // A load starts only when no rewarded ad is cached, so repeated calls do not replace one
        // that is already loaded.
        if (app.rewardedAd==null) {
            RewardedAd.load(app, "YOUR_AD_UNIT_ID", new AdRequest.Builder().build(), new RewardedAdLoadCallback(app));
        }
    }

    @Override
    public final void openShare() {
        Fragment frag = new ShareForCoinsFragment();
        // Users who already shared go straight to the system share sheet. First-timers need a
        // connection to see ShareForCoinsFragment in the detail container; offline they get only a
        // toast.
        boolean isShared = getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("is_shared", false);
        if (isShared) {
            shareApp(this);
        }
        else {
            if (!NetworkUtils.isOnline(this)) {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                return;
            }
            showFragment(frag, R.id.container_detail, "share", true);
        }
    }

    /**
     * Sends the app name and store link as a plain-text ACTION_SEND, started directly without a
     * chooser.
     */
    public static void shareApp(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String body = "https://play.google.com/store/apps/details?id=com.example.triviaapp";
        String share_text = activity.getString(R.string.app_name)+": "+ body;
        sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }

    /**
     * Pops the level result and level start screens off the top of the back stack.
     */
    public void popResultFragments() {
        // Recurses, popping one entry per call while the top entry is "level_result" or
        // "level_start". It stops at any other name, a null name or an empty stack, and does
        // nothing once state is saved. Example: the stack [menu, level_start, level_result] takes
        // two pops and leaves [menu].
        if (!getSupportFragmentManager().isStateSaved()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if (name != null && (name.equals("level_result") || name.equals("level_start"))) {
                    getSupportFragmentManager().popBackStackImmediate();

                    popResultFragments();
                }
            }
        }
    }

    /**
     * Same crediting path as rewardShare: sound, CoinStore.addPieces, then a toast showing the
     * amount.
     */
    public final void grantCoins(int amount) {
        UiHelpers.play(this, R.raw.bien);
        CoinStore.addPieces(this, amount);
        Toast.makeText(this, String.format(getString(R.string.you_have_bought_n_coins), amount), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void rewardShare(int reward) {
        logShareEvent(reward, "share_"+reward);
        Toast.makeText(this, String.format(getString(R.string.thank_you_get_n_coins), reward), Toast.LENGTH_LONG).show();
        UiHelpers.play(this, R.raw.bien);
        CoinStore.addPieces(this, reward);
        getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("is_shared", true).apply();
    }

    @Override
    public final void showAdOrRetry(CommissionFragment fragment) {
        // With a cached ad, it shows the ad with RewardCallback(0, fragment) and stamps
        // lastAdTime. Without one, it starts a fresh load and asks the user to retry, using the
        // fragment's context for the toast.
        if (app.rewardedAd!=null) {
            app.rewardedAd.show(this, new RewardCallback(0, fragment));
            app.lastAdTime=System.currentTimeMillis();
        }
        else {
            RewardedAd.load(app, "YOUR_AD_UNIT_ID", new AdRequest.Builder().build(), new RewardedAdLoadCallback(app));
            Toast.makeText(fragment.getContext(), R.string.cannot_show_ad_retry, Toast.LENGTH_LONG).show();
        }
    }

    public final void postOnMain(int numSteps) {
        // Moves the work to the UI thread so ProgressUpdateTask can touch views with numSteps.
        runOnUiThread(new ProgressUpdateTask(this, numSteps));
    }

    public final void logShareEvent(int score, String event) {
        Bundle bundle = new Bundle();
        // The score is sent as a string parameter.
        bundle.putString(FirebaseAnalytics.Param.SCORE, ""+score);
        FirebaseAnalytics.getInstance(this).logEvent(event, bundle);
    }

    @Override
    public final void startLevel(Level niveau) {
        Bundle bundle = new Bundle();
        // The SCORE sent counts questions already answered correctly; for example, 3 correct out
        // of 10 sends "3". After logging and the sound, LevelActivity receives the Level as the
        // "level" extra.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, niveau.entry.type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, niveau.entry.argument);
        bundle.putString(FirebaseAnalytics.Param.INDEX, ""+niveau.index);
        long score=0;
        for (Question q : niveau.questions)
            score+=q.isCorrect()?1:0;
        bundle.putString(FirebaseAnalytics.Param.SCORE, ""+score);

        FirebaseAnalytics.getInstance(this).logEvent("level_start", bundle);
        UiHelpers.play(this, R.raw.sifflet_court);

        Intent intent = new Intent(this,  LevelActivity.class);
        intent.putExtra("level", niveau);
        startActivityForResult(intent, LEVEL_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leftover level screens are popped first. On RESULT_OK the returned level is pushed as
        // "level_result" and ResultTask runs 300 ms later; any other result code shows an
        // interstitial instead, and data is read only in the RESULT_OK branch.
        if (requestCode== LEVEL_RESULT) {
            popResultFragments();
            if (resultCode==Activity.RESULT_OK) {
                Level level = (Level) data.getSerializableExtra("level");
                FirebaseAnalytics.getInstance(this).logEvent("level_end", null);
                Bundle bundle = new Bundle();
                bundle.putSerializable("level", level);
                Fragment fragment = new LevelResultFragment();
                fragment.setArguments(bundle);
                showFragment(fragment, R.id.container, "level_result", true);
                Handler handler = new Handler();
                handler.postDelayed(new ResultTask(this,  level, 0), 300);
            }
            else {
                app.showInterstitial(this);
            }
        }
    }
}

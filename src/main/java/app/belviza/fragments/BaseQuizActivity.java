package app.belviza.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.R;
import com.velmeren.belviza.ui.CommissionFragment;
import com.velmeren.belviza.ui.LevelActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dataload.DataImportTask;
import app.dataload.InterstitialLoadCallback;
import app.dataload.MultiCallback;
import app.dataload.SessionState;
import quiz.BackHandlingFragment;
import quiz.Level2;
import quiz.Question;
import billing.AppConfig;
import billing.BillingResponder;
import coins.CoinStore;
import util.GameData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base activity for the quiz screens. It sets up billing, the launch counters and the background
 * data import, and it routes menu, purchase, share and level events to fragment transactions.
 */
public abstract class BaseQuizActivity extends AppCompatActivity
implements
        app.dataload.MenuBuilder.MenuMarker,
        quiz.MenuSelectedListener,
        billing.AppConfig.PurchaseListener,
        coins.CoinStore.CoinListener
{

    private static final int LEVEL_RESULT = 1001;
    public MyApplication app;
    public View initLayout;
    public TextView initText;
    public ProgressBar initProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MyApplication) getApplication();

        // The ad pacing is reset on every create, so the interval is counted from this launch and
        // not from an earlier session.
        app.adInterval = 5L;
        app.lastAdTime = System.currentTimeMillis();

        // The launch count defaults to 1 when unset. The first launch therefore stores the rate
        // timestamp, and the counter is written as 2.
        int launchCount = getSharedPreferences("prefs", 0).getInt("launch_count", 1);
        if (launchCount==1) {
            long lastTimeRate = System.currentTimeMillis();
            getSharedPreferences("prefs", 0).edit().putLong("last_time_rate", lastTimeRate).apply();
        }
        getSharedPreferences("prefs", 0).edit().putInt("launch_count", launchCount+1).apply();

        setContentView(R.layout.activity_main);
        initLayout = findViewById(R.id.main_init_layout);
        initText = (TextView) findViewById(R.id.main_init_text);
        initText.setVisibility(View.VISIBLE);
        initProgress = (ProgressBar) findViewById(R.id.main_init_progress);
        System.currentTimeMillis();
        initLayout.setVisibility(View.VISIBLE);
        initProgress.setVisibility(View.VISIBLE);

        // The shared config is wired before the connection attempt, so the responder and the
        // purchase callbacks see the product map and the listener already in place.
        AppConfig config = AppConfig.getInstance();
        config.purchaseListener = (billing.AppConfig.PurchaseListener) this;
        // The ad-removal flag is restored from preferences. That way the cached purchase holds
        // even when billing never connects.
        billing.AppConfig.isRemovedAdsPurchased = getSharedPreferences("prefs", 0).getBoolean("isRemovedAdsPurchased", false);
        billing.AppConfig.productIds = new HashMap();
        billing.AppConfig.skuDetails = new HashMap();
        billing.AppConfig.productIds.put(AppConfig._Product.REMOVE_INTER_ADS, getString(R.string.product_remove_ads_id));
        billing.AppConfig.productIds.put(AppConfig._Product.BUY_1000, getString(R.string.product_buy_1000));
        billing.AppConfig.productIds.put(AppConfig._Product.BUY_10000, getString(R.string.product_buy_10000));
        final n2.b_2 client = new n2.b_2(this, config,true);
        config.billingClient=client;
        final BillingResponder responder = new BillingResponder(config);
        // Connect to the Play billing service and report the outcome to the responder
        if (client.h()) {
            com.google.android.gms.internal.play_billing.t.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            responder.a(n2.s_2.h);
        } else if (client.a == 1) {
            com.google.android.gms.internal.play_billing.t.e("BillingClient",
                    "Client is already in the process of connecting to billing service.");
            responder.a(n2.s_2.c);
        } else if (client.a == 3) {
            com.google.android.gms.internal.play_billing.t.e("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            responder.a(n2.s_2.i);
        } else {
            // The client is marked as connecting before registering and binding. Every failure
            // branch below puts it back to 0, so a later attempt can retry.
            client.a = 1;
            n2.y broadcastManager = client.d;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            n2.x_2 receiver = (n2.x_2) broadcastManager.c;
            Context receiverContext = (Context) broadcastManager.a;
            // The receiver is registered only once per flag. A second setup would otherwise
            // register it twice.
            if (!receiver.b) {
                int sdkInt = Build.VERSION.SDK_INT;
                n2.y receiverManager = receiver.c;
                // On API 33 and up the registration goes through a separate helper instead of the
                // plain registerReceiver call.
                if (sdkInt >= 33) {
                    m0.p_2.b(receiverContext, (n2.x_2) receiverManager.c, filter);
                } else {
                    receiverContext.registerReceiver((n2.x_2) receiverManager.c, filter);
                }
                receiver.b = true;
            }
            com.google.android.gms.internal.play_billing.t.d("BillingClient", "Starting in-app billing setup.");
            client.g = new n2.r_2(client, responder);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> list = client.e.getPackageManager().queryIntentServices(intent, 0);
            // Binding is attempted only when the resolved service belongs to com.android.vending
            // and has a class name. Any other outcome is reported as "billing unavailable".
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", client.b);
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            com.google.android.gms.internal.play_billing.t.d("BillingClient",
                                    "Service was bonded successfully.");
                        } else {
                            com.google.android.gms.internal.play_billing.t.e("BillingClient",
                                    "Connection to Billing service is blocked.");
                            client.a = 0;
                            com.google.android.gms.internal.play_billing.t.d("BillingClient",
                                    "Billing service unavailable on device.");
                            responder.a(n2.s_2.b);
                        }
                    } else {
                        com.google.android.gms.internal.play_billing.t.e("BillingClient",
                                "The device doesn't have valid Play Store.");
                        client.a = 0;
                        com.google.android.gms.internal.play_billing.t.d("BillingClient",
                                "Billing service unavailable on device.");
                        responder.a(n2.s_2.b);
                    }
                } else {
                    client.a = 0;
                    com.google.android.gms.internal.play_billing.t.d("BillingClient",
                            "Billing service unavailable on device.");
                    responder.a(n2.s_2.b);
                }
            } else {
                client.a = 0;
                com.google.android.gms.internal.play_billing.t.d("BillingClient",
                        "Billing service unavailable on device.");
                responder.a(n2.s_2.b);
            }
        }
        initProgress.setVisibility(View.VISIBLE);
        final Context ctx = getApplicationContext();
        // The data import runs on its own single-thread executor, so onCreate returns while the
        // loading views stay visible.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DataImportTask(ctx, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionState.startTime = System.currentTimeMillis();
        // When the top back-stack entry is named "Init", it is popped on resume, so the main menu
        // is not shown above the init screen.
        if (getSupportFragmentManager().getBackStackEntryCount()>0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1).getName();
            if ("Init".equals(name)) {
                getSupportFragmentManager().Q();
            }
        }

        showMainMenu();
    }

    /**
     * If the top fragment can handle back itself, the press is consumed. Otherwise the default
     * back behaviour runs.
     */
    @Override
    public final void onBackPressed() {
        boolean skipBack=false;

        if (getSupportFragmentManager().getBackStackEntryCount()>0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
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

    public abstract void setupContent();

    /**
     * A failed level shows an interstitial first. The next level screen is posted 500 ms later.
     */
    @Override
    public void onLevelComplete(Level2 niveau, boolean success) {
        if (!success) {
            app.showInterstitial(this);
        }
        Handler handler = new Handler();
        handler.postDelayed(new LevelStartTask(this, niveau), 500);
    }

    /**
     * Container 0 adds the fragment without a view container. Otherwise it replaces the
     * container's content, and removeTopFrag also names the back-stack entry with the tag.
     */
    public final void showFragment(Fragment fragment, int container, String tag, boolean removeTopFrag) {
        BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
        if (container == 0)
            transaction.e(0, fragment, tag, 1);
        else {
            transaction.f(fragment, container, tag);
            if (removeTopFrag)
                transaction.c(tag);
        }
        // The commit is skipped when the fragment manager reports a saved state, so the
        // transaction is dropped rather than committed late.
        if (!getSupportFragmentManager().M()) {
            transaction.i();
            supportInvalidateOptionsMenu();
        }
     }

    public final void showMainMenu() {
        // The menu is added only when it is not already present, which avoids stacking duplicate
        // menus on every resume.
        if (getSupportFragmentManager().findFragmentByTag("main_menu")==null) {
            showFragment(new MenuFragment2(), R.id.container, "main_menu", false);
            popResultFragments();
        }
    }

    @Override
    public final void openMenu(String titre, String description) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("niveau", new LevelListFragment.MenuInfo(titre, description));
        Fragment fragment = new LevelListFragment();
        fragment.setArguments(bundle);
        showFragment(fragment, R.id.container, "menu", true);
    }

    @Override
    public final void showHome() {
        showFragment(new MenuFragment(), R.id.container, "menu", true);
    }

    @Override
    public final void loadAd() {
        if (app.interstitialAd==null) {
            b5.f_2.a_2 requestBuilder = new b5.f_2.a_2();
            v5.b_2.b(app, "YOUR_AD_UNIT_ID", new b5.f_2(requestBuilder), new InterstitialLoadCallback(app));
        }
    }

    @Override
    public final void openShare() {
        Fragment frag = new ShareForCoinsFragment();
        // Once the user has shared, later taps share directly without the reward screen. The first
        // share needs a network connection.
        boolean isShared = getSharedPreferences("prefs", 0).getBoolean("is_shared", false);
        if (isShared) {
            shareApp(this);
        }
        else {
            if (!GameData.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                return;
            }
            showFragment(frag, R.id.container_detail, "share", true);
        }
    }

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
        // This recurses until the top entry is neither "level_result" nor "level_start". It does
        // nothing while the state is saved.
        if (!getSupportFragmentManager().M()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if (name != null && (name.equals("level_result") || name.equals("level_start"))) {
                    getSupportFragmentManager().Q();

                    popResultFragments();
                }
            }
        }
    }

    public final void grantCoins(int amount) {
        GameData.playSound(this, R.raw.bien);
        CoinStore.addCoins(this, amount);
        Toast.makeText(this, String.format(getString(R.string.you_have_bought_n_coins), amount), Toast.LENGTH_LONG).show();
    }

    /**
     * The reward is granted and "is_shared" is set. The Boutique then hides its share button from
     * then on.
     */
    @Override
    public final void rewardShare(int reward) {
        logShareEvent(reward, "share_"+reward);
        Toast.makeText(this, String.format(getString(R.string.thank_you_get_n_coins), reward), Toast.LENGTH_LONG).show();
        GameData.playSound(this, R.raw.bien);
        CoinStore.addCoins(this, reward);
        getSharedPreferences("prefs", 0).edit().putBoolean("is_shared", true).apply();
    }

    /**
     * If no ad is loaded, a load is started and the user is told to retry. No reward callback runs
     * in that case.
     */
    @Override
    public final void showAdOrRetry(CommissionFragment fragment) {
        if (app.interstitialAd!=null) {
            app.interstitialAd.d(this, new MultiCallback(0, fragment));
            // The last ad time is updated as soon as the ad is shown, and this feeds the interval
            // pacing.
            app.lastAdTime=System.currentTimeMillis();
        }
        else {
            b5.f_2.a_2 requestBuilder = new b5.f_2.a_2();
            v5.b_2.b(app, "YOUR_AD_UNIT_ID", new b5.f_2(requestBuilder), new InterstitialLoadCallback(app));
            Toast.makeText(fragment.getContext(), R.string.cannot_show_ad_retry, Toast.LENGTH_LONG).show();
        }
    }

    public final void postOnMain(int numSteps) {
        runOnUiThread(new ProgressUpdateTask(this, numSteps));
    }

    public final void logShareEvent(int score, String lvl) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCORE, ""+score);
        FirebaseAnalytics.getInstance(this).a(bundle, lvl);
    }

    @Override
    public final void startLevel(Level2 niveau) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, niveau.theme.id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, niveau.theme.variant);
        bundle.putString(FirebaseAnalytics.Param.INDEX, ""+niveau.numero);
        // The score counts the correct answers. For example, 7 of 10 questions correct gives "7".
        long score=0;
        for (Question q : niveau.questions)
            score+=q.isCorrect()?1:0;
        bundle.putString(FirebaseAnalytics.Param.SCORE, ""+score);

        FirebaseAnalytics.getInstance(this).a(bundle, "level_start");
        GameData.playSound(this, R.raw.sifflet_court);

        Intent intent = new Intent(this,  LevelActivity.class);
        intent.putExtra("level", niveau);
        startActivityForResult(intent, LEVEL_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result fragments from an earlier level are popped before a new result is shown.
        // RESULT_OK expects a "level" extra, while any other result code shows an interstitial.
        if (requestCode== LEVEL_RESULT) {
            popResultFragments();
            if (resultCode==Activity.RESULT_OK) {
                Level2 level = (Level2) data.getSerializableExtra("level");
                FirebaseAnalytics.getInstance(this).a(null, "level_end");
                Bundle bundle = new Bundle();
                bundle.putSerializable("level", level);
                Fragment fragment = new LevelResultFragment();
                fragment.setArguments(bundle);
                showFragment(fragment, R.id.container, "level_result", true);
                Handler handler = new Handler();
                // The result follow-up task runs 300 ms after the result fragment is committed.
                handler.postDelayed(new ResultTask(this,  level, 0), 300);
            }
            else {
                app.showInterstitial(this);
            }
        }
    }
}

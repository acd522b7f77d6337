package quiz;

import billing.AppConfig;
import com.velmeren.belviza.ui.CommissionFragment;

/**
 * The host activity's side of the menus, shop, share and level screens. BaseQuizActivity and
 * MainActivity implement it; the fragments call it on their attached activity.
 */
public interface MenuSelectedListener {
    /**
     * Fragments reach these methods only through their attached activity, so a detached fragment
     * cannot call them.
     */
    void openMenu(String type, String argument);

    void showHome();

    void loadAd();

    void openShare();

    void rewardShare(int reward);

    void showAdOrRetry(CommissionFragment fragment);

    void startLevel(Level level);

    void openLevel(Level level, boolean forReplay);

    void openTwitter();

    void openShop();

    void openQuestionOfDay();

    void purchase(AppConfig._Product product);

    void requestLogin();

    void openPalmares();
}

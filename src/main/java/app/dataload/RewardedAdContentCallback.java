/*
 * Once the ad is dismissed or fails to show, clears the application's stored rewarded ad, reached
 * through the loader's application field. The field then stays null until a new ad is loaded; the
 * other full-screen events do nothing.
 */
package app.dataload;

import com.google.android.gms.ads.AdError;

//   drops the stored ad once it was dismissed or failed to show.
final public class RewardedAdContentCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final RewardedAdLoadCallback owner;

    public RewardedAdContentCallback(RewardedAdLoadCallback loader) {
        this.owner = loader;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

            owner.application.rewardedAd = null;
        }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.application.rewardedAd = null;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}

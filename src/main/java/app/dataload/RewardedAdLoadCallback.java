/*
 * Keeps a loaded rewarded ad in MyApplication.rewardedAd, where RewardedAdContentCallback clears
 * it again; a failed load also sets the field to null.
 */
package app.dataload;

import com.velmeren.belviza.MyApplication;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

//   stores the loaded ad on the application, or clears it when loading failed.
final public class RewardedAdLoadCallback extends AdLoadCallback {

    public final MyApplication application;

    public RewardedAdLoadCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onAdLoaded(Object ad) {
        application.rewardedAd = (RewardedAd) ad;
        // The loaded object must be a RewardedAd for the cast to succeed. The content callback is
        // attached right after the ad is stored, so dismissing the ad clears this same field.
        application.rewardedAd.setFullScreenContentCallback(new RewardedAdContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

            application.rewardedAd = null;
        }
}

// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which cannot be had here:
// a rewarded ad that loads at once, "shows" without drawing anything and grants its reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final AdLoadCallback<RewardedAd> callback) {
        deliver(() -> {
            if (request == null) callback.onAdFailedToLoad(new LoadAdError(0, "No ad request."));
            else callback.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        // The reward is fixed here. The real type and amount are those set for the ad unit.
        present(activity, () -> listener.onUserEarnedReward(new RewardItem("reward", 1)));
    }
}

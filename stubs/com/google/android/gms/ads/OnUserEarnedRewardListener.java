// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which cannot be had here:
// told when the user has watched a rewarded ad to its end.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}

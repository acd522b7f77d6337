// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which cannot be had here:
// the reward that a watched rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public final String type;
    public final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which cannot be had here:
// an interstitial that loads at once and "shows" without drawing anything.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        deliver(() -> {
            if (request == null) callback.onAdFailedToLoad(new LoadAdError(0, "No ad request."));
            else callback.onAdLoaded(new InterstitialAd(adUnitId));
        });
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}

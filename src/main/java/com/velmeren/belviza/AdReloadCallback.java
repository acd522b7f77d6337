package com.velmeren.belviza;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdReloadCallback extends FullScreenContentCallback {
    public final MyApplication outer;

    /**
     * A dismissed ad and an ad that failed to show both drop the held ad and request a new one. The guard in loadInterstitial
     * prevents a second concurrent load.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        this.outer.interstitialAd = null;
        this.outer.loadInterstitial();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.outer.interstitialAd = null;
        this.outer.loadInterstitial();
    }

    public AdReloadCallback(MyApplication outer) {
        this.outer = outer;
    }
}

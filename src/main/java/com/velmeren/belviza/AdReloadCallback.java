package com.velmeren.belviza;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdReloadCallback extends FullScreenContentCallback {
    public final MyApplication application;

    /**
     * A dismissed ad and an ad that failed to show both drop the held ad and request a new one. The guard in loadInterstitial
     * prevents a second concurrent load.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        this.application.interstitialAd = null;
        this.application.loadInterstitial();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.application.interstitialAd = null;
        this.application.loadInterstitial();
    }

    public AdReloadCallback(MyApplication application) {
        this.application = application;
    }
}

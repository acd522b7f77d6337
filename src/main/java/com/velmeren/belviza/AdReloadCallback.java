package com.velmeren.belviza;

import tb.g_2;

public final class AdReloadCallback extends g_2 {
    public final MyApplication outer;

    /**
     * d() and e() both drop the held ad and request a new one. The guard in loadInterstitial
     * prevents a second concurrent load.
     */
    @Override
    public void d() {
        this.outer.interstitialAd = null;
        this.outer.loadInterstitial();
    }

    @Override
    public void g() {
    }

    @Override
    public void e() {
        this.outer.interstitialAd = null;
        this.outer.loadInterstitial();
    }

    public AdReloadCallback(MyApplication outer) {
        super(0);
        this.outer = outer;
    }
}

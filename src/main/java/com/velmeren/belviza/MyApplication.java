/*
 * Manages full-screen interstitial ads for the whole app: initialises the ads SDK unless ad
 * removal was bought, keeps at most one loaded ad and one load in flight, and spaces out displays.
 * showInterstitial shows the held ad only after the current interval has passed, and each display
 * lengthens the interval by 80 seconds; AdReloadCallback clears the ad after it closes or fails to
 * show, and loads the next.
 */
package com.velmeren.belviza;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import billing.AppConfig;
import app.dataload.NoOpAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class MyApplication extends Application {


    /**
     * Starts at 5 seconds; the required gap then grows to 85 after the first shown ad and 165
     * after the second.
     */
    public long adIntervalSeconds;
    public long lastAdTime;
    public InterstitialAd interstitialAd;
    public boolean adLoading;
    public boolean adsInitialized;
    public RewardedAd rewardedAd;

    @Override
    public void onCreate() {
        super.onCreate();
        this.adIntervalSeconds = 5;
        initAds();
    }

    public void initAds() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("prefs", 0);
        boolean isRemovedAdsPurchased = prefs.getBoolean("isRemovedAdsPurchased", false);
        // Set before the purchase check, so no ad can show within the first interval after
        // startup.
        this.lastAdTime = System.currentTimeMillis();

        if (isRemovedAdsPurchased) {
            return;
        }
        this.interstitialAd = null;
        NoOpAdCallback callback = new NoOpAdCallback();
        MobileAds.initialize(this, callback);
        adsInitialized = true;
        loadInterstitial();
    }

    public void loadInterstitial() {
        // The two flags keep at most one ad held and one request pending; a failed load clears
        // adLoading so a later call can retry.
        if (this.interstitialAd == null && !this.adLoading) {
            this.adLoading = true;
            InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    adLoading = false;
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    MyApplication.this.interstitialAd = interstitialAd;
                    adLoading = false;
                    // Attached on each load, so the next dismissal or show failure drops this ad
                    // and fetches another.
                    MyApplication.this.interstitialAd.setFullScreenContentCallback(new AdReloadCallback(MyApplication.this));
                }
            });
        }
    }

    public void showInterstitial(Activity activity) {
        // The purchase flag read here is billing.AppConfig's static field, not the "prefs" value
        // read in initAds.
        if (AppConfig.isRemovedAdsPurchased || System.currentTimeMillis() - this.lastAdTime <= this.adIntervalSeconds * 1000L) return;
        // With no ad ready, this call only starts a load; nothing is shown until a later call.
        if (interstitialAd == null) loadInterstitial();
        else {
            lastAdTime = System.currentTimeMillis();
            interstitialAd.show(activity);
            adIntervalSeconds += 80;
        }
    }

}

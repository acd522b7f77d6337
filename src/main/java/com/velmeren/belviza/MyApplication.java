package com.velmeren.belviza;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.RemoteException;

import app.billing.AppConfig;
import app.dataload.NoOpAdCallback;

import b5.f_2;

import com.google.android.gms.internal.ads.fr;
import com.google.android.gms.internal.ads.gt;
import com.google.android.gms.internal.ads.rr;
import com.google.android.gms.internal.ads.s10;

import i5.u2_2;
import i5.u_2;
import i5.v2_2;
import i5.w2_2;
import i5.x2_2;

import m5.c_2;
import m5.n_2;

import v5.b_2;

public class MyApplication extends Application {

    public static final int NONE = 0;

    public long adIntervalSeconds;
    public long lastAdTime;
    public n5.a_2 interstitialAd;
    public boolean adLoading;
    public boolean adsInitialized;
    public b_2 consent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts at 5 s and grows by 80 s after each shown ad: the gaps become 5 s, then 85 s,
        // then 165 s.
        this.adIntervalSeconds = 5;
        (this).initAds();
    }

    public void initAds() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("prefs", 0);
        // With ad removal purchased, initialization stops here: adsInitialized stays false and no
        // interstitial loads. lastAdTime is still set first.
        boolean isRemovedAdsPurchased = prefs.getBoolean("isRemovedAdsPurchased", false);
        this.lastAdTime = System.currentTimeMillis();

        if (isRemovedAdsPurchased) {
            return;
        }
        this.interstitialAd = null;
        NoOpAdCallback callback = new NoOpAdCallback();
        x2_2 adsSettings = x2_2.c();
        // Every break out of this block still reaches adsInitialized and loadInterstitial below.
        initialization:
        {
            synchronized (adsSettings.a) {
                if (adsSettings.c) {
                    adsSettings.b.add(callback);
                    break initialization;
                }
                if (adsSettings.d) {
                    adsSettings.b();
                    break initialization;
                }
                adsSettings.c = true;
                adsSettings.b.add(callback);
            }
            synchronized (adsSettings.e) {
                try {
                    adsSettings.a(this);
                    adsSettings.f.S0(new w2_2(adsSettings));
                    adsSettings.f.e3(new s10());
                } catch (RemoteException e) {
                    n_2.h("MobileAdsSettingManager initialization failed", e);
                }
                rr.a(this);
                threadSelection:
                {
                    if ((Boolean) gt.a.d()) {
                        fr flag = rr.ja;
                        if ((Boolean) u_2.d.c.a(flag)) {
                            n_2.b("Initializing on bg thread");
                            c_2.a.execute(new u2_2(adsSettings, this));
                            break threadSelection;
                        }
                    }
                    if ((Boolean) gt.b.d()) {
                        fr flag = rr.ja;
                        if ((Boolean) u_2.d.c.a(flag)) {
                            c_2.b.execute(new v2_2(adsSettings, this));
                        } else {
                            n_2.b("Initializing on calling thread");
                            adsSettings.e(this);
                        }
                    } else {
                        n_2.b("Initializing on calling thread");
                        adsSettings.e(this);
                    }
                }
            }
        }
        adsInitialized = true;
        loadInterstitial();
    }

    public void loadInterstitial() {
        // At most one load is in flight; adLoading is cleared on both success and failure.
        if (this.interstitialAd == null && !this.adLoading) {
            this.adLoading = true;
            f_2.a_2 builder = new f_2.a_2();
            n5.a_2.b(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new f_2(builder), new n5.b_2() {
                @Override
                public void b(b5.k_2 adError) {
                    adLoading = false;
                    interstitialAd = null;
                }

                @Override
                public void c(n5.a_2 interstitialAd) {
                    MyApplication.this.interstitialAd = interstitialAd;
                    adLoading = false;
                    // Once an ad is held, reloading is driven by AdReloadCallback.
                    MyApplication.this.interstitialAd.c(new AdReloadCallback(MyApplication.this));
                }
            });
        }
    }

    public void showInterstitial(Activity activity) {
        // An ad shows only when more than adIntervalSeconds * 1000 ms have passed. Example: with
        // the starting 5 s, nothing shows within 5000 ms of initAds.
        if (AppConfig.removedAds || System.currentTimeMillis() - this.lastAdTime <= this.adIntervalSeconds * 1000L) return;
        // With no ad ready, this only starts a load. lastAdTime and the interval stay unchanged,
        // so a later call can show it.
        if (interstitialAd == null) loadInterstitial();
        else {
            lastAdTime = System.currentTimeMillis();
            interstitialAd.e(activity);
            adIntervalSeconds += 80;
        }
    }

}

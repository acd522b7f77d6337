// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which cannot be had here:
// what an interstitial and a rewarded ad share: an ad unit, a content callback and a "show" that
// draws nothing and runs the callback's events in the order of a real showing.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    public final String adUnitId;
    private FullScreenContentCallback contentCallback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    /** Shows once; a second show fails, as an ad can only be shown once. The reward runs before the dismissal. */
    protected void present(Activity activity, Runnable reward) {
        final FullScreenContentCallback cb = contentCallback;
        if (shown || activity == null || activity.isFinishing()) {
            if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 3, shown ? "The ad has already been shown." : "No activity to show the ad in."));
            return;
        }
        shown = true;
        // No click is ever reported here; the real SDK calls onAdClicked when the ad is tapped.
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reward != null) reward.run();
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }

    /** Loads are answered on the main thread, as the SDK does. */
    protected static void deliver(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which cannot be had here:
// the outcome handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    public final boolean ready;

    public InitializationStatus(boolean ready) {
        this.ready = ready;
    }
}

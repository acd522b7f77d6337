// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which cannot be had here:
// an ad request; the stand-in needs no targeting data.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

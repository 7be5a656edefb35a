// Stands in for Google Mobile Ads (play-services-ads, not served by any registry): told how an ad request ended.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

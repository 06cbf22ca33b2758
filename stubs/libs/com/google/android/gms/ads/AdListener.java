// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK), compiled with the app.
// The stand-in AdView calls onAdLoaded after each loadAd; the other callbacks are never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

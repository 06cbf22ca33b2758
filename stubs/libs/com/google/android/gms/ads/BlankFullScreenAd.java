// Part of the Google Mobile Ads stand-in, compiled with the app: what its two full-screen ads
// (interstitial and app open) share. The ad is blank: show(activity) displays nothing and reports
// onAdShowedFullScreenContent then onAdDismissedFullScreenContent. Both are posted to the main
// looper, so a callback set right after show() still receives them.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class BlankFullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    protected BlankFullScreenAd() {
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
        handler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}

// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
// SDK), compiled with the app. The stand-in SDK has no adapters, so it holds nothing.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {

    public InitializationStatus() {
    }
}

// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), compiled with the app.
// It carries nothing: every request made with it is served a blank ad by the stand-in ad classes.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

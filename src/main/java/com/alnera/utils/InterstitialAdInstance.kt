/*
 * Holds one process-wide interstitial ad, where @Volatile makes a stored ad visible across threads
 * and every write, including clearAd, is serialized by a lock on the object.
 */
package com.alnera.utils

import com.google.android.gms.ads.interstitial.InterstitialAd

object InterstitialAdInstance {
    @Volatile var ad : InterstitialAd? = null
        set(value) {
            synchronized(InterstitialAdInstance) {
                field = value
            }
        }

    fun clearAd() {
        synchronized(InterstitialAdInstance) {
            ad = null
        }
    }
}

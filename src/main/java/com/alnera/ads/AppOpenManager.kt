package com.alnera.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.utils.PriceAlertPrefManager
import java.util.Date

/**
 * Shows an app open ad when the app comes to the foreground, once enough foreground starts have
 * been counted. All outcomes are reported through the shared listener.
 */
class AppOpenManager(private var myApplication: PriceAlert) :
    LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null
    private var isShowingAd = false
    private var loadTime: Long = 0

    /**
     * Activity callbacks keep currentActivity up to date. The process lifecycle observer receives
     * ON_START once per foreground entry, not per activity.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    companion object {
        private const val LOG_TAG = "AppOpenManager"
        /**
         * Static, so one listener is shared by every instance and the last one set wins. Each path
         * that ends without showing an ad calls onShowAdComplete so the caller can continue.
         */
        var onShowAdCompleteListener: OnShowAdCompleteListener? = null
        fun setShowAdCompleteListener(tempOnShowAdCompleteListener: OnShowAdCompleteListener) {
            onShowAdCompleteListener = tempOnShowAdCompleteListener
        }
    }

    /**
     * LifecycleObserver method that counts app starts and loads the app open ad
     * when the app moves to foreground and the required count is reached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

        // Each foreground start increments the stored count, and an ad is loaded once it reaches
        // appOpenAdViewCount. For example, threshold 3 and stored 2 give count 3, so it loads. The
        // count is cleared only after an ad is dismissed.
        val appOpenAdCount =
            PriceAlertPrefManager.getInstance(myApplication).getFullScreenAdsCount("appOpenAdCount")
        val appOpenViewAdsCount =
            PriceAlertPrefManager.getInstance(myApplication).getIntPref("appOpenAdViewCount")

        Log.e(LOG_TAG, "appOpenViewAdsCount ${appOpenViewAdsCount}")
        Log.e(LOG_TAG, "AddCount ${appOpenAdCount}")
        val count = appOpenAdCount + 1
        Log.e(LOG_TAG, "AddCount ++ $count")
        PriceAlertPrefManager.getInstance(myApplication)
            .setFullScreenAdsCount(count, "appOpenAdCount")

        if (count >= appOpenViewAdsCount) {
            // With no activity recorded yet, nothing is loaded and the listener is told to
            // continue.
            if (currentActivity != null) {
                Log.e(LOG_TAG, "Ad loaded onStart of app manager")
                loadAds(currentActivity!!)
            } else {
                Log.e(LOG_TAG, "Ad loaded onStart of app manager failed")
                onShowAdCompleteListener?.onShowAdComplete()
            }
        } else {
            Log.e(LOG_TAG, "count is less")
            onShowAdCompleteListener?.onShowAdComplete()
        }

    }

    fun showAdIfAvailable(activity: Activity) {

        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            Log.e(LOG_TAG, "The app open ad is already showing.")
            return
        }

        // If the app open ad is not available yet, load the ad.
        if (!isAdAvailable) {
            Log.e(LOG_TAG, "The app open ad is not ready yet.")
            loadAds(activity)
            return
        }
        Log.e(LOG_TAG, "Will show ad.")
        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                //Called when fullscreen content is dismissed.
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false

                    // Resetting the count here makes the next ad wait for the threshold again.
                    PriceAlertPrefManager.getInstance(activity)
                        .clearFullScreenAdsCount("appOpenAdCount")

                    Log.e(LOG_TAG, "onAdDismissedFullScreenContent")

                    onShowAdCompleteListener?.onShowAdComplete()
                }

                //Called when fullscreen content failed to show.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // The ad can be shown once only, so a new one is loaded next time.
                    appOpenAd = null
                    Log.e(
                        LOG_TAG,
                        "onAdFailedToShowFullScreenContent ${adError.message}"
                    )

                    onShowAdCompleteListener?.onShowAdComplete()
                }

                // Called when fullscreen content is shown.
                override fun onAdShowedFullScreenContent() {
                    Log.e(LOG_TAG, "onAdShowedFullScreenContent")
                    isShowingAd = true
                }
            }

        appOpenAd?.fullScreenContentCallback = fullScreenContentCallback

        // The ad is shown on currentActivity, not on the activity argument.
        if (currentActivity != null && appOpenAd != null) {
            Log.e(LOG_TAG, "Ad showing open app ad")
            appOpenAd!!.show(currentActivity!!)
        } else {
            Log.e(LOG_TAG, "Ad loadAds activity null or openAdRequest null")
            onShowAdCompleteListener?.onShowAdComplete()
        }

    }

    private fun loadAds(activity: Activity) {
        Log.e(LOG_TAG, "loadedActivityName : ${activity.javaClass.simpleName}")
        // Do not load ad if there is an unused ad.
        if (isAdAvailable) {
            Log.e(LOG_TAG, "Ad loadAds isAdAvailable")
            onShowAdCompleteListener?.onAdLoaded()
            return
        }
        val request = AdRequest.Builder().build()

        if (currentActivity != null) {

            // The load uses currentActivity and the ad unit id from resources. The activity
            // argument is used only for logging.
            AppOpenAd.load(
                currentActivity!!,
                currentActivity!!.getString(R.string.appOpenId),
                request,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        Log.e(LOG_TAG, "Ad was loaded.")
                        appOpenAd = ad
                        loadTime = Date().time

                        onShowAdCompleteListener?.onAdLoaded()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.e(LOG_TAG, "onAdFailedToLoad :  " + loadAdError.message + " ")
                        onShowAdCompleteListener?.onShowAdComplete()
                    }
                })

        } else {
            Log.e(LOG_TAG, "Ad loadAds activity null")
            onShowAdCompleteListener?.onShowAdComplete()
        }
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: numHours 4 gives a limit of 14,400,000 ms. While loadTime is still 0, the
        // difference is huge and the result is false.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Shortcut method to get AdRequest Object
     */
    private val adRequest: AdRequest
        get() = AdRequest.Builder().build()

    /**
     * Utility method that checks if ad exists and can be shown: an ad loaded more than 4 hours ago
     * has expired.
     */
    private val isAdAvailable: Boolean
        get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

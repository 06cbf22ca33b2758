/*
 * Shows the "how it works" screen with a header, an optional banner ad and an interstitial ad that
 * is gated by a counter kept in preferences. onCreate builds the views and the banner, and each
 * onResume tries to preload an interstitial into the shared InterstitialAdInstance holder. Every
 * back action goes through showFullScreenAd. It bumps the stored count and either shows the ad,
 * leaving the screen once the ad closes, or leaves the screen at once. The banner and interstitial
 * flags are read from preferences as strings, and only "1" enables an ad.
 */
package com.alnera.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.databinding.ActivityHowItWorksBinding
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.visible
import com.alnera.viewmodels.CommonDataModel
import com.alnera.viewmodels.CommonModelFactory

class HowItWorksActivity : AppCompatActivity() {
    private lateinit var commonDataModel: CommonDataModel
    private lateinit var binding: ActivityHowItWorksBinding
    private var adView: AdView? = null
    private lateinit var isBannerAds: String
    private val TAG = "HowItWorksActivity"
    private lateinit var isInterstitialAds: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHowItWorksBinding.inflate(layoutInflater)
        // The application must be PriceAlert, or this cast throws at startup.
        val commonRepository = (application as PriceAlert).commonRepository
        commonDataModel =
            ViewModelProvider(this, CommonModelFactory(commonRepository)).get(CommonDataModel::class.java)
        // The binding is inflated before setContentView, and setHeader and initMobAds below both
        // depend on it.
        setContentView(binding.root)
        supportActionBar?.hide()
        setHeader()
        initMobAds()
    }

    private fun setHeader() {
        binding.header.tvPage.text = getString(R.string.how_it_works)
        binding.header.ivBack.visibility = View.VISIBLE
        // The share icon is hidden here, so the share handler below only runs if something else
        // makes it visible.
        binding.header.ivSettings.visibility = View.GONE
        binding.header.ivSettings.setImageResource(R.mipmap.ic_share)
        binding.header.ivSettings.setOnClickListener {
            // The Play Store listing URL built from the package name serves as subject, body and
            // chooser title.
            val share = "https://play.google.com/store/apps/details?id=$packageName"
            Log.e(TAG, "--$share")
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, share)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, share)
            startActivity(
                Intent.createChooser(
                    sharingIntent,
                    share
                )
            )
        }
        binding.header.ivBack.setOnClickListener {
            // The header back arrow takes the same ad-gated exit as the system back button.
            showFullScreenAd()
        }
    }
    override fun onPause() {
        // The banner is paused before super, mirroring the resume order in onResume.
        adView?.pause()

        super.onPause()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The interstitial preload runs on every return to the foreground, so a count that reached
        // the threshold during an earlier visit is acted on here.
        loadInterstitialAds()
        adView?.resume()
    }

    private fun initMobAds() {
        isBannerAds = PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd")
        isInterstitialAds = PriceAlertPrefManager.getInstance(this).getStringPref("interstitialAd")

        // Any value other than "1", including an empty preference, keeps the banner container
        // hidden.
        if (isBannerAds == "1") {
            binding.adContainerView.visible()
            adView = Utility.setAdaptiveBannerAd(binding.adContainerView, this)
            adView?.adListener = object: AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(loadAdError)
                    // The container is hidden on failure so that no blank ad space remains on
                    // screen.
                    binding.adContainerView.gone()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    binding.adContainerView.visible()
                }
            }
        }else{
            binding.adContainerView.gone()
        }
    }
    /**
     * This stays null until the first onResume, so a back press before then takes the plain path.
     */
    private var isShowInterstitialAds: String? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * It holds -1 until it is read from preferences, and only the persisted value matters.
     */
    private var interstitialAdsCount = -1
    override fun onBackPressed() {
        // System back takes the ad path only when the interstitial flag was "1" at the last
        // onResume.
        if(isShowInterstitialAds=="1") {
            showFullScreenAd(this)
        }else{
            super.onBackPressed()
            Log.e(TAG, "onBackPressed")
        }
    }
    private fun loadInterstitialAds(activity: Activity=this) {
        isShowInterstitialAds = PriceAlertPrefManager.getInstance(activity).getStringPref("interstitialAd")
        if(isShowInterstitialAds=="1") {
            // A cached ad may already have been loaded by another screen, and it is reused instead
            // of requesting a new one.
            interstitialAd = InterstitialAdInstance.ad
            if (interstitialAd == null) {
                interstitialAdsCount = PriceAlertPrefManager.getInstance(activity)
                    .getFullScreenAdsCount("interstitialAdCount")
                // A load is requested only once the stored count already meets the threshold, so
                // an ad is ready for the next qualifying back press.
                if (interstitialAdsCount >= Utility.interstitialAdsLoadCount) {
                    val adRequest = AdRequest.Builder().build()
                    InterstitialAd.load(
                        activity,
                        activity.getString(R.string.interstitial_full_screen_id),
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAds: InterstitialAd) {
                                // The interstitialAd reference will be null until
                                // an ad is loaded.
                                interstitialAd = interstitialAds
                                // The ad is published to the shared holder so that other screens
                                // can show it.
                                InterstitialAdInstance.ad = interstitialAd

                                Log.e("ContentValues", "onAdLoaded")
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Handle the error
                                InterstitialAdInstance.clearAd()
                                interstitialAd = null

                                val error =
                                    "domain: ${loadAdError.domain}, code: ${loadAdError.code}, " + "message: ${loadAdError.message}"
                                Log.e("ContentValues", error)

                            }
                        })
                }
            }
        }
    }

    private fun showFullScreenAd(activity: Activity=this) {
        // The count is read, incremented and saved before the threshold check, so every back
        // action counts even when no ad follows. A stored value of 2 is saved as 3 and then
        // compared.
        interstitialAdsCount = PriceAlertPrefManager.getInstance(this)
            .getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG,"AddCount $interstitialAdsCount")
        interstitialAdsCount ++
        Log.e(TAG,"AddCount ++ $interstitialAdsCount")
        PriceAlertPrefManager.getInstance(this)
            .setFullScreenAdsCount(interstitialAdsCount, "interstitialAdCount")

        if (interstitialAdsCount >= Utility.interstitialAdsLoadCount) {
            if (interstitialAd != null) {
                // Leaving the screen waits until the ad is dismissed or fails to show. The
                // callback below, attached before show(), handles both cases.
                interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.

                        InterstitialAdInstance.clearAd()

                        // The holder is cleared before leaving, so the dismissed ad is never shown
                        // again from here or from another screen.
                        onBackPressedDispatcher.onBackPressed()
                        interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null

                        InterstitialAdInstance.clearAd()
                        // A failed show still leaves the screen, so the user is not stuck on this
                        // page.
                        onBackPressedDispatcher.onBackPressed()
                        Log.e("TAG", "The ad failed to show. : ${adError.message}")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.e("TAG", "The ad was shown.")
                    }
                }
                interstitialAd!!.show(activity)
                // The count resets right after show(), so the next ad needs the full threshold of
                // back actions again.
                PriceAlertPrefManager.getInstance(this)
                    .clearFullScreenAdsCount("interstitialAdCount")
            }else {
                // The count qualified but no ad is loaded, so the screen is left at once without
                // resetting the count.
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            // The threshold has not been reached, so the screen is left without an ad.
            onBackPressedDispatcher.onBackPressed()
        }

    }
}

/*
 * Shows one business news item passed in through the launching intent (title, HTML body, optional
 * image and source credit) and a button that opens the item's link, in another app or a browser.
 * It also runs ads: a banner controlled by a preference flag, and an interstitial kept in the
 * shared InterstitialAdInstance and shown on leaving only once a persisted counter reaches
 * Utility.interstitialAdsLoadCount. onCreate must run declaration before anything reads
 * businessNewsModel. Leaving by the header back icon, or by the back key when interstitials are
 * enabled, goes through showFullScreenAd, which closes the screen through the back dispatcher,
 * either at once or after the ad ends.
 */
package com.alnera.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import androidx.annotation.NonNull
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.alnera.R
import com.alnera.databinding.ActivityNewsDetailsBinding
import com.alnera.models.BusinessNewsModel
import com.alnera.utils.Common
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.startActivityCustom
import com.alnera.utils.visible
import com.squareup.picasso.Picasso
import java.util.Locale

class BusinessNewsDetailsActivity : AppCompatActivity() {
    private val TAG = "BusinessNewsDetailsActivity"
    private lateinit var binding: ActivityNewsDetailsBinding
    private lateinit var businessNewsModel: BusinessNewsModel
    private var adView: AdView? = null

    private lateinit var isBannerAds: String
    private var isInterstitialAds: String? = null
    /**
     * Holds the "interstitialAd" preference as re-read on every onResume; onBackPressed compares
     * it with "1".
     */
    private var isShowInterstitialAds: String? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Stays -1 until read from preferences; afterwards it mirrors the persisted
     * "interstitialAdCount" value.
     */
    private var interstitialAdsCount = -1


    /**
     * Html.fromHtml(String, Int), used in declaration, exists only from API 24.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        declaration()
        setHeader()
    }

    private fun setHeader() {
        binding.header.tvCName.text = getString(R.string.news_details)
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener {
            showFullScreenAd(this)
        }
    }

    private fun declaration() {
        // The safe cast gives null when the extra is missing or of another type, and the !! then
        // throws, so the screen cannot open without a BusinessNewsModel.
        businessNewsModel = (intent.getSerializableExtra("businessNewsData") as? BusinessNewsModel)!!
        binding.idTvTitle.text = businessNewsModel.title

        // Flag 0 is FROM_HTML_MODE_LEGACY.
        binding.idTvDesc.text = Html.fromHtml(businessNewsModel.details, 0)

        // The whole photo section is hidden unless the image string is non-null and non-empty.
        if (businessNewsModel.image != null && businessNewsModel.image!!.isNotEmpty()){
            Picasso.get().load(businessNewsModel.image).into(binding.ivNews)
            binding.idLLPhotos.visible()
        }else{
            binding.idLLPhotos.gone()
        }

        // With no source, the author view keeps whatever text the layout gives it.
        if (businessNewsModel.source != null && businessNewsModel.source.isNotEmpty()){
            binding.idTvAuthor.text = "Source credit:" + businessNewsModel.source
        }

        binding.idBtnReadMore.setOnClickListener {
            // An empty link makes the button do nothing.
            if (businessNewsModel.readMoreLink.isNotEmpty())
                navigateToNext()
        }

        initMobAds()
    }

    override fun onPause() {
        // The banner exists only when initMobAds created it, so each lifecycle forward is skipped
        // otherwise.
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, but loadInterstitialAds usually returns early.
        loadInterstitialAds(this)
        if (adView != null) {
            adView!!.resume()
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onBackPressed() {
        // With interstitials off this is a plain back; otherwise showFullScreenAd does the
        // counting and closing.
        if (isShowInterstitialAds == "1") {
            showFullScreenAd(this)
        } else {
            super.onBackPressed()
            Log.e(TAG, "onBackPressed")
        }
    }

    /**
     * Requests an ad only past three gates, in order: the flag is "1", no ad is already cached in
     * InterstitialAdInstance, and the stored count has reached the threshold. If the threshold
     * were 3 and the count 2, nothing loads; a back press then raises the count to 3 and closes
     * without an ad, and the next resume loads one.
     */
    private fun loadInterstitialAds(activity: Activity) {
        isShowInterstitialAds = PriceAlertPrefManager.getInstance(activity).getStringPref("interstitialAd")

        if (isShowInterstitialAds != "1") {
            return
        }

        interstitialAd = InterstitialAdInstance.ad
        if (interstitialAd != null) {
            return
        }

        interstitialAdsCount = PriceAlertPrefManager.getInstance(activity).getFullScreenAdsCount("interstitialAdCount")
        if (interstitialAdsCount < Utility.interstitialAdsLoadCount) {
            return
        }

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_full_screen_id), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(@NonNull interstitialAds: InterstitialAd) {
                // Storing the ad in the shared holder as well lets other screens show it.
                interstitialAd = interstitialAds
                InterstitialAdInstance.ad = interstitialAd
                Log.e(ContentValues.TAG, "onAdLoaded")
            }

            override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                // Clearing both copies lets the next resume try again.
                InterstitialAdInstance.clearAd()
                interstitialAd = null
                val error = String.format(
                    "domain: %s, code: %d, message: %s",
                    loadAdError.domain,
                    loadAdError.code,
                    loadAdError.message
                )
                Log.e(ContentValues.TAG, error)
            }
        })
    }

    private fun navigateToNext() {
        val webpage = businessNewsModel.readMoreLink
        Log.e(TAG,"url : "+webpage)
        // A source mentioning "money control" in any case opens the link in the
        // com.divum.MoneyControl app if it is installed; every other source, or the app being
        // absent, falls back to a browser.
        val chkName = businessNewsModel.source.lowercase(Locale.getDefault())
        if (chkName.contains("money control")) {
            if (Common.appInstalledOrNot(this, "com.divum.MoneyControl")) {
                // getLaunchIntentForPackage can return null, and then nothing is started.
                val intent = packageManager.getLaunchIntentForPackage("com.divum.MoneyControl")
                intent?.data = Uri.parse(webpage)
                intent?.let { startActivityCustom(it) }
            } else {
                var url = webpage
                if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(browserIntent)
            }
        } else {
            var url = webpage
            if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        }

    }


    @SuppressLint("LogNotTimber")
    private fun showFullScreenAd(activity: Activity) {
        // The counter is re-read, incremented and saved on every call, before any decision. With a
        // threshold of 3, a stored 2 becomes 3 and shows a cached ad, while a stored 0 becomes 1
        // and just closes.
        interstitialAdsCount = PriceAlertPrefManager.getInstance(this).getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG, "AddCount $interstitialAdsCount")
        interstitialAdsCount += 1
        Log.e(TAG, "AddCount ++ $interstitialAdsCount")
        PriceAlertPrefManager.getInstance(this).setFullScreenAdsCount(interstitialAdsCount, "interstitialAdCount")

        if (interstitialAdsCount >= Utility.interstitialAdsLoadCount) {
            val ad = interstitialAd
            if (ad != null) {
                // Both the dismiss and failure callbacks clear the shared cached ad, so an
                // interstitial is shown at most once. Both then close the screen, through the
                // dispatcher rather than onBackPressed, which would come back here.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    @SuppressLint("LogNotTimber")
                    override fun onAdDismissedFullScreenContent() {
                        InterstitialAdInstance.clearAd()
                        onBackPressedDispatcher.onBackPressed()
                        interstitialAd = null
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        InterstitialAdInstance.clearAd()
                        onBackPressedDispatcher.onBackPressed()
                        Log.e("TAG", "The ad failed to show. : " + adError.message)
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onAdShowedFullScreenContent() {
                        Log.e("TAG", "The ad was shown.")
                    }
                }
                ad.show(activity)
                // The reset happens right after show() is called, without waiting for a callback,
                // so an ad that fails to show also resets the count.
                PriceAlertPrefManager.getInstance(this).clearFullScreenAdsCount("interstitialAdCount")

            } else {
                // With no ad cached, the count stays at or above the threshold, so the next resume
                // requests one.
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initMobAds() {
        // Only the value "1" shows the banner; after that the listener hides the container when
        // loading fails and shows it when an ad loads.
        isBannerAds = PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd")
        isInterstitialAds = PriceAlertPrefManager.getInstance(this).getStringPref("interstitialAd")
        if (isBannerAds == "1") {
            binding.adContainerView.visible()
            // The listener is attached only when setAdaptiveBannerAd returns an AdView.
            adView = Utility.setAdaptiveBannerAd(binding.adContainerView, this@BusinessNewsDetailsActivity)
            if (adView != null) {
                adView!!.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        binding.adContainerView.gone()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        binding.adContainerView.visible()
                    }
                }
            }

        } else {
            binding.adContainerView.gone()
        }
    }
}

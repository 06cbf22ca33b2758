/*
 * Shows a web page in a WebView under a header with a back arrow, and may show an interstitial ad
 * when the user leaves. onCreateView sets up the header and starts loading the page behind a
 * progress dialog, which WebViewClients hides when a page finishes. onResume tries to preload an
 * ad, shared across screens through InterstitialAdInstance.ad. The back arrow goes through
 * showFullScreenAd, which bumps a persisted tap counter and then either shows the ad or pops back.
 * That counter, stored in PriceAlertPrefManager under "interstitialAdCount", ties the loading path
 * and the showing path together.
 */
package com.alnera.view.fragment

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.databinding.FragmentNavBinding
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone

class NavFragment : Fragment() {

    private lateinit var binding : FragmentNavBinding
    private var interstitialAd : InterstitialAd ?= null
    private var isInterstitialAds : String ?= null
    /**
     * Holds the "interstitialAd" preference. Only the exact string "1" lets ad loading go ahead.
     */
    private var isShowInterstitialAds : String ?= null
    private val webViewUrl = "https://nav.example/hc/newnav.jsp?bid=10003&user=USER_PLACEHOLDER&password=PASSWORD_PLACEHOLDER&phone=ios"
    private val TAG = "NavFragment"
    /**
     * Local copy of the persisted tap counter. It is reread from preferences before each use and
     * stays -1 until the first read.
     */
    private var interstitialAdsCount = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNavBinding.inflate(inflater,container,false)
        setHeader()
        declaration()
        return binding.root
    }

    private fun setHeader() {
        binding.header.tvCName.text = requireActivity().getString(R.string.nav)
        binding.header.ivIcon.gone()
        binding.header.ivBack.visibility = View.VISIBLE
        // The back arrow is routed through showFullScreenAd rather than popping directly, so every
        // exit counts toward the ad threshold.
        binding.header.ivBack.setOnClickListener {
            showFullScreenAd()
        }
        binding.header.ivIcon.setImageResource(R.drawable.ic_search_24)
        binding.header.ivIcon.setOnClickListener {

        }

    }

    private fun declaration() {
        loadWebView()
    }

    private fun loadWebView() {
        val webSettings: WebSettings = binding.idNavWebView.settings
        // Enable JavaScript
        webSettings.javaScriptEnabled = true
// Enable DOM storage
        webSettings.domStorageEnabled = true
 // Enable zooming
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // This dialog is dismissed only from WebViewClients.onPageFinished. It stays visible until
        // the first page load completes.
        PriceAlert.showProgressDialog(requireActivity().getString(R.string.please_wait), requireActivity())
        binding.idNavWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        // Set WebViewClient to handle web requests within the WebView
        binding.idNavWebView.webViewClient =  WebViewClients()

        // Load the initial URL into the WebView
        binding.idNavWebView.loadUrl(webViewUrl)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The early returns in loadInterstitialAds stop it from requesting a
        // new ad while one is already held.
        loadInterstitialAds()
    }

    /** create interstitial ad **/
    private fun loadInterstitialAds(activity: Activity = requireActivity()) {
        // Three guards run in order. First, ads must be enabled by the "1" preference. Second, no
        // ad may already be cached in InterstitialAdInstance; if one is, it is adopted into
        // interstitialAd and loading stops. Third, the persisted counter must have reached
        // Utility.interstitialAdsLoadCount. For example, with a threshold of 3 and a stored count
        // of 2, nothing is loaded yet.
        isShowInterstitialAds = PriceAlertPrefManager.getInstance(activity).getStringPref("interstitialAd")
        if (isShowInterstitialAds != "1"){
            return
        }
        interstitialAd = InterstitialAdInstance.ad
        if (interstitialAd != null) {
            return
        }
        interstitialAdsCount = PriceAlertPrefManager.getInstance(activity).getFullScreenAdsCount("interstitialAdCount")
        if (interstitialAdsCount < Utility.interstitialAdsLoadCount){
            return
        }


        // Loading is asynchronous. On success the ad is stored both locally and in the shared
        // InterstitialAdInstance. On failure both are cleared and the error's domain, code and
        // message are logged.
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, activity.getString(
            R.string.interstitial_full_screen_id
        ), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAds: InterstitialAd) {
                interstitialAd = interstitialAds
                InterstitialAdInstance.ad = interstitialAds
                Log.e(ContentValues.TAG, "onAdLoaded")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Handle the error
                InterstitialAdInstance.clearAd()
                interstitialAd = null
                val error = String.format(
                    "domain: %s, code: %d, message: %s",
                    adError.domain, adError.code, adError.message
                )
                Log.e(ContentValues.TAG, error)
            }
        }
        )
    }

    private fun showFullScreenAd(activity : Activity = requireActivity()) {
        // The counter is read, incremented and written back before the threshold check, so every
        // back tap counts. With a threshold of 3 and a stored count of 2, this tap makes 3 and a
        // loaded ad is shown. Below the threshold, or with no ad loaded, the fragment pops back at
        // once.
        interstitialAdsCount = PriceAlertPrefManager.getInstance(requireActivity()).getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG, "AddCount $interstitialAdsCount")
        interstitialAdsCount++
        Log.e(TAG, "AddCount ++ $interstitialAdsCount")
        PriceAlertPrefManager.getInstance(requireActivity()).setFullScreenAdsCount(
            interstitialAdsCount,"interstitialAdCount"
        )
        if (interstitialAdsCount >= Utility.interstitialAdsLoadCount){
            if (interstitialAd != null) {
                // The callback is attached before show is called. Both dismissal and a failure to
                // show clear the shared ad and then perform the back navigation, so leaving the
                // screen waits until the ad is gone.
                interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        InterstitialAdInstance.clearAd()
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError : AdError) {
                        // Called when fullscreen content failed to show.
                        interstitialAd = null
                        InterstitialAdInstance.clearAd()
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        Log.e("TAG", "The ad failed to show. : " + adError.message)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.e("TAG", "The ad was shown.")
                    }
                }
                interstitialAd!!.show(activity)
                // The counter is cleared as soon as show is called, without waiting for the
                // callbacks. The next ad therefore needs another full run of taps.
                PriceAlertPrefManager.getInstance(requireActivity()).clearFullScreenAdsCount("interstitialAdCount")
            }else{
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }else{
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    }

    class WebViewClients : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Each navigation is reloaded into the same WebView and true is returned, so links stay
         * inside this view. A null url loads nothing.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let { view?.loadUrl(it) }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Fires for every finished page, including later navigations, not just the initial
            // load.
            PriceAlert.hideProgressDialog()

        }
    }

}

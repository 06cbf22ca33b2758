/*
 * Shows a feedback form that sends the user's name, email and text through CommonDataModel and
 * leaves the screen on a successful reply, with banner and interstitial ads around it. onCreate
 * inflates the binding and builds the view model from the application's repository, then sets up
 * the header and the submit button, which also starts the banner. Each ad switch is a
 * PriceAlertPrefManager string pref compared with "1". onResume loads an interstitial into the
 * shared InterstitialAdInstance holder, and back actions go through showFullScreenAd, which counts
 * them in prefs and shows the ad only once the count reaches Utility.interstitialAdsLoadCount.
 */
package com.alnera.view.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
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
import com.google.gson.Gson
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.databinding.ActivityFeedbackBinding
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.NetworkUtils
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.visible
import com.alnera.viewmodels.CommonDataModel
import com.alnera.viewmodels.CommonModelFactory

class FeedbackActivity : AppCompatActivity() {
    private val TAG = "FeedbackActivity"
    private lateinit var binding: ActivityFeedbackBinding

    private var adView: AdView? = null
    private lateinit var isBannerAds: String

    private lateinit var commonDataModel: CommonDataModel

    // Interstitial
    private var interstitialAd: InterstitialAd? = null
    /**
     * Copy of the back-action count stored in prefs; it is -1 only until the first read.
     */
    private var interstitialAdsCount: Int = -1
    /**
     * Set from the "interstitialAd" pref on each onResume and null before that, so onBackPressed
     * falls through to the normal back until then.
     */
    private var isShowInterstitialAds: String? = null
    private var isInterstitialAds: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        val commonRepository = (application as PriceAlert).commonRepository
        // The factory hands the application-wide repository to CommonDataModel, and
        // ViewModelProvider keeps the same model across configuration changes, so its feedback
        // LiveData can still hold an earlier reply.
        commonDataModel= ViewModelProvider(this, CommonModelFactory(commonRepository))[CommonDataModel::class.java]
        setContentView(binding.root)
        supportActionBar?.hide()
        setHeader()
        declaration()
    }

    private fun declaration() {
        binding.btnSubmit.setOnClickListener {
            // The dialog opened here must be hidden on every branch of callFeedBackApi, including
            // the empty-feedback and offline ones.
            PriceAlert.showProgressDialog(this.getString(R.string.please_wait),this)
            callFeedBackApi()
        }
        initMobAds()
    }


    // Banner Ads
    private fun initMobAds() {
        isBannerAds= PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd")
        isInterstitialAds = PriceAlertPrefManager.getInstance(this).getStringPref("interstitialAd")

        // Only the exact string "1" enables banners; any other value hides the container.
        if(isBannerAds=="1") {
            binding.adContainerView.visible()
            adView = Utility.setAdaptiveBannerAd(binding.adContainerView, this)
            adView?.adListener = object : AdListener() {
                // A failed load hides the container so it leaves no empty space; onAdLoaded shows
                // it again.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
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

    private fun setHeader() {
        binding.header.tvPage.text=getString(R.string.feedback_title)
        binding.header.ivBack.visibility=View.VISIBLE
        binding.header.ivSettings.visibility=View.GONE
        binding.header.ivSettings.setImageResource(R.mipmap.ic_share)

        binding.header.ivSettings.setOnClickListener {
            // The chooser shares the store listing built from this app's package name, used as
            // both subject and text.
            val shareMessage =
                "https://play.google.com/store/apps/details?id=${packageName}"
            Log.e(TAG, "--$shareMessage")

            val textIntent = Intent(Intent.ACTION_SEND)
            textIntent.type = "text/plain"
            textIntent.putExtra(Intent.EXTRA_SUBJECT, shareMessage)
            textIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(textIntent, shareMessage))
        }

        // The header arrow always goes through showFullScreenAd, even when the interstitial pref
        // is off; in that case interstitialAd stays null, so the method only bumps the count and
        // goes back.
        binding.header.ivBack.setOnClickListener {
            // Full Screen Ad
            showFullScreenAd()
        }
    }

    private fun callFeedBackApi() {
        // Only the feedback text is checked; name and email are sent exactly as typed, even when
        // empty.
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            val name = binding.etUSerName.text.toString()
            val email = binding.etEmail.text.toString()
            val feedback = binding.etFeedback.text.toString()
            if (feedback.isEmpty() || feedback.isBlank()) {
                PriceAlert.hideProgressDialog()
                Toast.makeText(this,getString(R.string.feedback_error),Toast.LENGTH_SHORT).show()
            } else{
                // The app-wide reply still holds an earlier send's reply, which is skipped. An
                // earlier submit's observer is removed, so each reply is handled once.
                val lastResponse = commonDataModel.getFeedbackData().value
                commonDataModel.getFeedbackData().removeObservers(this)
                commonDataModel.feedbackData(this,"19",email,name,feedback)
                commonDataModel.getFeedbackData().observe(this) { response ->
                    if (response === lastResponse) return@observe
                    // Every reply that passes the stale check closes the dialog. A success shows
                    // the server message and leaves through onBackPressed, which may show an
                    // interstitial first, while a failure only logs and keeps the form open.
                    PriceAlert.hideProgressDialog()
                    if (response!!.success == "1") {
                        Log.e(TAG, "feedabackCallback : " + Gson().toJson(response))
                        Toast.makeText(applicationContext, response.msg.toString(), Toast.LENGTH_SHORT).show()
                        onBackPressed()
                    } else {
                        Log.e(TAG, "sendFeedbackApi--"+response.msg)
                    }
                }
            }
        } else {
            Toast.makeText(this,getString(R.string.check_connection),Toast.LENGTH_LONG).show()
            PriceAlert.hideProgressDialog()
        }
    }

    override fun onPause() {
        // adView is null when banners are off; otherwise the banner is paused, resumed and
        // destroyed along with the activity.
        adView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    // Interstitial
    override fun onResume() {
        super.onResume()
        // The pref is read again each time the screen comes back, so onBackPressed sees the
        // current setting.
        loadInterstitialAds()
        adView?.resume()
    }

    override fun onBackPressed() {
        if(isShowInterstitialAds=="1"){
            showFullScreenAd()
        }else{
            super.onBackPressed()
            Log.e(TAG, "onBackPressed")
        }
    }

    /**
     * Returns early, in this order, unless the pref is "1", no ad is already cached in
     * InterstitialAdInstance, and the stored count has reached Utility.interstitialAdsLoadCount; a
     * cached ad is reused instead of loading another.
     */
    private fun loadInterstitialAds(context: Activity = this) {
        isShowInterstitialAds =
            PriceAlertPrefManager.getInstance(context).getStringPref("interstitialAd")
        if(isShowInterstitialAds != "1")
            return

        interstitialAd = InterstitialAdInstance.ad
        if(interstitialAd != null)
            return

        interstitialAdsCount =
            PriceAlertPrefManager.getInstance(context).getFullScreenAdsCount("interstitialAdCount")
        if(interstitialAdsCount < Utility.interstitialAdsLoadCount)
            return

        val adRequest = AdRequest.Builder().build()
        val adItemId = context.getString(R.string.interstitial_full_screen_id)
        InterstitialAd.load(context, adItemId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAds: InterstitialAd) {
                // Kept both here and in the shared holder, so a later onResume reuses it instead
                // of loading again.
                interstitialAd = interstitialAds
                InterstitialAdInstance.ad = interstitialAd
                Log.e(ContentValues.TAG, "onAdLoaded")
            }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Clearing both references lets the next onResume try a fresh load.
                InterstitialAdInstance.clearAd()
                this@FeedbackActivity.interstitialAd = null
                val error =
                    "domain: ${loadAdError.domain}, code: ${loadAdError.code}, " +
                            "message: ${loadAdError.message}"
                Log.e(ContentValues.TAG, error)
            }
        })
    }

    private fun showFullScreenAd(context: Activity= this) {
        // Each back action bumps the stored count before anything else is decided. With a
        // threshold of 3 and a stored count of 1, the count becomes 2, is saved, and the screen
        // just goes back. The next time it becomes 3 and, if an ad is loaded, the ad is shown.
        interstitialAdsCount =
            PriceAlertPrefManager.getInstance(this).getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG, "AddCount $interstitialAdsCount")
        interstitialAdsCount++
        Log.e(TAG, "AddCount ++ $interstitialAdsCount")
        PriceAlertPrefManager.getInstance(this)
            .setFullScreenAdsCount(interstitialAdsCount, "interstitialAdCount")

        if (interstitialAdsCount < Utility.interstitialAdsLoadCount || interstitialAd == null) {
            this@FeedbackActivity.onBackPressedDispatcher.onBackPressed()
            return
        }
        // Both dismissal and a failure to show clear the shared ad and then go back, so the next
        // onResume can load a new one.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                this@FeedbackActivity.interstitialAd = null
                InterstitialAdInstance.clearAd()
                this@FeedbackActivity.onBackPressedDispatcher.onBackPressed()
                Log.e("TAG", "The ad failed to show. : ${adError.message}")
            }

            override fun onAdShowedFullScreenContent() {
                Log.e("TAG", "The ad was shown.")
            }

            override fun onAdDismissedFullScreenContent() {
                InterstitialAdInstance.clearAd()
                this@FeedbackActivity.onBackPressedDispatcher.onBackPressed()
                this@FeedbackActivity.interstitialAd = null
            }
        }
        interstitialAd?.show(context)
        // The stored count is cleared right after show is called, before the ad is dismissed, so
        // the next cycle counts from the cleared value.
        PriceAlertPrefManager.getInstance(this)
            .clearFullScreenAdsCount("interstitialAdCount")
    }

}

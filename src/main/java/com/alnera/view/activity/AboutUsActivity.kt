/*
 * Shows an about screen whose title, HTML description and list of other apps come from
 * CommonDataModel, with share, feedback and rating actions. onCreate builds the binding and view
 * model, then declaration starts the list request and the banner setup. On each onResume an
 * interstitial ad is loaded into the shared InterstitialAdInstance.ad, but only when the
 * "interstitialAd" pref is "1" and the stored "interstitialAdCount" has reached
 * Utility.interstitialAdsLoadCount. Back presses go through showFullScreenAd, which raises that
 * stored count, shows a ready ad, and does the back navigation through onBackPressedDispatcher
 * once the ad closes or fails.
 */
package com.alnera.view.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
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
import com.alnera.adapter.AppListAdapter
import com.alnera.databinding.ActivityAboutUsBinding
import com.alnera.models.AboutUsModel
import com.alnera.utils.Common
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.NetworkUtils
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.startActivityCustom
import com.alnera.utils.visible
import com.alnera.viewmodels.CommonDataModel
import com.alnera.viewmodels.CommonModelFactory

class AboutUsActivity : AppCompatActivity(), AppListAdapter.AppClickListener {

    private lateinit var binding: ActivityAboutUsBinding

    private val TAG = "AboutUsActivity"

    private lateinit var commonDataModel: CommonDataModel

    /**
     * Set only when the "bannerAd" pref is "1"; otherwise it stays null, so the lifecycle
     * forwarding below uses safe calls.
     */
    private var adView: AdView? = null

    /**
     * Local copy of InterstitialAdInstance.ad; non-null means an ad is ready to show.
     */
    private var interstitialAd: InterstitialAd? = null
    private var isInterstitialAds: String? = null
    /**
     * Mirrors the persisted counter under "interstitialAdCount"; -1 only until the first read.
     */
    private var interstitialAdsCount: Int = -1
    /**
     * Filled in loadInterstitialAds from onResume; before that it is null, so onBackPressed takes
     * the default path.
     */
    private var isShowInterstitialAds: String? = null
    /**
     * Assigned in initMobAds; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var isBannerAds: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)

        // The cast requires the application class to be PriceAlert, which owns the repository
        // handed to the view model factory.
        val repository = (application as PriceAlert).commonRepository
        commonDataModel = ViewModelProvider(this, CommonModelFactory(repository))[CommonDataModel::class.java]

        setContentView(binding.root)
        supportActionBar?.hide()
        // Both run after setContentView so the bound views are attached when listeners and data
        // are applied.
        setHeader()
        declaration()
    }

    private fun declaration() {
        PriceAlert.logCustomEvent(applicationContext, "AboutUsVisit", "AboutUsVisit", "AboutUsVisit")
        binding.idTvSendFeedback.setOnClickListener {
            startActivityCustom(Intent(this@AboutUsActivity, FeedbackActivity::class.java))

        }
        binding.idTvRating.setOnClickListener {
            // Opens the store page of this app's own package so the user can rate it.
            Common.navigateToAppPlayStore(this, "https://play.google.com/store/apps/details?id=" + packageName)


        }
        // The list request shows its progress dialog before the banner is set up.
        callAboutUsList()
        initMobAds()

    }

    private fun setHeader() {
        binding.header.tvPage.text = getString(R.string.more_apps)
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivSettings.visibility = View.VISIBLE
        // The header's settings icon is reused as a share button.
        binding.header.ivSettings.setImageResource(R.mipmap.ic_share)
        binding.header.ivSettings.setOnClickListener {
            // The store URL serves as subject, text and chooser title of the share intent.
            val shareUrl = "https://play.google.com/store/apps/details?id=" + packageName
            Log.e(TAG, "--$shareUrl")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, shareUrl)
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            startActivity(Intent.createChooser(intent, shareUrl))
        }
        binding.header.ivBack.setOnClickListener {
            // The header back arrow always goes through the ad path, while system back first
            // checks isShowInterstitialAds.
            showFullScreenAd()
        }
    }


    override fun onBackPressed() {
        // With the flag at "1", showFullScreenAd counts the press and performs the navigation
        // itself, possibly after an ad.
        if (isShowInterstitialAds == "1") {
            showFullScreenAd(this)
        } else {
            super.onBackPressed()
            Log.e(TAG, "onBackPressed")
        }
    }

    /**
     * Exits early when the pref is not "1", when an ad is already cached, or when the stored count
     * is below the threshold. For example, with a threshold of 3 and a stored count of 2 nothing
     * loads; a load starts only once the count reaches 3.
     */
    private fun loadInterstitialAds(activity: Activity) {

        isShowInterstitialAds =
            PriceAlertPrefManager.getInstance(activity).getStringPref("interstitialAd")

        if (isShowInterstitialAds != "1") {
            return
        } else {

            // The holder is shared, so an ad already loaded by another screen is reused instead of
            // loading again.
            interstitialAd = InterstitialAdInstance.ad
            if (interstitialAd != null) {
                return
            } else {
                interstitialAdsCount = PriceAlertPrefManager.getInstance(activity)
                    .getFullScreenAdsCount("interstitialAdCount")

                if (interstitialAdsCount >= Utility.interstitialAdsLoadCount) {
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    InterstitialAd.load(
                        activity,
                        activity.getString(R.string.interstitial_full_screen_id),
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(ad: InterstitialAd) {
                                // The interstitialAd reference will be null until
                                // an ad is loaded.
                                interstitialAd = ad
                                // Stored in the shared holder too, so other screens and later
                                // resumes see it.
                                InterstitialAdInstance.ad = interstitialAd
                                Log.e(ContentValues.TAG, "onAdLoaded")


                            }

                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                // Handle the error
                                InterstitialAdInstance.clearAd()
                                interstitialAd = null
                                val error = String.format(
                                    "domain: %s, code: %d, message: %s",
                                    adError.domain,
                                    adError.code,
                                    adError.message
                                )
                                Log.e(ContentValues.TAG, error)

                            }
                        })
                }
            }
        }
    }

    /**
     * Reads the stored count, adds one, saves it, then compares it with the threshold. For
     * example, with a threshold of 3 and a stored 2, the count becomes 3: a ready ad is shown and
     * the count is cleared, while without an ad the screen navigates back and the 3 stays saved,
     * so the next onResume starts a load.
     */
    private fun showFullScreenAd(activity: Activity = this) {
        interstitialAdsCount =
            PriceAlertPrefManager.getInstance(this).getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG, "AddCount $interstitialAdsCount")
        interstitialAdsCount++
        Log.e(TAG, "AddCount ++ $interstitialAdsCount")
        PriceAlertPrefManager.getInstance(this).setFullScreenAdsCount(interstitialAdsCount, "interstitialAdCount")
        if (interstitialAdsCount >= Utility.interstitialAdsLoadCount) {
            if (interstitialAd != null) {
                // The callback is attached before show(), so a failure reported at once is still
                // received. Dismissal and failure both run the back navigation that the ad deferred.
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        InterstitialAdInstance.clearAd()
                        onBackPressedDispatcher.onBackPressed()
                        interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                        interstitialAd = null
                        InterstitialAdInstance.clearAd()
                        onBackPressedDispatcher.onBackPressed()
                        Log.e("TAG", "The ad failed to show. : ${adError.message}")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.e("TAG", "The ad was shown.")
                    }
                }
                interstitialAd?.show(activity)
                // The count is reset right after show() is called, without waiting for dismissal.
                PriceAlertPrefManager.getInstance(this).clearFullScreenAdsCount("interstitialAdCount")
            } else {
                // The raised count is kept, so the ad is still due on the next press once one has
                // loaded.
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * The progress dialog opens before the connectivity check; offline, it is hidden and nothing
     * is requested or observed, so the content stays empty.
     */
    private fun callAboutUsList() {

        val dialogMessage = getString(R.string.please_wait)
        PriceAlert.showProgressDialog(dialogMessage, this@AboutUsActivity)

        if (!NetworkUtils.isInternetAvailable(applicationContext)) {
            Toast.makeText(this, getString(R.string.check_connection), Toast.LENGTH_LONG).show()
            PriceAlert.hideProgressDialog()
            return
        }
        // aboutUsData() starts the request, and the observer below receives its result bound to
        // this activity's lifecycle.
        commonDataModel.aboutUsData()

        commonDataModel.aboutUsData.observe(this, { data ->

            val status = data.status
            // Status "1" means success; any other value shows data.message in a toast and hides
            // the section.
            if (status == "1") {
                PriceAlert.hideProgressDialog()

                // Only the first entry of aboutUsList drives this screen; an empty list hides it.
                val aboutUs = data.aboutUsList.getOrNull(0)
                val baseUrl = data.url
                if (aboutUs != null) {
                    binding.idLLAbout.visibility = View.VISIBLE
                    // Title and description are replaced only when non-empty, so the layout's own
                    // text remains otherwise.
                    if (aboutUs.title != null && aboutUs.title?.length!! > 0) {
                        binding.idTvTitle.text = Html.fromHtml(aboutUs.title, Html.FROM_HTML_MODE_LEGACY)
                    }
                    if (aboutUs.contentData != null && aboutUs.contentData?.length!! > 0) {
                        binding.idTvDesc.text = Html.fromHtml(aboutUs.contentData, Html.FROM_HTML_MODE_LEGACY)
                    }
                    val appInfoList = aboutUs.appsInfoList
                    if (appInfoList.isNotEmpty()) {
                        // The base URL is asserted non-null here and throws NullPointerException
                        // when url is missing but apps are listed.
                        setAppListAdapter(appInfoList, baseUrl!!)
                    }
                } else {
                    binding.idLLAbout.visibility = View.GONE
                }

            } else {

                PriceAlert.hideProgressDialog()
                Toast.makeText(applicationContext, data.message, Toast.LENGTH_LONG).show()
                binding.idLLAbout.visibility = View.GONE
            }


        })
    }

    /**
     * The adapter gets this activity as its AppClickListener, so row taps return to onAppOption.
     */
    private fun setAppListAdapter(appInfoList: List<AboutUsModel.AppsInfoModel>, baseUrl: String) {
        val adapter = AppListAdapter(appInfoList, baseUrl, this@AboutUsActivity)

        val dividerItemDecoration = DividerItemDecoration(binding.idRvAppList.context, DividerItemDecoration.VERTICAL)
        binding.idRvAppList.addItemDecoration(dividerItemDecoration)
        binding.idRvAppList.adapter = adapter

    }

    /**
     * Opens the app directly when it is installed, otherwise its store link. An installed app with
     * no launch intent does nothing, and a missing package name or playStoreLink also results in
     * no action.
     */
    override fun onAppOption(data: List<AboutUsModel.AppsInfoModel>, position: Int) {

        // Indexing throws if the adapter passes a position outside the list.
        val model = data[position]

        if (model != null) {
            PriceAlert.logCustomEvent(this, model.appName, "app_info", "app_click")

            val packageName = model.packageName
            if (packageName != null && Common.appInstalledOrNot(this, packageName)) {
                // This intent will help you to launch if the package is already installed
                val launchIntent: Intent? = getPackageManager().getLaunchIntentForPackage(packageName)
                if (launchIntent != null) {
                    startActivity(launchIntent)
                }
            } else {
                val url = model.playStoreLink
                if (url != null) {
                    Common.navigateToAppPlayStore(this, url)
                }
            }
        }
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, an interstitial load is retried, subject to the checks in
        // loadInterstitialAds.
        loadInterstitialAds(this)
        adView?.resume()
    }

    private fun initMobAds() {
        isBannerAds = PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd")
        isInterstitialAds =
            PriceAlertPrefManager.getInstance(this).getStringPref("interstitialAd")

        if (isBannerAds == "1") {
            // The container is shown before the ad loads and hidden again only if loading fails.
            binding.adContainerView.visible()

            adView = Utility.setAdaptiveBannerAd(binding.adContainerView, this)

            adView?.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    binding.adContainerView.gone()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()

                    binding.adContainerView.visible()
                }
            }


        } else {
            binding.adContainerView.gone()
        }
    }

}

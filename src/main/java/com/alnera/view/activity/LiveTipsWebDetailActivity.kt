/*
 * Shows one company's page from the server inside a WebView and splits it into seven tabbed panes.
 * declaration reads the incoming DataModel, builds the company URL and wires the tabs. loadWebView
 * loads that URL into the quarters WebView and, once the page finishes, runs scripts that pass
 * each section's HTML back through the HtmlViewer bridge (MyJavaScriptInterface). The bridge loads
 * each section into its own WebView and fills the key-ratio text fields, and the tab listener then
 * shows only the matching pane. Banner and interstitial ads are switched by string preferences,
 * and a persisted exit counter decides when leaving the screen first shows an interstitial.
 */
package com.alnera.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.alnera.R
import com.alnera.api.ApiClient
import com.alnera.databinding.ActivityLiveTipsWebDetailsBinding
import com.alnera.models.DataModel
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.visible
import com.alnera.viewmodels.CommonDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveTipsWebDetailActivity : AppCompatActivity() {
    /**
     * Stock id from the incoming DataModel, passed to GraphActivity when the header graph icon is
     * tapped.
     */
    var stockId = ""
    /**
     * Header title: the model's name, or its symbol when the name is null or empty; also forwarded
     * to GraphActivity.
     */
    private var stockName = ""

    /**
     * Company page on the server, built as SERVER_URL + "/company/" + symbol + "/"; for symbol
     * "ABC" the path ends in "/company/ABC/".
     */
    private lateinit var listingUrl: String
    /**
     * Copy of listingUrl that loadWebView loads and getCompanyInfo receives; it stays empty until
     * declaration runs.
     */
    private var webViewUrl: String = ""
    private lateinit var screenerDetailsModel: DataModel
    private var searchUrl: String? = null

    /**
     * Guard for onPageFinished: null means the listing page has not been scraped yet. It is set
     * inside the evaluateJavascript callback before showQuarters reloads the quarters WebView, so
     * the reload's own onPageFinished takes the else branch instead of scraping the fragment
     * again.
     */
    var htmlDataQtr: String? = null

    private val TAG = "LiveTipsWebDetailActivity"

    private var adView: AdView? = null
    private lateinit var isBannerAds: String
    private var isInterstitialAds: String? = null
    /**
     * Value of the "interstitialAd" preference as last read in loadInterstitialAds; onBackPressed
     * compares it with "1" to decide whether leaving goes through showFullScreenAd.
     */
    private var isShowInterstitialAds: String? = null

    /**
     * Mirror of the persisted exit counter; -1 only until the first preference read.
     */
    private var interstitialAdsCount: Int = -1
    /**
     * Loaded interstitial, also stored in the shared InterstitialAdInstance holder so a loaded ad
     * can be reused without loading another.
     */
    private var interstitialAd: InterstitialAd? = null

    lateinit var binding: ActivityLiveTipsWebDetailsBinding
    private var commonViewModel: CommonDataModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveTipsWebDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        // declaration must run before getCompanyInfo: it sets listingUrl and webViewUrl, and
        // swapping the calls would pass an empty URL.
        declaration()

        setHeader()

        getCompanyInfo(webViewUrl)
    }

    /**
     * The back icon calls showFullScreenAd without the preference check that onBackPressed makes,
     * so every tap on it also advances the persisted ad counter.
     */
    private fun setHeader() {
        binding.header.ivBack.visible()
        binding.header.ivBack.setOnClickListener {
            showFullScreenAd()
        }
        binding.header.ivIcon.setImageResource(R.mipmap.ic_graph)
        binding.header.ivIcon.setOnClickListener {
            navigateToNext()
        }
    }

    /**
     * Reads the launch data, sets the title, starts the page load and banner, and maps tab labels
     * to panes.
     */
    private fun declaration() {
        if (intent != null) {
            // The activity must be started with a Serializable DataModel under
            // "stocksDetailsData"; a missing extra makes this non-null cast throw.
            screenerDetailsModel =
                intent.getSerializableExtra("stocksDetailsData") as DataModel
            Log.e(TAG, "ScreenerDetail : ${Gson().toJson(screenerDetailsModel)}")

            stockId = screenerDetailsModel.stockId
            listingUrl = "${ApiClient.SERVER_URL}/company/${screenerDetailsModel.symbol}/"
            val name = screenerDetailsModel.name
            // A null or empty name falls back to the symbol for both the header text and
            // stockName.
            if (name != null && name.isNotEmpty()) {
                binding.header.tvCName.text = name
                stockName = name
            } else {
                binding.header.tvCName.text = screenerDetailsModel.symbol
                stockName = screenerDetailsModel.symbol
            }
        }

        // listingUrl is lateinit and is only set inside the intent branch above, so this read
        // depends on that branch having run.
        webViewUrl = listingUrl
        loadWebView()
        initMobAds()

        // Tabs are matched by their visible text against string resources, not by index, so the
        // label and the resource must stay identical; text matching none of the seven leaves the
        // panes unchanged.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val value = tab?.text
                if (value != null && value == getString(R.string.quarters)) {
                    showOrHideView(1)
                } else if (value != null && value == getString(R.string.profit_loss)) {
                    showOrHideView(2)
                } else if (value != null && value == getString(R.string.balance_sheet)) {
                    showOrHideView(3)
                } else if (value != null && value == getString(R.string.pros)) {
                    showOrHideView(4)
                } else if (value != null && value == getString(R.string.cons)) {
                    showOrHideView(5)
                } else if (value != null && value == getString(R.string.announcements)) {
                    showOrHideView(6)
                } else if (value != null && value == getString(R.string.annual_reports)) {
                    showOrHideView(7)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Reselecting repeats the selection mapping, so tapping the current tab reapplies its
            // pane's visibility.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val value = tab?.text
                if (value != null && value == getString(R.string.quarters)) {
                    showOrHideView(1)
                } else if (value != null && value == getString(R.string.profit_loss)) {
                    showOrHideView(2)
                } else if (value != null && value == getString(R.string.balance_sheet)) {
                    showOrHideView(3)
                } else if (value != null && value == getString(R.string.pros)) {
                    showOrHideView(4)
                } else if (value != null && value == getString(R.string.cons)) {
                    showOrHideView(5)
                } else if (value != null && value == getString(R.string.announcements)) {
                    showOrHideView(6)
                } else if (value != null && value == getString(R.string.annual_reports)) {
                    showOrHideView(7)
                }
            }
        })
    }

    /**
     * Positions 1 to 7 map to quarters, profit and loss, balance sheet, pros, cons, announcements
     * and annual reports; the chosen pane is made visible and the other six gone, so panes never
     * overlap. Any other number changes nothing.
     */
    private fun showOrHideView(position: Int) {
        when (position) {
            1 -> {
                binding.idWebQuarters.visible()
                binding.idWebProfitLoss.gone()
                binding.idWebBalanceSheet.gone()
                binding.idWebPros.gone()
                binding.idWebCons.gone()
                binding.idWebAnnouncements.gone()
                binding.idWebAnnualReport.gone()
            }

            2 -> {
                binding.idWebQuarters.gone()
                binding.idWebProfitLoss.visible()
                binding.idWebBalanceSheet.gone()
                binding.idWebPros.gone()
                binding.idWebCons.gone()
                binding.idWebAnnouncements.gone()
                binding.idWebAnnualReport.gone()
            }

            3 -> {
                binding.idWebQuarters.gone()
                binding.idWebProfitLoss.gone()
                binding.idWebBalanceSheet.visible()
                binding.idWebPros.gone()
                binding.idWebCons.gone()
                binding.idWebAnnouncements.gone()
                binding.idWebAnnualReport.gone()
            }

            4 -> {
                binding.idWebQuarters.gone()
                binding.idWebProfitLoss.gone()
                binding.idWebBalanceSheet.gone()
                binding.idWebPros.visible()
                binding.idWebCons.gone()
                binding.idWebAnnouncements.gone()
                binding.idWebAnnualReport.gone()
            }

            5 -> {
                binding.idWebQuarters.gone()
                binding.idWebProfitLoss.gone()
                binding.idWebBalanceSheet.gone()
                binding.idWebPros.gone()
                binding.idWebCons.visible()
                binding.idWebAnnouncements.gone()
                binding.idWebAnnualReport.gone()
            }

            6 -> {
                binding.idWebQuarters.gone()
                binding.idWebProfitLoss.gone()
                binding.idWebBalanceSheet.gone()
                binding.idWebPros.gone()
                binding.idWebCons.gone()
                binding.idWebAnnouncements.visible()
                binding.idWebAnnualReport.gone()
            }

            7 -> {
                binding.idWebQuarters.gone()
                binding.idWebProfitLoss.gone()
                binding.idWebBalanceSheet.gone()
                binding.idWebPros.gone()
                binding.idWebCons.gone()
                binding.idWebAnnouncements.gone()
                binding.idWebAnnualReport.visible()
            }

            else -> {}
        }
    }

    /**
     * JavaScript must be on for evaluateJavascript, the javascript: URLs and the HtmlViewer
     * bridge; the annotation only silences the lint warning about enabling it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView() {

        // DOM storage is for the page's own scripts; wide viewport with overview mode lays the
        // page out at full width and then zooms out to fit the screen.
        binding.idWebQuarters.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            builtInZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
        }

        binding.idWebQuarters.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        // onPageFinished fires for the listing page and again each time showQuarters replaces the
        // quarters WebView content with the extracted fragment.
        binding.idWebQuarters.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (htmlDataQtr == null) {
                    // The tab bar stays hidden until the listing page has finished loading.
                    binding.tabLayout.visibility = View.VISIBLE
                    // Reads the quarters section; the result comes back asynchronously, as a
                    // JSON-encoded string, to this callback on the main thread.
                    view.evaluateJavascript(
                        "document.getElementById('quarters').innerHTML"
                    ) { value ->
                        Log.e("processHtml", "value : $value")
                        if (htmlDataQtr == null) {
                            // Assigning before the bridge call marks scraping as done, so the
                            // reload triggered by showQuarters does not repeat these scripts.
                            htmlDataQtr = value!!
                            if (htmlDataQtr != null) {
                                // Builds a standalone document from the page's head, so its styles
                                // still apply, plus the quarters section, and passes it to
                                // HtmlViewer.showQuarters.
                                binding.idWebQuarters
                                    .loadUrl(
                                        "javascript:HtmlViewer.showQuarters(" +
                                                "'<html>'+" +
                                                "'</head>'+" +
                                                "document.getElementsByTagName('head')[0].innerHTML+" +
                                                "'</head>'+" +
                                                "'<body>'+" +
                                                "document.getElementById('quarters').innerHTML+" +
                                                "'</body>'+" +
                                                "'</html>'" +
                                                ");"
                                    )
                            }
                        }
                    }

                    // Sends the plain text of the top-ratios block; showCompanyDetails reads it
                    // line by line as label and value pairs.
                    binding.idWebQuarters
                        .loadUrl(
                            "javascript:HtmlViewer.showCompanyDetails(" +
                                    "document.getElementById('top-ratios').innerText" +
                                    ");"
                        )

                    // The same head-plus-section wrapping is used for each remaining section, each
                    // going to its own bridge method and WebView.
                    binding.idWebQuarters
                        .loadUrl(
                            "javascript:HtmlViewer.showProfitLoss(" +
                                    "'<html>'+" +
                                    "'</head>'+" +
                                    "document.getElementsByTagName('head')[0].innerHTML+" +
                                    "'</head>'+" +
                                    "'<body>'+" +
                                    "document.getElementById('profit-loss').innerHTML+" +
                                    "'</body>'+" +
                                    "'</html>'" +
                                    ");"
                        )

                    binding.idWebQuarters
                        .loadUrl(
                            "javascript:HtmlViewer.showBalanceSheet(" +
                                    "'<html>'+" +
                                    "'</head>'+" +
                                    "document.getElementsByTagName('head')[0].innerHTML+" +
                                    "'</head>'+" +
                                    "'<body>'+" +
                                    "document.getElementById('balance-sheet').innerHTML+" +
                                    "'</body>'+" +
                                    "'</html>'" +
                                    ");"
                        )

                    // Pros and cons are taken from the first element carrying that class name.
                    binding.idWebQuarters
                        .loadUrl(
                            "javascript:HtmlViewer.showPros(" +
                                    "'<html>'+" +
                                    "'</head>'+" +
                                    "document.getElementsByTagName('head')[0].innerHTML+" +
                                    "'</head>'+" +
                                    "'<body>'+" +
                                    "document.getElementsByClassName('pros')[0].innerHTML+" +
                                    "'</body>'+" +
                                    "'</html>'" +
                                    ");"
                        )

                    binding.idWebQuarters
                        .loadUrl(
                            "javascript:HtmlViewer.showCons(" +
                                    "'<html>'+" +
                                    "'</head>'+" +
                                    "document.getElementsByTagName('head')[0].innerHTML+" +
                                    "'</head>'+" +
                                    "'<body>'+" +
                                    "document.getElementsByClassName('cons')[0].innerHTML+" +
                                    "'</body>'+" +
                                    "'</html>'" +
                                    ");"
                        )

                    // getElementsByClassName with several space-separated names matches only
                    // elements carrying all of them, and only the first match is sent.
                    binding.idWebQuarters
                        .loadUrl(
                            "javascript:HtmlViewer.showAnnualReports(" +
                                    "'<html>'+" +
                                    "'</head>'+" +
                                    "document.getElementsByTagName('head')[0].innerHTML+" +
                                    "'</head>'+" +
                                    "'<body>'+" +
                                    "document.getElementsByClassName('documents annual-reports flex-column')[0].innerHTML+" +
                                    "'</body>'+" +
                                    "'</html>'" +
                                    ");"
                                    )

                    // Announcements use the first element carrying both the documents and
                    // flex-column classes.
                    binding.idWebQuarters
                        .loadUrl(
                            "javascript:HtmlViewer.showAnnouncements(" +
                                    "'<html>'+" +
                                    "'</head>'+" +
                                    "document.getElementsByTagName('head')[0].innerHTML+" +
                                    "'</head>'+" +
                                    "'<body>'+" +
                                    "document.getElementsByClassName('documents flex-column')[0].innerHTML+" +
                                    "'</body>'+" +
                                    "'</html>'" +
                                    ");"
                        )

                    // Text of the element with id data-company-id goes to showCompanyInfo, which
                    // only logs it.
                    binding.idWebQuarters
                        .loadUrl(
                            "javascript:HtmlViewer.showCompanyInfo(" +
                                    "document.getElementById('data-company-id').innerText" +
                                    ");"
                        )

                } else {
                    // Reached when the quarters fragment reloads; stopping here keeps the scripts
                    // from running against the fragment and calling the bridge again.
                    Log.e("processHtml", " page finished second time")
                }
            }
        }

        // loadUrl only starts the load; the scraping happens later in onPageFinished.
        binding.idWebQuarters.loadUrl(webViewUrl)
        Log.e("processHtml", "webViewUrl : " + webViewUrl)

        // Registered in the same main-thread turn as loadUrl, before onPageFinished can run, so
        // HtmlViewer is available when the scraping scripts call it. The bridge receives the
        // binding, not the activity.
        binding.idWebQuarters.addJavascriptInterface(MyJavaScriptInterface(binding), "HtmlViewer")

    }

    /**
     * Banner pause, resume and destroy follow the activity lifecycle; adView stays null when
     * banners are off.
     */
    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Loading here lets an interstitial be ready before the user leaves, and refreshes
     * isShowInterstitialAds for onBackPressed.
     */
    override fun onResume() {
        super.onResume()
        adView?.resume()
        loadInterstitialAds()
    }

    /**
     * With interstitials on, showFullScreenAd decides and always ends with
     * onBackPressedDispatcher.onBackPressed(). When no callback is registered, that runs the
     * default back behaviour, not this override, so the call does not come back here.
     */
    override fun onBackPressed() {
        if (isShowInterstitialAds == "1") {
            showFullScreenAd(this)
        } else {
            super.onBackPressed()
            Log.e(TAG, "onBackPressed")
        }
    }

    /**
     * Three early exits: interstitials switched off, an ad already held in the shared holder
     * (reused as is), or the stored exit count still below Utility.interstitialAdsLoadCount.
     */
    private fun loadInterstitialAds(activity: Activity = this) {
        isShowInterstitialAds = PriceAlertPrefManager.getInstance(activity).getStringPref("interstitialAd")
        if (isShowInterstitialAds != "1")
            return

        interstitialAd = InterstitialAdInstance.ad
        if (interstitialAd != null) {
            return
        }

        interstitialAdsCount = PriceAlertPrefManager.getInstance(activity).getFullScreenAdsCount("interstitialAdCount")

        // A load waits until enough exits have been counted. With a threshold of 3 and a stored
        // count of 2, nothing loads; the next exit raises it to 3 with no ad to show, so the
        // following onResume loads one.
        if (interstitialAdsCount < Utility.interstitialAdsLoadCount)
            return

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            activity,
            activity.getString(R.string.interstitial_full_screen_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // Kept both here and in the shared holder so later screens see it through
                // InterstitialAdInstance.ad.
                override fun onAdLoaded(interstitialAds: InterstitialAd) {
                    interstitialAd = interstitialAds
                    InterstitialAdInstance.ad = interstitialAd

                    Log.e("ContentValues", "onAdLoaded")
                }

                // Clearing both lets a later onResume try again instead of reusing a failed ad.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    InterstitialAdInstance.clearAd()
                    interstitialAd = null
                    val error = String.format(
                        "domain: %s, code: %d, message: %s",
                        loadAdError.domain, loadAdError.code, loadAdError.message
                    )

                    Log.e("ContentValues", error)
                }
            }
        )

    }

    /**
     * Counts every exit, persists the new count, and shows an ad only when the count has reached
     * the threshold and an ad is loaded. Otherwise it goes back at once. With a threshold of 3 and
     * a stored count of 2, this exit stores 3 and shows the ad if one is ready.
     */
    private fun showFullScreenAd(activity: Activity = this) {

        interstitialAdsCount = PriceAlertPrefManager.getInstance(this).getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG, "AddCount $interstitialAdsCount")
        interstitialAdsCount += 1

        Log.e(TAG, "AddCount ++ $interstitialAdsCount")
        PriceAlertPrefManager.getInstance(this).setFullScreenAdsCount(interstitialAdsCount, "interstitialAdCount")

        if (interstitialAdsCount >= Utility.interstitialAdsLoadCount) {
            if (interstitialAd != null) {
                // The callback is set before show, and back navigation waits for dismissal or a
                // failed show, so the screen closes only after the ad has gone.
                interstitialAd!!.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            InterstitialAdInstance.clearAd()
                            onBackPressedDispatcher.onBackPressed()
                            interstitialAd = null
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            interstitialAd = null
                            InterstitialAdInstance.clearAd()
                            onBackPressedDispatcher.onBackPressed()
                            Log.e("TAG", "The ad failed to show. : ${adError.message}")
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.e("TAG", "The ad was shown.")

                        }
                    }
                interstitialAd!!.show(activity)

                // The counter is reset as soon as the ad is shown, so the next ad again needs the
                // full number of exits.
                PriceAlertPrefManager.getInstance(this@LiveTipsWebDetailActivity).clearFullScreenAdsCount("interstitialAdCount")
            } else {
                // At the threshold but with no ad loaded, the counter is not reset, so the next
                // onResume's count check lets a load start.
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Opens the graph screen for this stock, passing stockId and stockName as extras.
     */
    private fun navigateToNext() {
        val intent = Intent(this, GraphActivity::class.java)
        intent.putExtra("stockId", stockId)
        intent.putExtra("stockName", stockName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        // Together with FLAG_ACTIVITY_NO_ANIMATION this suppresses the transition animation in
        // both directions.
        overridePendingTransition(0, 0)
    }

    /**
     * Runs loadCompanyInfo with the page URL and this activity on a newly created IO-dispatcher
     * scope, off the main thread.
     */
    private fun getCompanyInfo(url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            loadCompanyInfo(url, this@LiveTipsWebDetailActivity)
        }
    }

    /**
     * A banner is shown only when the "bannerAd" preference is "1". Its container is shown on load
     * and hidden on failure or when banners are off, so no empty space is left.
     */
    private fun initMobAds() {
        isBannerAds = PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd")
        isInterstitialAds = PriceAlertPrefManager.getInstance(this).getStringPref("interstitialAd")

        if (isBannerAds == "1") {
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


    /**
     * Bridge exposed to page scripts as HtmlViewer. Its methods are called on a WebView background
     * thread, so every view change is posted to the view or launched on Dispatchers.Main. It is a
     * nested class that holds only the binding.
     */
    class MyJavaScriptInterface(val binding: ActivityLiveTipsWebDetailsBinding) {
        /**
         * Trims the quarters HTML, loads it into the quarters WebView and makes that pane visible,
         * since it is the pane on view before any tab is chosen.
         */
        @JavascriptInterface
        fun showQuarters(htmlData: String?) {
            var bodyData = ""
            // For "pre<div class=\"flex-row flex-space-between flex-gap-16\">mid<div
            // class=\"responsive-holder fill-card-width\" data-result-table=\"\">rest" the result
            // is "pre" + "rest", dropping both marker tags and everything between them. If the
            // second marker is absent, substringAfter returns the whole input, so the result is
            // "pre" followed by the full text.
            if (htmlData != null && htmlData.contains("<div class=\"flex-row flex-space-between flex-gap-16\">")) {
                val htmlPre = htmlData.substringBefore("<div class=\"flex-row flex-space-between flex-gap-16\">")
                val htmlPost = htmlData.substringAfter("<div class=\"responsive-holder fill-card-width\" data-result-table=\"\">")
                Log.e("processHtml", "htmlPre $htmlPre")
                Log.e("processHtml", "htmlPost $htmlPost")
                bodyData = htmlPre + htmlPost
            }

            // Without the first marker, or on empty input, the HTML is loaded unchanged.
            if (bodyData.isEmpty()) {
                bodyData = htmlData ?: ""
            }
            // Null input loads nothing; post moves the load onto the main thread.
            htmlData?.let {
                binding.idWebQuarters.post {
                    binding.idWebQuarters.visible()
                    binding.idWebQuarters.loadDataWithBaseURL(
                        null,
                        bodyData,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Same trimming as showQuarters, applied to the balance sheet, but it leaves pane
         * visibility to the tab listener.
         */
        @JavascriptInterface
        fun showBalanceSheet(htmlData: String?) {
            var bodyData = ""
            if (htmlData != null && htmlData.contains("<div class=\"flex-row flex-space-between flex-gap-16\">")) {
                val htmlPre = htmlData.substringBefore("<div class=\"flex-row flex-space-between flex-gap-16\">")
                val htmlPost = htmlData.substringAfter("<div class=\"responsive-holder fill-card-width\" data-result-table=\"\">")
                Log.e("processHtml", "htmlPre $htmlPre")
                Log.e("processHtml", "htmlPost $htmlPost")
                bodyData = htmlPre + htmlPost
            }

            if (bodyData.isEmpty()) {
                bodyData = htmlData ?: ""
            }
            htmlData?.let {
                binding.idWebBalanceSheet.post {
                    binding.idWebBalanceSheet.loadDataWithBaseURL(
                        null,
                        bodyData,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Loads the pros HTML unchanged into its pane; null input loads nothing.
         */
        @JavascriptInterface
        fun showPros(htmlData: String?) {
            Log.e("processHtml", "showQuarters : " + htmlData)
            htmlData?.let {
                binding.idWebPros.post {
                    binding.idWebPros.loadDataWithBaseURL(
                        null,
                        htmlData,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Loads the cons HTML unchanged into its pane; null input loads nothing.
         */
        @JavascriptInterface
        fun showCons(htmlData: String?) {
            Log.e("processHtml", "showQuarters : " + htmlData)
            htmlData?.let {
                binding.idWebCons.post {
                    binding.idWebCons.loadDataWithBaseURL(
                        null,
                        htmlData,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Loads the annual reports HTML unchanged into its pane; null input loads nothing.
         */
        @JavascriptInterface
        fun showAnnualReports(htmlData: String?) {
            Log.e("processHtml", "showAnnualReports : " + htmlData)
            htmlData?.let {
                binding.idWebAnnualReport.post {
                    binding.idWebAnnualReport.loadDataWithBaseURL(
                        null,
                        htmlData,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Loads the announcements HTML unchanged into its pane; null input loads nothing.
         */
        @JavascriptInterface
        fun showAnnouncements(htmlData: String?) {
            Log.e("processHtml", "showAnnouncements : " + htmlData)
            htmlData?.let {
                binding.idWebAnnouncements.post {
                    binding.idWebAnnouncements.loadDataWithBaseURL(
                        null,
                        htmlData,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Same trimming as showQuarters, applied to the profit and loss section; visibility is
         * left to the tab listener.
         */
        @JavascriptInterface
        fun showProfitLoss(htmlData: String?) {
            var bodyData = ""
            if (htmlData != null && htmlData.contains("<div class=\"flex-row flex-space-between flex-gap-16\">")) {
                val htmlPre = htmlData.substringBefore("<div class=\"flex-row flex-space-between flex-gap-16\">")
                val htmlPost = htmlData.substringAfter("<div class=\"responsive-holder fill-card-width\" data-result-table=\"\">")
                Log.e("processHtml", "htmlPre $htmlPre")
                Log.e("processHtml", "htmlPost $htmlPost")
                bodyData = htmlPre + htmlPost
            }

            if (bodyData.isEmpty()) {
                bodyData = htmlData ?: ""
            }
            htmlData?.let {
                binding.idWebProfitLoss.post {
                    binding.idWebProfitLoss.loadDataWithBaseURL(
                        null,
                        bodyData,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Splits the top-ratios text on newlines and fills the ratio fields on the main thread,
         * pairing each line with the label on the line before it.
         */
        @JavascriptInterface
        fun showCompanyDetails(html: String?) {
            println(html)
            html?.let { htmlData ->
                val listDetails = htmlData.split("\n")
                // Each value line follows the line holding its label
                var companyDetails = ""
                if (listDetails.isNotEmpty()) {
                    // Launched on the main dispatcher because the bridge call arrives off the main
                    // thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.idLLStockCompanyData.visible()
                        listDetails.forEach { contentDetails ->
                            val details = contentDetails
                            Log.e("htmlContent in : ", " companyDetails : $details")
                            // companyDetails holds the previous line: for lines "Market Cap" and
                            // "₹ 1,200 Cr.", the second line goes into idTvMarketCap. A label
                            // matching none of the checks leaves its value line unused.
                            if (companyDetails.contains("Market Cap")) {
                                binding.idTvMarketCap.text = details
                            } else if (companyDetails.contains("Current Price")) {
                                binding.idTvCurrentPrice.text = details
                            } else if (companyDetails.contains("Stock P/E")) {
                                binding.idTvStockPe.text = details
                            } else if (companyDetails.contains("Book Value")) {
                                binding.idTvBookValue.text = details
                            } else if (companyDetails.contains("Dividend Yield")) {
                                binding.idTvDivededYield.text = details
                            } else if (companyDetails.contains("Face Value")) {
                                binding.idTvFaceValue.text = details
                            } else if (companyDetails.contains("High / Low")) {
                                // For "₹ 900 / 450" the high shows "₹ 900 " and the low shows "₹
                                // 450"; the line needs a "/" for the second part to exist.
                                val listHLDetails = details.split("/")
                                binding.idTvWeekHigh.text = listHLDetails[0]
                                binding.idTvWeekLow.text = "₹ ${listHLDetails[1]}"
                            }
                            // Kept so the next line is tested against this one as its label.
                            companyDetails = details
                        }
                        Log.e("htmlContent : ", " html : $html")
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.idLLStockCompanyData.gone()
                    }
                }
            }
        }

        /**
         * Only prints and logs the company id text; no view is updated.
         */
        @JavascriptInterface
        fun showCompanyInfo(html: String?) {
            println(html)
            Log.e("htmlContent in : ", " showCompanyInfo : $html")
        }
    }


}

/*
 * Shows one company's financial sections in native views by loading its web page into the quarters
 * WebView and re-rendering pieces of that page in separate WebViews. onCreate reads the company id
 * and name from the launching Intent, builds the page URL and starts the load. When the page
 * finishes, JavaScript pulls each section's markup out of the DOM and hands it through the
 * HtmlViewer bridge to MyJavaScriptInterface, which loads it into the matching view on the main
 * thread. Tabs then keep one of seven section views visible. Banner and interstitial ads follow
 * preference flags, and back navigation can pass through an interstitial counter stored via
 * PriceAlertPrefManager.
 */
package com.alnera.view.activity

import android.app.Activity
import android.content.ContentValues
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
import com.alnera.R
import com.alnera.api.ApiClient
import com.alnera.databinding.ActivityWebviewDetailsBinding
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewDetailActivity : AppCompatActivity() {
    private val TAG = "WebViewDetailActivity"
    lateinit var binding: ActivityWebviewDetailsBinding
    /**
     * URL loaded into idWebQuarters; declaration sets it from listingUrl before loadWebView and
     * getCompanyInfo read it.
     */
    private var webViewUrl = ""
    private lateinit var screenerStockName: String
    private lateinit var screenerStockID: String
    private lateinit var isBannerAds: String
    private var isInterstitialAds: String? = null
    var stockId = ""
    private var stockName = ""

    /**
     * Current interstitial, taken from InterstitialAdInstance.ad or set by a fresh load; set back
     * to null once the ad is dismissed, fails to show, or fails to load.
     */
    private var interstitialAd: InterstitialAd? = null
    private lateinit var listingUrl: String
    /**
     * Cached copy of the stored "interstitialAdCount" value; it stays -1 only until
     * loadInterstitialAds or showFullScreenAd reads it.
     */
    private var interstitialAdsCount: Int = -1

    /**
     * Quarters markup as returned by evaluateJavascript; once it is non-null, later onPageFinished
     * calls on the same WebView skip extraction.
     */
    var htmlDataQtr: String? = null
    /**
     * Created only when the "bannerAd" preference is "1"; otherwise it stays null, which is why
     * the lifecycle hooks use safe calls.
     */
    private var  adView: AdView?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewDetailsBinding.inflate(layoutInflater)

        setContentView(binding.root)
        supportActionBar?.hide()
        // declaration must run before setHeader, which reads stockId to decide whether the graph
        // icon shows, and before getCompanyInfo, which receives the webViewUrl set there.
        declaration()
        setHeader()

        getCompanyInfo(webViewUrl)
    }

    /**
     * The back icon does not finish directly; it goes through showFullScreenAd, which may show an
     * interstitial before navigating back.
     */
    private fun setHeader() {
        binding.header.ivBack.visible()
        binding.header.ivBack.setOnClickListener {
            showFullScreenAd()
        }
        binding.header.ivIcon.setImageResource(R.mipmap.ic_graph)
        // The graph icon appears only when a company id was supplied, so navigateToNext is
        // reachable only with an id.
        if (stockId.isNotEmpty())
            binding.header.ivIcon.visible()
        else
            binding.header.ivIcon.gone()

        binding.header.ivIcon.setOnClickListener {
            navigateToNext()
        }
    }

    /**
     * Reads the "stockName" and "stockId" extras (a missing one throws at the !!), derives the
     * page URL, then starts the WebView load and banner setup and wires the tabs.
     */
    private fun declaration() {


        if (intent != null) {
            screenerStockName = intent.getStringExtra("stockName")!!
            screenerStockID = intent.getStringExtra("stockId")!!
            Log.e(TAG, "screenerStockID : " + screenerStockID)
            stockId = screenerStockID
            stockName = screenerStockName
            // For example, id "ABC" gives ApiClient.SERVER_URL followed by "/company/ABC/".
            listingUrl = "${ApiClient.SERVER_URL}/company/$screenerStockID/";
            binding.header.tvCName.text = screenerStockName
        }
        webViewUrl = listingUrl
        loadWebView()
        initMobAds()

        // Tabs are matched by their label text against these string resources, not by position;
        // the numbers 1 to 7 select the views in showOrHideView.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.text) {
                    getString(R.string.quarters) -> showOrHideView(1)
                    getString(R.string.profit_loss) -> showOrHideView(2)
                    getString(R.string.balance_sheet) -> showOrHideView(3)
                    getString(R.string.pros) -> showOrHideView(4)
                    getString(R.string.cons) -> showOrHideView(5)
                    getString(R.string.announcements) -> showOrHideView(6)
                    getString(R.string.annual_reports) -> showOrHideView(7)

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Reselecting applies the same mapping, so tapping the current tab re-applies its
            // visibility.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                when (tab?.text) {
                    getString(R.string.quarters) -> showOrHideView(1)
                    getString(R.string.profit_loss) -> showOrHideView(2)
                    getString(R.string.balance_sheet) -> showOrHideView(3)
                    getString(R.string.pros) -> showOrHideView(4)
                    getString(R.string.cons) -> showOrHideView(5)
                    getString(R.string.announcements) -> showOrHideView(6)
                    getString(R.string.annual_reports) -> showOrHideView(7)

                }
            }

        })
    }

    /**
     * Types 1 to 7 stand for quarters, profit and loss, balance sheet, pros, cons, announcements
     * and annual reports; each shows its own view and hides the other six, and any other value
     * changes nothing.
     */
    private fun showOrHideView(type: Int) {
        when (type) {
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
        }
    }

    /**
     * The quarters WebView first loads the full company page and serves as the source for every
     * section, before its own content is replaced with the trimmed quarters markup.
     */
    private fun loadWebView() {
        binding.idWebQuarters.settings.apply {
            // JavaScript must stay enabled, because both evaluateJavascript and the javascript:
            // URLs below depend on it.
            javaScriptEnabled = true
            domStorageEnabled = true
            builtInZoomControls = false
            // A wide viewport with overview mode lays the page out at full width and zooms out to
            // fit the screen.
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        binding.idWebQuarters.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        binding.idWebQuarters.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Makes extraction run once: after showQuarters replaces this WebView's content,
                // onPageFinished fires again, and by then the callback below has already set
                // htmlDataQtr.
                if (htmlDataQtr == null) {
                    binding.tabLayout.visibility = View.VISIBLE

                    // The result arrives asynchronously as a JSON-encoded string, so it is escaped
                    // text rather than raw markup; here it serves to mark that extraction has run.
                    view.evaluateJavascript("document.getElementById('quarters').innerHTML") { value ->
                        Log.e("processHtml", "value : $value")
                        if (htmlDataQtr == null) {
                            htmlDataQtr = value
                            if (htmlDataQtr != null) {
                                // Builds a standalone document from the page's head contents and
                                // the quarters element and passes it to showQuarters; this
                                // replaces the content of this same WebView.
                                binding.idWebQuarters.loadUrl("javascript:HtmlViewer.showQuarters('<html>'+'</head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>'+'<body>'+document.getElementById('quarters').innerHTML+'</body>'+'</html>');")
                            }
                        }
                    }

                    // Passes the plain text of the top-ratios element, which showCompanyDetails
                    // splits into label and value lines.
                    binding.idWebQuarters.loadUrl("javascript:HtmlViewer.showCompanyDetails(document.getElementById('top-ratios').innerText);")
                    // These calls run against the full page that is still loaded, each wrapping
                    // one section with the page head and handing it to the bridge method for its
                    // own WebView.
                    binding.idWebQuarters.loadUrl("javascript:HtmlViewer.showProfitLoss('<html>'+'</head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>'+'<body>'+document.getElementById('profit-loss').innerHTML+'</body>'+'</html>');")
                    binding.idWebQuarters.loadUrl("javascript:HtmlViewer.showBalanceSheet('<html>'+'</head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>'+'<body>'+document.getElementById('balance-sheet').innerHTML+'</body>'+'</html>');")

                    // Pros, cons and the document lists are found by class name, and only the
                    // first matching element is used.
                    binding.idWebQuarters.loadUrl("javascript:HtmlViewer.showPros('<html>'+'</head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>'+'<body>'+document.getElementsByClassName('pros')[0].innerHTML+'</body>'+'</html>');")
                    binding.idWebQuarters.loadUrl("javascript:HtmlViewer.showCons('<html>'+'</head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>'+'<body>'+document.getElementsByClassName('cons')[0].innerHTML+'</body>'+'</html>');")
                    binding.idWebQuarters.loadUrl("javascript:HtmlViewer.showAnnualReports('<html>'+'</head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>'+'<body>'+document.getElementsByClassName('documents annual-reports flex-column')[0].innerHTML+'</body>'+'</html>');")
                    binding.idWebQuarters.loadUrl("javascript:HtmlViewer.showAnnouncements('<html>'+'</head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>'+'<body>'+document.getElementsByClassName('documents flex-column')[0].innerHTML+'</body>'+'</html>');")

                }
                else{
                    Log.e("processHtml", " page finished second time")
                }
            }
        }
        // Starts the load that ends in the onPageFinished handler above.
        binding.idWebQuarters.loadUrl(webViewUrl)
        Log.e("processHtml", "webViewUrl : $webViewUrl")
        // Registers the bridge under the name HtmlViewer, the name the javascript: URLs call; it
        // holds only this activity's binding.
        binding.idWebQuarters.addJavascriptInterface(
            MyJavaScriptInterface(binding),
            "HtmlViewer"
        )
    }

    class MyJavaScriptInterface(val binding: ActivityWebviewDetailsBinding) {
        @JavascriptInterface
        fun showQuarters(html: String?) {
            var htmlFinal: String? = ""
            // Keeps what comes before the flex-row marker and what follows the responsive-holder
            // marker, dropping what lies between. For example, "A<flex-row div>B<responsive-holder
            // div>C" becomes "AC"; without the second marker, substringAfter returns the whole
            // string, giving "A" plus the untrimmed html.
            if (html?.contains("<div class=\"flex-row flex-space-between flex-gap-16\">") == true) {
                val htmlPre =
                    html.substringBefore("<div class=\"flex-row flex-space-between flex-gap-16\">")
                val htmlPost =
                    html.substringAfter("<div class=\"responsive-holder fill-card-width\" data-result-table=\"\">")
                Log.e("processHtml", "htmlPre " + htmlPre)
                Log.e("processHtml", "htmlPost " + htmlPost)
                htmlFinal = htmlPre + htmlPost
            }
            // When no trimming happened, or it produced an empty string, the untrimmed html is
            // used.
            if (htmlFinal.isNullOrEmpty())
                htmlFinal = html!!
            html?.let {
                // Unlike the other sections, quarters is made visible here, so it is what the
                // screen shows first; the others appear only when their tab is chosen.
                binding.idWebQuarters.post {
                    binding.idWebQuarters.visible()
                    binding.idWebQuarters.loadDataWithBaseURL(null, htmlFinal, "text/html", "utf-8", null)
                }
            }
        }

        /**
         * Applies the same trimming as showQuarters to the balance sheet; this view becomes
         * visible only through its tab.
         */
        @JavascriptInterface
        fun showBalanceSheet(html: String?) {
            var htmlFinal: String? = ""
            if (html?.contains("<div class=\"flex-row flex-space-between flex-gap-16\">") == true) {
                val htmlPre =
                    html.substringBefore("<div class=\"flex-row flex-space-between flex-gap-16\">")
                val htmlPost =
                    html.substringAfter("<div class=\"responsive-holder fill-card-width\" data-result-table=\"\">")
                Log.e("processHtml", "htmlPre " + htmlPre)
                Log.e("processHtml", "htmlPost " + htmlPost)
                htmlFinal = htmlPre + htmlPost
            }
            if (htmlFinal.isNullOrEmpty())
                htmlFinal = html!!
            html?.let {
                binding.idWebBalanceSheet.post {
                    binding.idWebBalanceSheet.loadDataWithBaseURL(
                        null,
                        htmlFinal,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Pros, cons, annual reports and announcements are loaded as received, without trimming,
         * each into its own WebView.
         */
        @JavascriptInterface
        fun showPros(html: String?) {
            Log.e("processHtml", "showQuarters : $html")
            html?.let {
                binding.idWebPros.post {
                    binding.idWebPros.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                }
            }
        }


        @JavascriptInterface
        fun showCons(html: String?) {
            Log.e("processHtml", "showQuarters : $html")
            html?.let {
                binding.idWebCons.post {
                    binding.idWebCons.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                }
            }
        }

        @JavascriptInterface
        fun showAnnualReports(html: String?) {
            Log.e("processHtml", "showAnnualReports : $html")
            html?.let {
                binding.idWebAnnualReport.post {
                    binding.idWebAnnualReport.loadDataWithBaseURL(
                        null,
                        html,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        @JavascriptInterface
        fun showAnnouncements(html: String?) {
            Log.e("processHtml", "showAnnouncements : $html")
            html?.let {
                binding.idWebAnnouncements.post {
                    binding.idWebAnnouncements.loadDataWithBaseURL(
                        null,
                        html,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Applies the same trimming as showQuarters to the profit-and-loss section.
         */
        @JavascriptInterface
        fun showProfitLoss(html: String?) {
            var htmlFinal: String? = ""
            if (html?.contains("<div class=\"flex-row flex-space-between flex-gap-16\">") == true) {
                val htmlPre =
                    html.substringBefore("<div class=\"flex-row flex-space-between flex-gap-16\">")
                val htmlPost =
                    html.substringAfter("<div class=\"responsive-holder fill-card-width\" data-result-table=\"\">")
                Log.e("processHtml", "htmlPre " + htmlPre)
                Log.e("processHtml", "htmlPost " + htmlPost)
                htmlFinal = htmlPre + htmlPost
            }
            if (htmlFinal.isNullOrEmpty())
                htmlFinal = html!!
            html?.let {
                binding.idWebProfitLoss.post {
                    binding.idWebProfitLoss.loadDataWithBaseURL(
                        null,
                        htmlFinal,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * Splits the top-ratios text on newlines and reads each line as the value for the label on
         * the line before it, so label-then-value order matters; lines that follow no known label
         * are ignored.
         */
        @JavascriptInterface
        fun showCompanyDetails(html: String?) {
            println(html)
            html?.let {
                var prevCompanyDetails = ""
                val companyDetailArray = html.split("\n")
                if (companyDetailArray.isNotEmpty()) {
                    // Runs on Dispatchers.Main because this method is called on the bridge's
                    // background thread and the loop writes to TextViews.
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.idLLStockCompanyData.visible()
                        // Each value follows the line holding its label
                        for (companyDetails in companyDetailArray) {
                            Log.e("htmlContent in : ", " companyDetails : " + companyDetails)
                            when {
                                // For example, the lines "Market Cap" then "₹ 1,000 Cr." put "₹
                                // 1,000 Cr." into idTvMarketCap, because the second line is
                                // handled while prevCompanyDetails holds the first; contains()
                                // also matches a label line with extra text.
                                prevCompanyDetails.contains("Market Cap") -> binding.idTvMarketCap.text =
                                    companyDetails

                                prevCompanyDetails.contains("Current Price") -> binding.idTvCurrentPrice.text =
                                    companyDetails

                                prevCompanyDetails.contains("Stock P/E") -> binding.idTvStockPe.text =
                                    companyDetails

                                prevCompanyDetails.contains("Book Value") -> binding.idTvBookValue.text =
                                    companyDetails

                                prevCompanyDetails.contains("Dividend Yield") -> binding.idTvDivededYield.text =
                                    companyDetails
                                prevCompanyDetails.contains("Face Value") -> binding.idTvFaceValue.text =
                                    companyDetails

                                // The value is split on "/": "₹ 500 / 300" gives the high field "₹
                                // 500 " and the low field "₹ " plus " 300", since in this example
                                // only the first part carries the sign.
                                prevCompanyDetails.contains("High / Low") -> {
                                    val companyHL = companyDetails.split("/")
                                    binding.idTvWeekHigh.text = companyHL[0]
                                    binding.idTvWeekLow.text = "\u20b9 " + companyHL[1]
                                }
                            }
                            // Updated after the when, so the current line becomes the label
                            // checked against the next line.
                            prevCompanyDetails = companyDetails
                        }
                        Log.e("htmlContent : ", " html : " + html)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.idLLStockCompanyData.gone()
                    }
                }
            }

        }
    }

    /**
     * Pauses, resumes and destroys the banner in step with the activity, as the Mobile Ads AdView
     * expects.
     */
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
        adView?.resume()
        // Checked on every resume, including after returning from GraphActivity, so an
        // interstitial is requested once the stored counter reaches the threshold.
        loadInterstitialAds(this)
    }


    /**
     * Opens GraphActivity for the same company with both extras; the no-animation flag and
     * overridePendingTransition(0, 0) together suppress the transition.
     */
    private fun navigateToNext() {
        val intent = Intent(this, GraphActivity::class.java)
        intent.putExtra("stockId", stockId)
        intent.putExtra("stockName", stockName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)

        overridePendingTransition(0, 0)
    }

    /**
     * Runs CompanyInfoLoader with the page URL and this activity on Dispatchers.IO, off the main
     * thread.
     */
    private fun getCompanyInfo(url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            CompanyInfoLoader(url, this@WebViewDetailActivity).load()
        }
    }

    /**
     * Reads both ad flags, but only the banner flag is acted on here, and only the value "1" turns
     * the banner on.
     */
    private fun initMobAds() {
        isBannerAds = PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd")
        isInterstitialAds = PriceAlertPrefManager.getInstance(this).getStringPref("interstitialAd")
        if (isBannerAds == "1") {
            binding.adContainerView.visible()
            adView = Utility.setAdaptiveBannerAd(binding.adContainerView, this@WebViewDetailActivity)
            // The container is hidden when the banner fails to load and shown again when it loads.
            adView?.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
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
     * With interstitials enabled, system back goes through showFullScreenAd; otherwise the default
     * back handling runs. isShowInterstitialAds is set in loadInterstitialAds, which runs in
     * onResume.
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
     * Copy of the "interstitialAd" preference, refreshed on each resume; it is null until the
     * first resume.
     */
    private var isShowInterstitialAds: String? = null

    /**
     * Requests an interstitial only if the flag is "1", InterstitialAdInstance holds no ad, and
     * the stored counter has reached Utility.interstitialAdsLoadCount; if any check fails, it
     * returns without a request.
     */
    private fun loadInterstitialAds(activity: Activity = this@WebViewDetailActivity) {
        isShowInterstitialAds =
            PriceAlertPrefManager.getInstance(activity).getStringPref("interstitialAd")
        if (isShowInterstitialAds != "1") return
        // Reuses an ad already held in InterstitialAdInstance instead of sending a second request.
        interstitialAd = InterstitialAdInstance.ad
        if (interstitialAd != null) return
        interstitialAdsCount =
            PriceAlertPrefManager.getInstance(activity)
                .getFullScreenAdsCount("interstitialAdCount")

        // For example, with a stored count of 2 and a threshold of 3, no request is made; only
        // showFullScreenAd raises the count.
        if (interstitialAdsCount < Utility.interstitialAdsLoadCount) return

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            activity.getString(R.string.interstitial_full_screen_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // On failure, both the shared and the local references are cleared, so the next
                // resume that passes the checks requests again.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    InterstitialAdInstance.clearAd()
                    this@WebViewDetailActivity.interstitialAd = null

                    Log.e(
                        ContentValues.TAG, String.format(
                            "domain: %s, code: %d, message: %s",
                            adError.domain, adError.code, adError.message
                        )
                    )
                }

                // Publishing the ad to InterstitialAdInstance means the next loadInterstitialAds
                // call, from this or a later instance, finds it and skips the request.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@WebViewDetailActivity.interstitialAd = interstitialAd
                    InterstitialAdInstance.ad = this@WebViewDetailActivity.interstitialAd
                    Log.e(ContentValues.TAG, "onAdLoaded")
                }
            })
    }

    /**
     * Counts each call in the stored "interstitialAdCount" and navigates back. When the count has
     * reached the threshold and an ad is held, it shows the ad first and leaves the back
     * navigation to the ad callbacks.
     */
    private fun showFullScreenAd(activity: Activity = this@WebViewDetailActivity) {

        interstitialAdsCount =
            PriceAlertPrefManager.getInstance(this@WebViewDetailActivity)
                .getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG, "AddCount ${interstitialAdsCount}")
        // For example, a stored count of 2 becomes 3 and is saved before the comparison, so a back
        // press that finds no ad still counts toward the next one.
        interstitialAdsCount++
        Log.e(TAG, "AddCount ++ ${interstitialAdsCount}")
        PriceAlertPrefManager.getInstance(this@WebViewDetailActivity)
            .setFullScreenAdsCount(interstitialAdsCount, "interstitialAdCount")
        // If the threshold is reached but no ad is held, the counter is not cleared; it stays at
        // or above the threshold, so the next loadInterstitialAds requests an ad.
        if (interstitialAdsCount >= Utility.interstitialAdsLoadCount) {
            if (interstitialAd != null) {
                interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // An interstitial can be shown only once, so both references are dropped,
                        // and back navigation continues after the user closes the ad.
                        InterstitialAdInstance.clearAd()
                        onBackPressedDispatcher.onBackPressed()
                        this@WebViewDetailActivity.interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        this@WebViewDetailActivity.interstitialAd = null
                        InterstitialAdInstance.clearAd()
                        onBackPressedDispatcher.onBackPressed()
                        Log.e("TAG", "The ad failed to show. : ${adError.message}")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.e("TAG", "The ad was shown.")
                    }
                }
                // The counter is reset as soon as show is called, so the next ad needs a fresh run
                // of calls up to the threshold.
                interstitialAd?.show(activity)
                PriceAlertPrefManager.getInstance(this@WebViewDetailActivity)
                    .clearFullScreenAdsCount("interstitialAdCount")
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            // Below the threshold, back navigation proceeds with no ad.
            onBackPressedDispatcher.onBackPressed()
        }
    }
}

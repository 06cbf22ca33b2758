/*
 * Shows one stock's price history as a line chart for a chosen time span, with a banner ad and an
 * interstitial ad on the way back. onCreate reads the stock id and name from the intent, builds a
 * repository and view model for that stock, sets the header, installs a date formatter on the x
 * axis, then fills the duration spinner. Picking a span calls the graph API, and the observed
 * result is turned into sorted chart entries and drawn. Back presses are counted in preferences,
 * and once the count reaches a threshold, a shared cached interstitial is shown before the screen
 * closes.
 */
package com.alnera.view.activity

import android.app.Activity
import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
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
import com.alnera.api.ApiClient
import com.alnera.api.ApiService
import com.alnera.databinding.ActivityGraphBinding
import com.alnera.models.DurationModel
import com.alnera.models.GraphResModel
import com.alnera.repository.CommonRepository
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.MyMarkerView
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.isNetworkAvailable
import com.alnera.utils.visible
import com.alnera.viewmodels.CommonDataModel
import com.alnera.viewmodels.CommonModelFactory
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class GraphActivity : AppCompatActivity() {
    private var adView: AdView? = null
    private lateinit var commonRepository: CommonRepository
    private lateinit var commonDataModel: CommonDataModel
    private lateinit var binding: ActivityGraphBinding
    private lateinit var isBannerAds: String
    private var isInterstitialAds: String? = null
    /**
     * Span in days sent to the API, matching the first spinner item ("5 days" = 5) and used as the
     * fallback when a value can't be parsed.
     */
    private var durationTime = 5
    private var stockID: String? = ""
    private var stockName: String? = ""
    private val TAG = "GraphActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGraphBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        declaration()
        setHeader()
        configureLineChart()
        setDurationData()
    }

    /**
     * Interstitial ready to show, mirrored in the shared InterstitialAdInstance so other screens
     * can reuse an ad loaded here.
     */
    private var interstitialAd: InterstitialAd? = null
    private var isShowInterstitialAds: String? = null
    /**
     * -1 means the count has not yet been read from preferences.
     */
    private var interstitialAdsCount = -1

    private fun initRepo() {
        // Each screen builds its own client and repository for one stock, so its graph data is its
        // own. The repository asks the chart of the stock id it is given.
        val BASE_URL = "${ApiClient.SERVER_URL}/api/company/" + stockID + "/"
        // For a stock id of "42", the base URL ends in "/api/company/42/", so every graph request
        // this client makes is scoped to that one stock.
        val apiService: ApiService = ApiClient.getGraphClient(BASE_URL).create(ApiService::class.java)
        commonRepository = CommonRepository(apiService, this.applicationContext)
        commonDataModel = ViewModelProvider(this, CommonModelFactory(commonRepository)).get(CommonDataModel::class.java)
    }

    private fun setHeader() {
        // Falls back to the generic graph title when no stock name was passed.
        binding.header.tvCName.text = if (stockName.isNullOrEmpty()) getString(R.string.graph) else stockName
        binding.header.ivBack.visibility = View.VISIBLE
        // The header back button always goes through the ad-counting path, unlike the system back
        // key, which does so only when interstitials are enabled.
        binding.header.ivBack.setOnClickListener {
            showFullScreenAd()

        }
    }

    override fun onBackPressed() {
        // Interstitials are switched on by the "interstitialAd" preference holding "1"; any other
        // value gives plain back navigation with no counting.
        if(isShowInterstitialAds == "1") {
            showFullScreenAd(this)
        }else{
            super.onBackPressed()
            Log.e(TAG, "onBackPressed")
        }
    }

    private fun loadInterstitialAds(activity: Activity = this){
        // The preference is read again on every resume, so a change takes effect the next time the
        // screen returns to the foreground.
        isShowInterstitialAds = PriceAlertPrefManager.getInstance(activity).getStringPref("interstitialAd")

        if(isShowInterstitialAds != "1")return
        interstitialAd = InterstitialAdInstance.ad

        // An ad that is already cached is reused, so a second load is never started while one is
        // waiting to be shown.
        if(interstitialAd != null) return

        interstitialAdsCount = PriceAlertPrefManager.getInstance(activity).getFullScreenAdsCount("interstitialAdCount")
        // Loading waits until enough back presses have been counted; with a threshold of 3, counts
        // 0 to 2 return here without loading.
        if (interstitialAdsCount < Utility.interstitialAdsLoadCount) return
        var adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_full_screen_id), adRequest, object : InterstitialAdLoadCallback() {


            override fun onAdLoaded(interstitialAds: InterstitialAd) {
                interstitialAd = interstitialAds
                // Kept in the shared holder as well, so the ad outlives this activity and can be
                // shown from another screen.
                InterstitialAdInstance.ad = interstitialAd
                Log.e(ContentValues.TAG, "onAdLoaded")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Clearing both references lets the next onResume try a fresh load.
                InterstitialAdInstance.clearAd()
                interstitialAd = null
                Log.e(
                    ContentValues.TAG,
                    String.format(
                        "domain: %s, code: %d, message: %s",
                        loadAdError.domain,
                        loadAdError.code,
                        loadAdError.message
                    )
                )
            }
        })
    }

    private fun showFullScreenAd(activity: Activity = this) {
        // The count is re-read from preferences because other screens share the same key, then
        // incremented and saved before the check, so each back press counts even when no ad is
        // shown.
        interstitialAdsCount = PriceAlertPrefManager.getInstance(this).getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG, "AddCount ${interstitialAdsCount}")
        interstitialAdsCount++
        Log.e(TAG, "AddCount ++ ${interstitialAdsCount}")
        PriceAlertPrefManager.getInstance(this).setFullScreenAdsCount(interstitialAdsCount, "interstitialAdCount")
        // Equivalent to count >= threshold.
        if (interstitialAdsCount == Utility.interstitialAdsLoadCount || interstitialAdsCount >  Utility.interstitialAdsLoadCount ) {
            if (interstitialAd != null) {
                // Navigation is deferred to these callbacks, so the screen stays open until the ad
                // is dismissed or fails to show; either way the shared ad is cleared so that a new
                // one gets loaded.
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        InterstitialAdInstance.clearAd()
                        onBackPressedDispatcher.onBackPressed()
                        interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        InterstitialAdInstance.clearAd()
                        onBackPressedDispatcher.onBackPressed()
                        Log.e("TAG", "The ad failed to show. : ${adError.message}")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.e("TAG", "The ad was shown.")
                    }
                }
                interstitialAd?.show(activity)
                // The counter is reset as soon as show is requested, so the next ad needs another
                // full run of back presses.
                PriceAlertPrefManager.getInstance(this).clearFullScreenAdsCount("interstitialAdCount")
            }
            else{
                // Threshold reached but no ad loaded yet: leave at once, keeping the count so that
                // the next screen can still show an ad.
                onBackPressedDispatcher.onBackPressed()
            }
        }
        else{
            onBackPressedDispatcher.onBackPressed()
        }

    }


    private fun declaration() {

        // Without extras, initRepo never runs and commonDataModel stays uninitialised, but stockID
        // then stays empty, so the spinner never calls callGraphApi.
        if (intent.extras != null) {
            stockID = intent.extras?.getString("stockId")
            stockName = intent.extras?.getString("stockName")
            Log.e(TAG, "screenerStockID : " + stockID)
            initRepo()
        }
        initMobAds()

    }

    override fun onPause() {
        // The banner exists only when banner ads are enabled, so each lifecycle forward checks for
        // null first.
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
        // Each return to the foreground tries to load an interstitial so that one is ready before
        // the user leaves.
        loadInterstitialAds()
        if (adView != null) {
            adView!!.resume()
        }
    }


    /**
     * Entries use epoch milliseconds as x, so this formatter turns each axis value back into a
     * date in the device's default locale and time zone.
     */
    private fun configureLineChart() {
        val xAxis = binding.lineChart.xAxis

        // Set the value formatter for the X-axis
        xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            private val mFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                // The x value is a time in milliseconds; format it as a date
                return mFormat.format(Date(value.toLong()))
            }
        }
    }

    private fun setLineChartData(pricesHigh: MutableList<Entry>) {

        val dataSetList: ArrayList<ILineDataSet> = ArrayList()

        // The legend is disabled below, so this label only names the data set.
        val dataSet = LineDataSet(pricesHigh, if (stockName.isNullOrEmpty()) "" else stockName)

        binding.lineChart.axisLeft.setDrawGridLines(false)
        binding.lineChart.axisLeft.isGranularityEnabled = true
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.xAxis.setDrawAxisLine(true)
        binding.lineChart.xAxis.position = XAxis.XAxisPosition.TOP
        // Granularity is in x units, which are milliseconds here.
        binding.lineChart.xAxis.granularity = 5f
        binding.lineChart.isHorizontalScrollBarEnabled = true
        binding.lineChart.isVerticalScrollBarEnabled = false


        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.fillColor = getColor(R.color.colorPrimary)
        dataSet.highLightColor = getColor(R.color.colorPrimary)
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet.setDrawFilled(true)
        dataSet.setDrawCircles(false)
        dataSet.setDrawValues(false)
        dataSet.circleRadius = 3f
        dataSet.lineWidth = 2f
        dataSet.color = getColor(R.color.colorPrimary)
        dataSet.setCircleColor(getColor(R.color.colorPrimary))

        dataSetList.add(dataSet)
        val lineData = LineData(dataSetList)

        // set data
        binding.lineChart.data = lineData
        // Forces a redraw with the new data; the styling calls that follow also take effect on the
        // next frame.
        binding.lineChart.invalidate()

        // The marker draws details for the entry the user highlights and needs the chart reference
        // to position itself.
        val markerView = MyMarkerView(this, R.layout.marker_view)
        markerView.chartView = binding.lineChart
        binding.lineChart.marker = markerView

        //apply animation
        binding.lineChart.animateX(3000)

        binding.lineChart.setBackgroundColor(getColor(R.color.colorWhite))

        // Only the left axis is drawn, matching the data set's LEFT axis dependency.
        binding.lineChart.axisRight.isEnabled = false
        binding.lineChart.legend.isEnabled = false
        binding.lineChart.description.isEnabled = false
    }

    private fun callGraphApi(screenerId: String, intervalTime: Int = 30) {
        if (!isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.check_connection), Toast.LENGTH_LONG).show()
            // The progress dialog is hidden here because the success path hides it only when the
            // observer fires.
            PriceAlert.hideProgressDialog()
            return
        }

        // Starts the request for this stock and span, and the result arrives through the view
        // model's LiveData, which is observed for this activity's lifecycle.
        commonDataModel.graphData(this, intervalTime, screenerId)
        commonDataModel.getGraphData()
            .observe(this){ graphResModel: GraphResModel? ->
                PriceAlert.hideProgressDialog()
                if (graphResModel != null) {

                    if(graphResModel.datasets.size > 0) {
                        // Only the first data set in the response is charted; any others are
                        // ignored.
                        val graphDatasets: GraphResModel.GraphModel = graphResModel.datasets[0]

                        val pricesHigh: MutableList<Entry> = ArrayList()
                        if(graphDatasets.values != null && graphDatasets.values.size >0){
                            for(i in 0 until graphDatasets.values.size) {
                                // Each row is read as [date string, price string]. The date
                                // becomes epoch milliseconds, which serves as the chart's x value.
                                // Gson may leave a row null, and such a row is skipped.
                                val value: List<String>? = graphDatasets.values[i]
                                if(value != null && value.size >0) {
                                    val time = Utility.getMilliFromDate(value[0])
                                    val price = value[1].toFloat()
                                    // Zero prices are left out of the chart
                                    if (price != 0f) {
                                        pricesHigh.add(Entry(time, price))
                                    }
                                }
                                Log.e(TAG, "value : " + value)
                            }
                        }
                        // The line chart expects entries in ascending x order, and the response
                        // rows are not assumed to be ordered by date.
                        pricesHigh.sortBy { it.x }
                        setLineChartData(pricesHigh)
                    }
                }
            }
    }

    /**
     * Spinner positions map by index onto tempDurationList, so both lists must keep the same order
     * and length.
     */
    private fun setDurationData() {
        val tempDurationList: ArrayList<DurationModel> = ArrayList()

        tempDurationList.add(DurationModel().apply { label = "5 days"; value = "5" })
        tempDurationList.add(DurationModel().apply { label = "1 month"; value = "30" })
        tempDurationList.add(DurationModel().apply { label = "3 months"; value = "90" })
        tempDurationList.add(DurationModel().apply { label = "6 months"; value = "180" })
        tempDurationList.add(DurationModel().apply { label = "1 year"; value = "365" })
        tempDurationList.add(DurationModel().apply { label = "5 year"; value = "1825" })
        // "Max" requests the same 1825-day span as "5 year".
        tempDurationList.add(DurationModel().apply { label = "Max"; value = "1825" })

        val tempList: ArrayList<String?> = ArrayList<String?>()
        tempList.add("5 days")
        tempList.add("1 month")
        tempList.add("3 months")
        tempList.add("6 months")
        tempList.add("1 year")
        tempList.add("5 year")
        tempList.add("Max")

        val adapter: ArrayAdapter<String> =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, tempList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.header.spnSector.adapter = adapter
        binding.header.spnSector.visible()
        binding.header.spnSector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Android also fires this for the initial selection once the spinner is laid out, so
            // the chart first loads with position 0, the 5-day span.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // A missing or non-numeric value falls back to 5 days.
                durationTime = tempDurationList[position].value?.toInt()?:5

                if (stockID != null && stockID?.length!! > 0) {
                    callGraphApi(stockID!!, durationTime)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }
    /**
     * The banner is shown only when the "bannerAd" preference is "1"; its container is hidden
     * again if the ad fails to load.
     */
    private fun initMobAds() {
        isBannerAds = PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd")
        isInterstitialAds = PriceAlertPrefManager.getInstance(this).getStringPref("interstitialAd")

        if (isBannerAds == "1") {
            binding.adContainerView.visible()
            adView = Utility.setAdaptiveBannerAd(binding.adContainerView, this)
            if (adView != null) {
                adView!!.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)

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

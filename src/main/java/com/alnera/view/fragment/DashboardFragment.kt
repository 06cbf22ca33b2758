/*
 * Shows the user's stored price alerts in a list and lets them search stocks to add, edit or
 * delete alerts. Each search keystroke goes to the activity-scoped StockDataModel, and its
 * stockData LiveData fills the search list. Tapping a result requests an overview whose priceinfo
 * opens the add dialog, and saving writes through stockDatabase's DAO on an IO coroutine. The
 * alert list is reloaded from PriceAlert.getAlertStockData on every resume and whenever a local
 * broadcast reports an update. The flags isSearch and isShowDialog let the observers act only on
 * answers to the user's own request, and clickToNavigate with stockDetailsData carry the tapped
 * alert into navigateToNext.
 */
package com.alnera.view.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.gson.Gson
import com.alnera.PriceAlert
import com.alnera.PriceAlert.Companion.hideKeyboard
import com.alnera.R
import com.alnera.adapter.SearchStockAdapter
import com.alnera.adapter.StockAdapter
import com.alnera.databinding.FragmentMainBinding
import com.alnera.db.StockDatabase
import com.alnera.models.AlertStockData
import com.alnera.models.StockList
import com.alnera.models.StockPriceinfo
import com.alnera.models.StockResult
import com.alnera.models.StockScriptInfo
import com.alnera.nativeAd.AdmobNativeAdAdapter
import com.alnera.utils.CommonDialog
import com.alnera.utils.NetworkUtils
import com.alnera.utils.startActivityCustom
import com.alnera.view.activity.WebViewDetailActivity
import com.alnera.viewmodels.CommonDataModel
import com.alnera.viewmodels.CommonModelFactory
import com.alnera.viewmodels.StockDataModel
import com.alnera.viewmodels.StockModelFactory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardFragment : Fragment(),
    SearchStockAdapter.StockClickListener,
    StockAdapter.StockClickListener,
    CommonDialog.CommonDialogHandler {
    private val TAG = "DashboardFragment"
    /**
     * Filled only by getAlertData; being lateinit, reading it before the first load throws.
     */
    private lateinit var alertStockList: List<AlertStockData>
    private lateinit var binding: FragmentMainBinding
    /**
     * Set in onSelectStockData and cleared by the overview observer, so each selection opens at
     * most one add dialog and an overview value the LiveData replays to a new observer opens none.
     */
    private var isShowDialog: Boolean = false
    /**
     * Both models come from a ViewModelProvider keyed on the activity, so they outlive this
     * fragment's view and may hold a last value from before it.
     */
    private lateinit var stockDataModel: StockDataModel
    private lateinit var commonDataModel: CommonDataModel
    lateinit var stockDatabase: StockDatabase
    /**
     * 1 opens the details screen and 2 the update dialog in navigateToNext; -1 matches neither.
     */
    private var clickToNavigate: Int = -1
    /**
     * The alert last tapped in the stock list, read by navigateToNext.
     */
    private var stockDetailsData: AlertStockData? = null
    /**
     * Set when a query is sent and cleared when its result is shown, so results that arrive
     * without a pending query are dropped.
     */
    private var isSearch: Boolean = false
    private var stockBroadCastReceiver: BroadcastReceiver? = null
    /**
     * After onSelectStockData this is "N" or "B" for NSE and BSE results, choosing wmid with
     * market id "0" or bseid with "1" on save. Any other exchange text is kept as is, and then
     * marketId and stockId stay empty.
     */
    var strMarket = "N"

    private var interstitialAdsCount: Int = 0
    private var interstitialAd: InterstitialAd? = null
    private var isInterstitialAds: String = ""

    /**
     * The binding must exist before declaration runs, since every later step reads views through
     * it; false leaves attaching the root to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainBinding.inflate(inflater, container, false)

        declaration()
        clickEventListener()
        return binding.root
    }

    /**
     * Returning false on submit leaves the SearchView's own submit handling; returning true on
     * change marks each edit handled.
     */
    private fun clickEventListener() {
        binding.svStock.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (NetworkUtils.isInternetAvailable(requireActivity())) {
                    // A search is sent on every text change; "$newText" turns a null query into
                    // the text "null".
                    stockDataModel.searchStock("$newText")
                    isSearch = true
                } else {
                    Toast.makeText(requireActivity(), requireActivity().getString(R.string.check_connection), Toast.LENGTH_SHORT).show()
                }
                return true
            }
        })
    }

    /**
     * Order matters: the database and view models must be set before the receiver, swipe handler
     * or observers can use them, and initObserver reads stockDataModel, which initRepo sets.
     */
    private fun declaration() {
        stockDatabase = StockDatabase.getDatabase(requireActivity())
        initBroadcast()

        initRepo()
        refreshData()
        // search_src_text and search_close_btn are the AppCompat SearchView's own inner views;
        // setting a click listener on the close button takes over its default clear.
        val searchEditText = binding.svStock.findViewById<EditText>(R.id.search_src_text)
        val cancelIcon = binding.svStock.findViewById<ImageView>(R.id.search_close_btn)
        cancelIcon.setOnClickListener {
            // Clearing the text fires onQueryTextChange, which sends a search for "" and sets
            // isSearch; resetting isSearch after it makes the observer drop that answer, and the
            // empty list hides the search views.
            searchEditText.setText("")
            isSearch = false
            cancelIcon.visibility = View.GONE
            val data = ArrayList<StockResult>()
            updateSearchAdapter(data)
        }
        initObserver()
    }

    private fun initBroadcast() {
        // A recreated view replaces the receiver that the earlier view registered.
        stockBroadCastReceiver?.let { LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it) }
        // Reloads the alert list only when the extra STOCK_UPDATED is exactly "1"; a missing extra
        // or any other value is ignored.
        stockBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                if (intent.action == PriceAlert.ACTIVITY_BROADCAST_ACTION) {
                    val stockBroadcast: String? = intent.getStringExtra(PriceAlert.STOCK_UPDATED)
                    Log.e(TAG, "stockBroadcast : $stockBroadcast")
                    if (stockBroadcast != null) {
                        if (stockBroadcast == "1") {
                            // getAlertData writes to views, so it is started on the main
                            // dispatcher.
                            CoroutineScope(Dispatchers.Main).launch {
                                getAlertData()
                            }
                        }
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(PriceAlert.ACTIVITY_BROADCAST_ACTION)
        // The receiver is registered through LocalBroadcastManager, so only broadcasts from this
        // process reach it. It is unregistered when replaced and in onDestroy.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(stockBroadCastReceiver as BroadcastReceiver, filter)
    }

    private fun initObserver() {
        // The observers are tied to this view's lifecycle, so they are removed with the view.
        stockDataModel.stockData.observe(viewLifecycleOwner) { it: StockList ->
            Log.e(TAG, "SearchStock : ${Gson().toJson(it)}")
            // toMutableList builds a new list, so removing entries here leaves the LiveData's
            // value unchanged.
            val stockList = it.result.toMutableList()
            stockList.removeIf { stockResult ->
                stockResult == null
            }
            // removeAll drops every entry that equals one held by DashboardStockFilter.
            stockList.removeAll(DashboardStockFilter)
            PriceAlert.hideProgressDialog()

            if (isSearch) {
                isSearch = false
                updateSearchAdapter(stockList)
            }
        }
        // A null priceinfo opens nothing and leaves isShowDialog set, so the next overview
        // carrying priceinfo opens the add dialog instead.
        stockDataModel.stockDataOverView.observe(viewLifecycleOwner) {
            Log.e(TAG, "StockDataOverView : ${Gson().toJson(it)}")
            PriceAlert.hideProgressDialog()

            val priceInfo = it.data.priceinfo
            val stockScriptInfo = it.data.scriptInfo

            if (priceInfo != null) {
                if (isShowDialog) {
                    isShowDialog = false

                    showAddStockDialog(priceInfo, stockScriptInfo)
                }
            }
        }
    }

    private fun initRepo() {
        // The cast throws ClassCastException unless the application object is a PriceAlert, which
        // holds both repositories.
        val myApp = requireActivity().application as PriceAlert
        val commonRepository = myApp.commonRepository
        val stockRepository = myApp.stockRepository

        stockDataModel = ViewModelProvider(requireActivity(), StockModelFactory(stockRepository))[StockDataModel::class.java]
        commonDataModel = ViewModelProvider(requireActivity(), CommonModelFactory(commonRepository))[CommonDataModel::class.java]
    }

    /**
     * Runs on the main thread, since it writes views. In both branches it stops the swipe spinner,
     * which ends a refresh started in refreshData.
     */
    suspend fun getAlertData() {
        alertStockList = PriceAlert.getAlertStockData()
        Log.e(TAG, "getAlertData stockList : ${alertStockList.size}")
        if (alertStockList.isNotEmpty()) {
            binding.swipeContainer.isRefreshing = false
            // && binds tighter than ||, so this reads (!isDetached && isAdded) || isVisible.
            if (!isDetached && isAdded || isVisible) {
                updateAdapter(alertStockList as MutableList<AlertStockData>)
            }
        } else {
            binding.swipeContainer.isRefreshing = false
            // An empty result hides the list but leaves its last adapter in place.
            binding.rvStockList.visibility = View.GONE
        }
    }


    /**
     * Each call builds a new adapter and layout manager. An empty list hides both the result list
     * and its searchView container, and any other list shows them.
     */
    private fun updateSearchAdapter(stockList: MutableList<StockResult>) {
        if (stockList.isEmpty()) {
            binding.rvSearchList.visibility = View.GONE
            binding.searchView.visibility = View.GONE
        } else {
            binding.rvSearchList.visibility = View.VISIBLE
            binding.searchView.visibility = View.VISIBLE
        }

        val searchStockAdapter = SearchStockAdapter(stockList, this)
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        binding.rvSearchList.layoutManager = linearLayoutManager
        // One divider serves every result list.
        if (binding.rvSearchList.itemDecorationCount == 0) {
            binding.rvSearchList.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
        }
        binding.rvSearchList.adapter = searchStockAdapter
    }

    /**
     * Each call rebuilds the list's adapter. The plain StockAdapter is set first and, from 3
     * alerts up, replaced by the native-ad wrapper around it, so with 2 alerts the plain adapter
     * stays.
     */
    private fun updateAdapter(stockList: MutableList<AlertStockData>) {
        if (stockList.isEmpty()) {
            binding.rvStockList.visibility = View.GONE
        } else {
            binding.rvStockList.visibility = View.VISIBLE
        }

        val stockAdapter = StockAdapter(stockList, this)
        val linearLayoutManager = LinearLayoutManager(requireActivity())

        binding.rvStockList.layoutManager = linearLayoutManager
        binding.rvStockList.itemAnimator = DefaultItemAnimator()
        binding.rvStockList.adapter = stockAdapter

        // With enough alerts, wrap the list so native ads are shown between items
        if (stockList.size >= 3) {
            val mAdapter: RecyclerView.Adapter<*> =
                AdmobNativeAdAdapter.Builder.with(
                    requireActivity().getString(R.string.native_ad),
                    stockAdapter,
                    "medium"
                )
                    .adItemInterval(2)
                    .isFromSingleAds(true)
                    .build()
            binding.rvStockList.adapter = mAdapter
        }

    }

    /**
     * Builds the add dialog. The type tabs store "1", "2" or "3" in strPriceSelect, and save
     * checks the limits against the current price before writing on an IO coroutine. The dialog
     * closes only through ivCancel or a save that passes every check.
     */
    private fun showAddStockDialog(priceInfo: StockPriceinfo, stockScriptInfo: StockScriptInfo) {
        binding.rvSearchList.visibility = View.GONE


        // lastvalue may carry thousands commas; they are stripped only when saving, so the CMP
        // line shows them.
        var strCurrentPrice = priceInfo.lastvalue.toString()
        var dayHigh: String = priceInfo.dayhigh.toString()
        var dayLow: String = priceInfo.daylow.toString()

        // Stays null until a tab is tapped, and a null type makes save show the "select Above Or
        // Below" toast.
        var strPriceSelect: String? = null

        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.stock_layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val tvStockName = dialog.findViewById<TextView>(R.id.tvStockName)
        val tvDayHigh = dialog.findViewById<TextView>(R.id.tvDayHigh)
        val tvDayLow = dialog.findViewById<TextView>(R.id.tvDayLow)
        val tvCurrentPrice = dialog.findViewById<TextView>(R.id.tvCurrentPrice)
        val tvAbove = dialog.findViewById<TextView>(R.id.tvAbove)
        val tvBelow = dialog.findViewById<TextView>(R.id.tvBelow)
        val tvBoth = dialog.findViewById<TextView>(R.id.tvBoth)
        val tvValidTill = dialog.findViewById<TextView>(R.id.tvValidTill)
        val btnSave = dialog.findViewById<Button>(R.id.btnSave)
        val edtAbove = dialog.findViewById<EditText>(R.id.edtAbove)
        val edtBelow = dialog.findViewById<EditText>(R.id.edtBelow)
        val llAbove = dialog.findViewById<LinearLayout>(R.id.llAbove)
        val llBelow = dialog.findViewById<LinearLayout>(R.id.llBelow)
        val ivCancel = dialog.findViewById<ImageView>(R.id.ivCancel)

        val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // The valid-till date starts as today in dd/MM/yyyy, the same format datePicker writes.
        tvValidTill.text = dateFormat.format(Date())

        ivCancel.setOnClickListener { dialog.dismiss() }

        tvValidTill.setOnClickListener { datePicker(tvValidTill) }

        // The listener assigns the local strPriceSelect, so the save listener below reads
        // whichever tab was tapped last.
        val tabClickListener = View.OnClickListener { strPriceSelect = onTabClick(tvAbove, tvBelow, tvBoth, llAbove, llBelow, it) }
        tvAbove.setOnClickListener(tabClickListener)
        tvBelow.setOnClickListener(tabClickListener)
        tvBoth.setOnClickListener(tabClickListener)

        tvStockName.text = priceInfo.shortname
        tvDayHigh.text = "Day High : $dayHigh"
        tvDayLow.text = "Day Low : $dayLow"
        tvCurrentPrice.text = "CMP : $strCurrentPrice"


        btnSave.setOnClickListener {

            // The search field is cleared on every save tap, even when the checks below then
            // reject the input.
            clearSearchData()

            var stockName: String = tvStockName.text.toString()
            var low: String = edtBelow.text.toString()
            var high: String = edtAbove.text.toString()
            var price: String = strCurrentPrice
            var validDate: String = tvValidTill.text.toString()


            // A limit that is no number, such as a lone ".", counts as empty.
            val minPrice = if (low.isNotEmpty()) {
                low.toDoubleOrNull() ?: 0.0
            } else {
                0.0
            }

            val maxPrice = if (high.isNotEmpty()) {
                high.toDoubleOrNull() ?: 0.0
            } else {
                0.0
            }

            var currentPrice: Double = 0.0

            if (price.isNotEmpty()) {
                if (price.contains(",")) {
                    price = price.replace(",", "")
                }
                currentPrice = price.toDouble()
            }

            // The checks run in order and the first failure wins. With CMP 100 and type "1", an
            // empty Above gives maxPrice 0 and fails as 100 >= 0, while 120 passes.
            if (strPriceSelect == "1" && currentPrice >= maxPrice) {
                edtAbove.error = "Please enter value of greater-than current price"
                edtAbove.requestFocus()
            } else if (strPriceSelect == "2" && minPrice == 0.0) {
                edtBelow.error = "Please enter value of less-than current price"
                edtBelow.requestFocus()
            } else if (currentPrice <= minPrice) {
                edtBelow.error = "Please enter value of less-than current price"
                edtBelow.requestFocus()
            } else if (validDate.isEmpty()) {
                tvValidTill.error = "Please select date"
                Toast.makeText(
                    requireActivity(),
                    "Please select date",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (strPriceSelect == "3") {

                if (maxPrice != 0.0 && currentPrice < maxPrice) {
                    if (minPrice != 0.0 && currentPrice > minPrice) {
                        // The dialog closes before the write starts, so the outcome shows only
                        // through saveAlertData's toast, max dialog or success action.
                        dialog.dismiss()

                        CoroutineScope(Dispatchers.IO).launch {
                            var marketId = ""
                            var stockId = ""

                            // "N" takes wmid with market id "0" and "B" takes bseid with "1".
                            if (strMarket == "N") {
                                marketId = "0"
                                stockId = stockScriptInfo.wmid.toString()
                            } else if (strMarket == "B") {
                                marketId = "1"
                                stockId = stockScriptInfo.bseid.toString()
                            }

                            // price goes on with its commas removed, while high and low are the
                            // raw field text, not the parsed numbers.
                            saveAlertData(
                                stockName, price, high, low, validDate, marketId, stockId,
                                strPriceSelect, priceInfo.dayhigh.toString(), priceInfo.daylow.toString(), stockScriptInfo
                            )
                        }
                    } else {
                        edtBelow.error = "Please enter value of less-than current price"
                        edtBelow.requestFocus()
                    }
                } else {
                    edtAbove.error = "Please enter value of greater-than current price"
                    edtAbove.requestFocus()
                }
            } else if (strPriceSelect == "1" || strPriceSelect == "2" || strPriceSelect == "3") {
                dialog.dismiss()

                CoroutineScope(Dispatchers.IO).launch {
                    var marketId = ""
                    var stockId = ""

                    if (strMarket == "N") {
                        stockId = stockScriptInfo.wmid.toString()
                        marketId = "0"
                    } else if (strMarket == "B") {
                        stockId = stockScriptInfo.bseid.toString()
                        marketId = "1"
                    }

                    saveAlertData(
                        stockName, price, high, low, validDate, marketId, stockId,
                        strPriceSelect, priceInfo.dayhigh.toString(), priceInfo.daylow.toString(), stockScriptInfo
                    )
                }
            } else {
                hideKeyboard()
                Toast.makeText(
                    requireActivity(),
                    "Please select Above Or Below Price",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        dialog.show()
    }

    /**
     * Builds the same stock_layout dialog for a stored alert, filling it from that alert's fields.
     * A null alert leaves every field null, and the texts then read "null".
     */
    private fun showUpdateDialog(stockDetailsData: AlertStockData?) {
        binding.rvSearchList.visibility = View.GONE

        var stockPrice: String? = null
        var stockHighValue: String? = null
        var stockLowValue: String? = null
        var updateTimeStamp: String? = null
        var isHigh: Boolean? = null
        var isLow: Boolean? = null
        var stockId: String? = null
        var stockName: String? = null
        var validDate: String? = null
        var strPriceSelect: String? = null
        var dayHigh: String? = null
        var dayLow: String? = null

        if (stockDetailsData != null) {
            stockId = stockDetailsData.stockId
            stockName = stockDetailsData.stockName
            stockPrice = stockDetailsData.stockPrice
            stockHighValue = stockDetailsData.stockHighValue
            stockLowValue = stockDetailsData.stockLowValue
            updateTimeStamp = stockDetailsData.updateTimeStamp
            validDate = stockDetailsData.validDate
            isHigh = stockDetailsData.isHigh
            isLow = stockDetailsData.isLow
            strPriceSelect = stockDetailsData.strPriceSelect
            dayHigh = stockDetailsData.dayHigh
            dayLow = stockDetailsData.dayLow
        }

        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.stock_layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val tvStockName = dialog.findViewById<TextView>(R.id.tvStockName)
        val tvCurrentPrice = dialog.findViewById<TextView>(R.id.tvCurrentPrice)

        val tvAbove = dialog.findViewById<TextView>(R.id.tvAbove)
        val tvBelow = dialog.findViewById<TextView>(R.id.tvBelow)
        val tvBoth = dialog.findViewById<TextView>(R.id.tvBoth)

        val tvValidTill = dialog.findViewById<TextView>(R.id.tvValidTill)
        val tvDayHigh = dialog.findViewById<TextView>(R.id.tvDayHigh)
        val tvDayLow = dialog.findViewById<TextView>(R.id.tvDayLow)
        val btnSave = dialog.findViewById<Button>(R.id.btnSave)
        val edtAbove = dialog.findViewById<EditText>(R.id.edtAbove)
        val edtBelow = dialog.findViewById<EditText>(R.id.edtBelow)

        val llAbove = dialog.findViewById<LinearLayout>(R.id.llAbove)
        val llBelow = dialog.findViewById<LinearLayout>(R.id.llBelow)

        val ivCancel = dialog.findViewById<ImageView>(R.id.ivCancel)

        tvStockName.text = stockName.toString()
        tvValidTill.text = validDate.toString()
        tvDayHigh.text = "Day High : $dayHigh"
        tvDayLow.text = "Day Low : $dayLow"
        tvCurrentPrice.text = "CMP : $stockPrice"

        // Tapping a tab rewrites strPriceSelect, which the save listener reads when tapped, so a
        // changed tab is what gets saved.
        val tabClickListener = View.OnClickListener { strPriceSelect = onTabClick(tvAbove, tvBelow, tvBoth, llAbove, llBelow, it) }
        tvAbove.setOnClickListener(tabClickListener)
        tvBelow.setOnClickListener(tabClickListener)
        tvBoth.setOnClickListener(tabClickListener)

        // Restore the saved alert type and its limits
        if (strPriceSelect == "1") {
            edtAbove.setText(stockHighValue.toString())
            tvAbove.performClick()
        } else if (strPriceSelect == "2") {
            edtBelow.setText(stockLowValue.toString())
            tvBelow.performClick()
        } else if (strPriceSelect == "3") {
            tvBoth.performClick()
            edtBelow.setText(stockLowValue.toString())
            edtAbove.setText(stockHighValue.toString())
        }

        ivCancel.setOnClickListener { dialog.dismiss() }

        tvValidTill.setOnClickListener { datePicker(tvValidTill) }

        // stockPrice, stockId, updateTimeStamp, isHigh, isLow, dayHigh and dayLow are passed as
        // read from the stored alert; only the tab and the fields on screen can change.
        btnSave.setOnClickListener { onConfirmClick(tvStockName, edtBelow, edtAbove, stockPrice, tvValidTill, strPriceSelect, dialog, stockId, updateTimeStamp, isHigh, isLow, dayHigh, dayLow, stockDetailsData) }
        dialog.show()
    }

    /**
     * The save of the update dialog, the one body that its own listener and
     * DashboardConfirmClickListener both run.
     */
    private fun onConfirmClick(tvStockName: TextView, edtBelow: EditText, edtAbove: EditText, stockPrice: String?, tvValidTill: TextView, strPriceSelect: String?, dialog: Dialog, stockId: String?, updateTimeStamp: String?, isHigh: Boolean?, isLow: Boolean?, dayHigh: String?, dayLow: String?, stockDetailsData: AlertStockData?) {
            // The search field is cleared on every save tap, even when the checks reject the
            // input.
            clearSearchData()

            var stockName: String
            var low: String
            var high: String
            var price: String
            var validDate: String

            stockName = tvStockName.text.toString()
            low = edtBelow.text.toString()
            high = edtAbove.text.toString()
            // The stored price is required; a null stockPrice throws here.
            price = stockPrice!!
            validDate = tvValidTill.text.toString()

            // A limit that is no number, such as a lone ".", counts as empty.
            val priceBelow = if (low.isNotEmpty()) {
                low.toDoubleOrNull() ?: 0.0
            } else {
                0.0
            }

            val priceAbove = if (high.isNotEmpty()) {
                high.toDoubleOrNull() ?: 0.0
            } else {
                0.0
            }

            val cpPrice: Double =
                if (price.isNotEmpty()) {
                    if (price.contains(",")) {
                        price = price.replace(",", "")
                    }
                    price.toDouble()

                } else {
                    0.0
                }

            // The same ordered checks as the add dialog, stopping at the first failure. With CMP
            // 100, type "1" needs an Above over 100, type "2" a nonzero Below, and any type a
            // Below under 100.
            if (strPriceSelect == "1" && cpPrice >= priceAbove) {
                edtAbove.error = "Please enter value of greater-than current price"
                edtAbove.requestFocus()
            } else if (strPriceSelect == "2" && priceBelow == 0.0) {
                edtBelow.error = "Please enter value of less-than current price"
                edtBelow.requestFocus()
            } else if (cpPrice <= priceBelow) {
                edtBelow.error = "Please enter value of less-than current price"
                edtBelow.requestFocus()
            } else if (validDate.isEmpty()) {
                tvValidTill.error = "Please select date"
                Toast.makeText(
                    requireActivity(),
                    "Please select date",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (strPriceSelect == "3") {
                // Type "3" needs both limits set, with CMP between them: for CMP 100, Above 110
                // and Below 95 pass.
                if (priceAbove != 0.0 && cpPrice < priceAbove) {
                    if (priceBelow != 0.0 && cpPrice > priceBelow) {
                        dialog.dismiss()

                        // Unlike saving, an update keeps the stored stockId and market code.
                        CoroutineScope(Dispatchers.IO).launch {
                            val marketId = stockDetailsData!!.extension

                            updateAlertStockData(
                                stockName,
                                price,
                                high,
                                low,
                                validDate,
                                marketId,
                                stockId, strPriceSelect, updateTimeStamp,
                                isHigh, isLow,
                                dayHigh, dayLow, stockDetailsData
                            )
                        }
                    } else {
                        edtBelow.error = "Please enter value of less-than current price"
                        edtBelow.requestFocus()
                    }
                } else {
                    edtAbove.error = "Please enter value of greater-than current price"
                    edtAbove.requestFocus()
                }
            } else {
                dialog.dismiss()

                CoroutineScope(Dispatchers.IO).launch {
                    // stockDetailsData!! throws if the dialog was opened without an alert.
                    val marketId = stockDetailsData!!.extension

                    updateAlertStockData(
                        stockName, price, high, low, validDate, marketId,
                        stockId, strPriceSelect, updateTimeStamp,
                        isHigh, isLow, dayHigh, dayLow, stockDetailsData
                    )
                }
            }
    }

    /**
     * The one body of the type tabs of the add and update dialogs: marks the tapped tab, shows its
     * limit fields and returns its type, "1" above, "2" below or "3" both.
     */
    private fun onTabClick(tvAbove: TextView, tvBelow: TextView, tvBoth: TextView, llAbove: LinearLayout, llBelow: LinearLayout, view: View): String {
        // Exactly one tab, the tapped one, is drawn in the primary color and the other two in
        // white.
        for (tab in listOf(tvAbove, tvBelow, tvBoth)) {
            tab.setBackgroundColor(resources.getColor(if (tab == view) R.color.colorPrimary else R.color.colorWhite))
            tab.setTextColor(resources.getColor(if (tab == view) R.color.colorWhite else R.color.colorPrimary))
        }
        // Above hides the Below row and Below hides the Above row, while Both, or any other view
        // passed in, shows both rows and returns "3".
        llAbove.visibility = if (view == tvBelow) View.GONE else View.VISIBLE
        llBelow.visibility = if (view == tvAbove) View.GONE else View.VISIBLE
        return if (view == tvAbove) "1" else if (view == tvBelow) "2" else "3"
    }

    /**
     * Empties etSearchView's text.
     */
    fun clearSearchData() {
        binding.etSearchView.text.clear()
    }

    /**
     * This rewrites an existing alert and never inserts. extension holds the market code, which is
     * stored in the extension column.
     */
    suspend fun updateAlertStockData(
        strStockName: String,
        price: String,
        highPrice: String,
        lowPrice: String,
        validDate: String,
        extension: String,
        strStockId: String?,
        strPriceSelect: String?,
        updateTimeStamp: String?,
        isHigh: Boolean?,
        isLow: Boolean?,
        dayHigh: String?,
        dayLow: String?,
        alertStockData: AlertStockData?
    ) {
        // strStockId!! throws on null. An alert whose stockId is no longer stored is left
        // unwritten, and finishStockUpdate is not called, so nothing more is shown for it.
        if (stockDatabase.stockDao().checkStockExists(strStockId!!)) {

            // updateTimeStamp, isHigh, isLow and bseId carry over from the stored alert. A null
            // updateTimeStamp, dayHigh or dayLow becomes the text "null" through toString, and a
            // null strStockId, strPriceSelect, isHigh, isLow or alertStockData throws.
            val updatedStockData = AlertStockData(
                stockId = strStockId,
                stockName = strStockName,
                stockPrice = price,
                stockHighValue = highPrice,
                stockLowValue = lowPrice,
                validDate = validDate,
                extension = extension,
                strPriceSelect = strPriceSelect!!,
                updateTimeStamp = updateTimeStamp.toString(),
                isHigh = isHigh!!,
                isLow = isLow!!,
                dayHigh = dayHigh.toString(),
                dayLow = dayLow.toString(),
                bseId = alertStockData!!.bseId
            )

            stockDatabase.stockDao().updateStock(updatedStockData)
            // This runs on an IO coroutine, so the follow-up is moved to the main thread.
            withContext(Dispatchers.Main) {
                finishStockUpdate()
            }

        } else {
            return
        }
    }

    suspend fun saveAlertData(
        strStockName: String,
        price: String,
        highPrice: String,
        lowPrice: String,
        validDate: String,
        extension: String,
        strStockId: String,
        strPriceSelect: String?,
        dayHigh: String?,
        dayLow: String?,
        stockScriptInfo: StockScriptInfo
    ) {
        // A stockId already stored blocks the insert, and only a toast on the main thread reports
        // it.
        if (stockDatabase.stockDao().checkStockExists(strStockId)) {
            withContext(Dispatchers.Main) {
                hideKeyboard()
                clearSearchData()
                Toast.makeText(
                    requireActivity(),
                    "These Stocks are already added.",
                    Toast.LENGTH_SHORT
                ).show()
            }

        } else {
            // From maxAlertLimit stored alerts up, no insert is made: with a limit of 5, 5 stored
            // alerts show the max dialog and 4 allow a fifth.
            val list = PriceAlert.getAlertStockData()

            if (list != null) {
                if (list.size >= PriceAlert.maxAlertLimit) {
                    withContext(Dispatchers.Main) {
                        showMaxStocksDialog()
                    }
                } else {
                    // A new alert starts with isHigh and isLow false and an empty updateTimeStamp.
                    // The market code passed as extension is stored in its column.
                    val alertStockData = AlertStockData(
                        stockId = strStockId,
                        stockName = strStockName,
                        stockPrice = price,
                        stockHighValue = highPrice,
                        stockLowValue = lowPrice,
                        validDate = validDate,
                        extension = extension,
                        updateTimeStamp = "",
                        isHigh = false,
                        isLow = false,
                        strPriceSelect = strPriceSelect!!,
                        dayHigh = dayHigh.toString(),
                        dayLow = dayLow.toString(),
                        bseId = stockScriptInfo.bseid
                    )
                    stockDatabase.stockDao().addStock(alertStockData)
                    withContext(Dispatchers.Main) {
                        // DashboardSaveSuccessAction runs on the main thread, only after addStock
                        // has returned.
                        DashboardSaveSuccessAction(this@DashboardFragment).execute()
                    }
                }
            } else {
                // When getAlertData returns null, the alert is inserted without the limit check.
                val alertStockData = AlertStockData(
                    stockId = strStockId,
                    stockName = strStockName,
                    stockPrice = price,
                    stockHighValue = highPrice,
                    stockLowValue = lowPrice,
                    validDate = validDate,
                    extension = extension,
                    updateTimeStamp = "",
                    isHigh = false,
                    isLow = false,
                    strPriceSelect = strPriceSelect!!,
                    dayHigh = dayHigh.toString(),
                    dayLow = dayLow.toString(),
                    bseId = stockScriptInfo.bseid
                )
                stockDatabase.stockDao().addStock(alertStockData)
                withContext(Dispatchers.Main) {
                    DashboardSaveSuccessAction(this@DashboardFragment).execute()
                }
            }
        }
    }

    /**
     * The picker opens at today's date, whatever tvValidTill already shows, and the chosen date
     * replaces that text in dd/MM/yyyy.
     */
    private fun datePicker(tvValidTill: TextView) {
        val calendar = Calendar.getInstance()
        val date =
            DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->

                calendar[Calendar.YEAR] = year
                // Calendar months and the listener's monthOfYear are both zero-based, so the value
                // is stored unchanged.
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                val myFormat = "dd/MM/yyyy"
                val sdf = SimpleDateFormat(myFormat, Locale.getDefault())

                tvValidTill.text = sdf.format(calendar.time)
            }

        DatePickerDialog(
            requireActivity(), date,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * Runs when a search result is tapped: it fetches that stock's overview, and the overview
     * observer then opens the add dialog.
     */
    override fun onSelectStockData(data: StockResult) {
        hideKeyboard()

        PriceAlert.showProgressDialog(getString(R.string.please_wait), requireActivity())

        // The result object is changed in place, so "NSE" becomes "N" and "BSE" becomes "B" on it;
        // any other exchange text is kept.
        if (data.ex == "NSE") {
            data.ex = "N"
        } else if (data.ex == "BSE") {
            data.ex = "B"
        }

        // Set before the request so the overview observer opens the dialog once the answer
        // arrives.
        isShowDialog = true
        strMarket = "${data.ex}"

        if (NetworkUtils.isInternetAvailable(requireActivity())) {
            stockDataModel.stockOverViewData(data.id, data.ex)
        } else {
            // Without a connection the progress dialog shown above is hidden here; otherwise the
            // overview observer hides it.
            PriceAlert.hideProgressDialog()
            Toast.makeText(requireActivity(), getString(R.string.check_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * isDelete picks the delete confirmation; otherwise the tapped alert opens in the update
     * dialog through navigateToNext.
     */
    override fun onStockDataOption(isDelete: Boolean, stockList: List<AlertStockData>, position: Int) {
        stockDetailsData = stockList[position]

        if (isDelete) {
            showDeleteDialog(stockList[position])
        } else {
            clickToNavigate = 2
            navigateToNext()
        }
    }

    /**
     * isDelete is ignored, and the tapped alert always opens the details screen.
     */
    override fun onStockDetails(isDelete: Boolean, data: List<AlertStockData>, position: Int) {
        stockDetailsData = data[position]
        clickToNavigate = 1
        navigateToNext()
    }

    /**
     * A null alert shows nothing. The connection check and the stock lookup both run on the IO
     * coroutine, and every branch hides the progress dialog or hands off to deleteStockFromDialog.
     */
    private fun showDeleteDialog(deleteDetailsData: AlertStockData?) {
        if (deleteDetailsData != null) {
            val dialog = Dialog(requireActivity())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.delete_layout)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val tvStockName = dialog.findViewById<TextView>(R.id.tvStockName)
            val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)
            val tvDelete = dialog.findViewById<TextView>(R.id.tvDelete)

            tvStockName.text = deleteDetailsData.stockName
            tvCancel.setOnClickListener { dialog.dismiss() }
            tvDelete.setOnClickListener {
                dialog.dismiss()
                PriceAlert.showProgressDialog(getString(R.string.please_wait), requireActivity())
                CoroutineScope(Dispatchers.IO).launch {
                    if (NetworkUtils.isInternetAvailable(requireActivity())) {
                        // The row is deleted only if its stockId is still stored; the list is then
                        // refreshed. The progress dialog is hidden in either case.
                        if (stockDatabase.stockDao().checkStockExists(deleteDetailsData.stockId)) {
                            deleteStockFromDialog(deleteDetailsData)
                        } else {
                            withContext(Dispatchers.Main) { PriceAlert.hideProgressDialog() }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            PriceAlert.hideProgressDialog()
                            Toast.makeText(requireActivity(), getString(R.string.check_connection), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Unregisters the receiver kept in stockBroadCastReceiver, which initBroadcast last
     * registered.
     */
    override fun onDestroy() {
        if (stockBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(stockBroadCastReceiver as BroadcastReceiver)
        }
        super.onDestroy()
    }

    /**
     * A swipe only sends the reset broadcast. The spinner stops in getAlertData, when a
     * STOCK_UPDATED "1" broadcast arrives or on the next resume.
     */
    private fun refreshData() {
        binding.swipeContainer.setColorSchemeResources(
            R.color.colorApp,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )

        binding.swipeContainer.setOnRefreshListener {
            Log.e(TAG, "SwipeRefresh")
            sendActivityToServiceBroadcastAction("1")
        }
    }

    /**
     * Sent through LocalBroadcastManager with the action SERVICE_BROADCAST_ACTION and
     * serviceAction in the extra RESET_SERVICE; only receivers in this process can get it.
     */
    private fun sendActivityToServiceBroadcastAction(serviceAction: String) {
        val serviceBroadcast = Intent(PriceAlert.SERVICE_BROADCAST_ACTION)
        serviceBroadcast.putExtra(PriceAlert.RESET_SERVICE, serviceAction)
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(serviceBroadcast)
    }

    /**
     * The tag lookup keeps a second copy from stacking when several saves hit the limit. Its
     * answer goes to commonResponse through responseHandler.
     */
    fun showMaxStocksDialog() {
        if (requireActivity().supportFragmentManager.findFragmentByTag(requireActivity().getString(
                R.string.max_stock_dialog
            )) == null
        ) {
            val commonDialog = CommonDialog(
                requireActivity().getString(R.string.info),
                requireActivity().getString(R.string.max_stock_msg),
                requireActivity().getString(R.string.got_it),
                "",
                requireActivity().getString(R.string.max_stock_dialog)
            )
            commonDialog.responseHandler = this
            val ft = requireActivity().supportFragmentManager
            commonDialog.show(ft, getString(R.string.max_stock_dialog))
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so alerts changed while another screen was open
        // appear on return.
        CoroutineScope(Dispatchers.Main).launch {
            getAlertData()
        }
    }

    override fun commonResponse(response: Boolean, infoDialogTAG: String) {

    }

    /**
     * 1 opens WebViewDetailActivity with the alert's bseId under the extra "stockId", plus its
     * name and price; 2 opens the update dialog. Any other value, and a null alert, do nothing.
     */
    private fun navigateToNext() {
        when (clickToNavigate) {
            1 -> {
                if (stockDetailsData != null) {
                    Log.e(TAG, "stock : ${Gson().toJson(stockDetailsData)}")
                    requireActivity().startActivityCustom(
                        Intent(requireActivity(), WebViewDetailActivity::class.java)
                            .putExtra("stockId", stockDetailsData!!.bseId)
                            .putExtra("stockName", stockDetailsData!!.stockName)
                            .putExtra("stockPrice", stockDetailsData!!.stockPrice)
                    )
                }
            }
            2 -> {
                if (stockDetailsData != null) {
                    showUpdateDialog(stockDetailsData)
                }
            }
        }
    }

    companion object {
        /**
         * DashboardTabClickListener's entry: the dialogs' tab body, its type stored in the captured
         * strPriceSelect.
         */
        @Suppress("UNCHECKED_CAST")
        fun onTabClick(tvAbove: TextView, fragment: DashboardFragment, tvBelow: TextView, tvBoth: TextView, strPriceSelect: Ref.ObjectRef<*>, llAbove: LinearLayout, llBelow: LinearLayout, view: View) {
            (strPriceSelect as Ref.ObjectRef<String?>).element = fragment.onTabClick(tvAbove, tvBelow, tvBoth, llAbove, llBelow, view)
        }

        /**
         * DashboardConfirmClickListener's entry: the update dialog's save, with the values the
         * captured refs hold.
         */
        fun onConfirmClick(fragment: DashboardFragment, tvStockName: TextView, edtBelow: EditText, edtAbove: EditText, stockPrice: Ref.ObjectRef<*>, tvValidTill: TextView, strPriceSelect: Ref.ObjectRef<*>, dialog: Dialog, stockId: Ref.ObjectRef<*>, updateTimeStamp: Ref.ObjectRef<*>, isHigh: Ref.ObjectRef<*>, isLow: Ref.ObjectRef<*>, dayHigh: Ref.ObjectRef<*>, dayLow: Ref.ObjectRef<*>, data: AlertStockData, view: View) {
            // Each element is cast to the type onConfirmClick takes, so an element of another type
            // throws ClassCastException before the save runs.
            fragment.onConfirmClick(tvStockName, edtBelow, edtAbove, stockPrice.element as String?, tvValidTill, strPriceSelect.element as String?, dialog, stockId.element as String?, updateTimeStamp.element as String?, isHigh.element as Boolean?, isLow.element as Boolean?, dayHigh.element as String?, dayLow.element as String?, data)
        }
    }
}

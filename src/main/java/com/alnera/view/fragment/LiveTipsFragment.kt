/*
 * Shows a paged list of live tips with native ad rows mixed in, and opens a detail screen when a
 * tip is tapped. onCreateView sets the title, then initRepo gets the shared view model and builds
 * the adapters, resets paging and requests page 1. The scroll listener moves currentPage forward
 * and requests the next page. Each request registers one observer on liveTipsDataOverView, which
 * appends only a reply that differs from the value held before the request. receivedTipsCount,
 * isDataLoading and isDataLastPage are shared by the listener and the observer, and they decide
 * when the loading footer shows and when paging stops.
 */
package com.alnera.view.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.adapter.LiveTipsAdapter
import com.alnera.databinding.FragmentLiveTipsBinding
import com.alnera.models.DataModel
import com.alnera.models.LiveTipsModel
import com.alnera.nativeAd.AdmobNativeAdAdapter
import com.alnera.pagination.PaginationScrollListener
import com.alnera.repository.LiveStockRepository
import com.alnera.utils.Utility
import com.alnera.utils.isNetworkAvailable
import com.alnera.view.activity.LiveTipsWebDetailActivity
import com.alnera.viewmodels.LiveStockDataModel
import com.alnera.viewmodels.LiveStockModelFactory


class LiveTipsFragment : Fragment(), LiveTipsAdapter.TipsClickListener {
    private lateinit var binding: FragmentLiveTipsBinding
    private lateinit var liveTipsAdapter: LiveTipsAdapter
    private var stockDataModel: LiveStockDataModel? = null
    private var isDataLoading = false
    private var isDataLastPage = false
    private lateinit var stockRepository: LiveStockRepository
    private var interstitialAdsCount = -1
    private val TAG = "LiveTipsFragment"
    private var currentPage = 1
    /** Tips received so far, counted before the WhatsApp/Telegram filter; tips_n is their total. */
    private var receivedTipsCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLiveTipsBinding.inflate(inflater, container, false)
        setHeader()
        initRepo()
        return binding.root
    }

    private fun setHeader() {
        val tvTitle = binding.header.tvPage
        tvTitle.text = requireActivity().getString(R.string.live_tips)

    }

    private fun declaration() {
        setLiveTipsAdapter()
    }

    private fun initRepo() {
        Log.e(TAG, "initRepo ")
        stockRepository = (requireActivity().application as PriceAlert).liveStockRepository
        // The view model is scoped to the activity, so the same instance and its last
        // liveTipsDataOverView value outlive this fragment's view and are still there when the
        // view is recreated.
        stockDataModel = ViewModelProvider(
            requireActivity(),
            LiveStockModelFactory(stockRepository)
        )[LiveStockDataModel::class.java]
        declaration()
    }

    private fun setLiveTipsAdapter() {
        val linearLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        liveTipsAdapter = LiveTipsAdapter(requireActivity(),this)
        binding.idRvLiveTips.layoutManager = linearLayoutManager
        binding.idRvLiveTips.adapter = liveTipsAdapter

        // The ad adapter wraps liveTipsAdapter and replaces it on the RecyclerView, putting a
        // small native ad every Utility.nativeAdsNewsLoadCount items. Tip data is still added and
        // removed through liveTipsAdapter itself.
        val admobNativeAdAdapter = AdmobNativeAdAdapter.Builder
            .with(
                getString(R.string.native_ad),
                liveTipsAdapter,
                "small"
            )
            .adItemInterval(Utility.nativeAdsNewsLoadCount)
            .isFromSingleAds(false)
            .build()
        binding.idRvLiveTips.adapter = admobNativeAdAdapter
        binding.idRvLiveTips.addOnScrollListener(object :
            PaginationScrollListener(linearLayoutManager) {
            override fun isLastPage(): Boolean {
                return isDataLastPage
            }

            override fun isLoading(): Boolean {
                return isDataLoading
            }

            // isDataLoading is set before the request so the listener's isLoading check reports a
            // load in progress. After a non-empty page is appended, the observer clears it.
            override fun loadMoreItems() {
                isDataLoading = true
                currentPage += 1
                callLiveTipsApi(true)
            }

            override fun setLoading(value: Boolean) {
                isDataLoading = value
            }

        })
        // A view recreated from the back stack lists from page 1 again.
        currentPage = 1
        receivedTipsCount = 0
        isDataLastPage = false
        isDataLoading = false
        PriceAlert.showProgressDialog(getString(R.string.please_wait), requireActivity())
        callLiveTipsApi(false)
    }

    private fun callLiveTipsApi(isReloadData: Boolean) {
        if (!requireActivity().isNetworkAvailable()) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.check_connection),
                Toast.LENGTH_LONG
            ).show()
            PriceAlert.hideProgressDialog()
            return
        }
        // The tips already held were listed before (or on an earlier visit); only the reply to
        // this request is added, by the one observer left registered.
        val shownTips = stockDataModel?.liveTipsDataOverView?.value
        stockDataModel?.liveTipsDataOverView?.removeObservers(viewLifecycleOwner)
        // The reply arrives later through liveTipsDataOverView and is handled by the observer
        // registered below.
        stockDataModel?.getLiveTips(requireActivity(), currentPage)

        // The observer is tied to this view's lifecycle, so it is removed with the view; the check
        // below guards against a fragment that is no longer added.
        stockDataModel?.liveTipsDataOverView?.observe(viewLifecycleOwner) {
            // The !== check compares references, so the old reply held in shownTips is ignored
            // even when it is redelivered. A new reply object is handled even if its content is
            // the same. A null reply always gets through to the else branch.
            if (activity != null && isAdded && (it == null || it !== shownTips)) {
                if (it != null) {
                    val dataList: List<LiveTipsModel> = it.liveTipsList
                    receivedTipsCount += dataList.size
                    // The last page is the one that brings the tips received to tips_n.
                    val isLastTipsPage = receivedTipsCount >= (it.tipsN.toIntOrNull() ?: 0)
                    var newDataList: ArrayList<LiveTipsModel> = arrayListOf()
                    if (dataList.isNotEmpty()){
                        // Skip entries whose name mentions WhatsApp or Telegram
                        for (i in dataList.indices){
                            // A tip is kept only if its uppercased name contains neither resource
                            // string. The empty branch is what drops it.
                            if (dataList[i].stockName.uppercase().contains(getString(R.string.whatsapp)) ||
                                dataList[i].stockName.uppercase().contains(getString(R.string.telegram))){
                            }else{
                                Log.e(TAG ,"LiveTipsList contain stockName : ${dataList[i].stockName.uppercase()}")
                                newDataList.add(dataList[i])
                            }
                        }
                    }

                    Log.e(TAG ,"LiveTipsList After : ${newDataList.size}")
                    Log.e(TAG ,"LiveTipsList After : ${dataList.size}")
                    // If every tip on a page is filtered out, nothing is appended and the footer
                    // and last-page flag are left as they were.
                    if (newDataList.size>0){
                        if (isReloadData) {
                            // The footer added after the previous page is removed first, so it
                            // stays after the newly appended tips.
                            liveTipsAdapter.removeLoadingFooter()
                            isDataLoading = false
                            liveTipsAdapter.addAll(newDataList)
                            if (!isLastTipsPage) {
                                liveTipsAdapter.addLoadingFooter()
                            } else {
                                isDataLastPage = true
                            }
                        } else {
                            // The first page has no footer before it, so the tips are appended
                            // directly.
                            liveTipsAdapter.addAll(newDataList)
                            if (!isLastTipsPage) {
                                liveTipsAdapter.addLoadingFooter()
                            } else {
                                isDataLastPage = true
                            }
                        }
                    }

                } else {
                    if (!isReloadData) {
                        Toast.makeText(requireContext(), "", Toast.LENGTH_LONG)
                            .show()
                    } else {
                        // When a later page brings a null reply, its loading footer is taken away.
                        liveTipsAdapter.removeLoadingFooter()

                    }
                }
                // The dialog shown before the first request is hidden after any reply that passes
                // the check above, null included.
                PriceAlert.hideProgressDialog()
            }
        }
    }

    /**
     * Copies the tip's name, symbol and tip id (as stockId) into a DataModel passed under
     * "stocksDetailsData". The no-animation flag and overridePendingTransition(0, 0) turn off both
     * transition animations.
     */
    override fun onTips(data: LiveTipsModel) {

        val dataModel = DataModel()
        dataModel.name = data.stockName
        dataModel.symbol = data.stockSymbol
        dataModel.stockId = data.tipId

        val intent = Intent(requireActivity(), LiveTipsWebDetailActivity::class.java)
        intent.putExtra("stocksDetailsData", dataModel)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        requireActivity().overridePendingTransition(0, 0)
    }
}

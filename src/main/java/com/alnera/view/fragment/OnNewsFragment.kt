/*
 * Shows a paged news list that loads more items as the user scrolls. After the view is created,
 * the fragment gets an activity-scoped NewsDataModel, fills the RecyclerView with OnNewsAdapter
 * (wrapped in a native-ad adapter when a preference allows it), attaches a pagination listener and
 * requests the first page. The listener and the LiveData observer in callOnNewsApiList share
 * currentPage, isDataLoading and isDataLastPage. The listener raises the page and the loading
 * flag, and the observer clears the flag, adds items and the loading footer, or ends paging.
 */
package com.alnera.view.fragment

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.gson.Gson
import com.alnera.PriceAlert
import com.alnera.adapter.OnNewsAdapter
import com.alnera.databinding.FragmentNewsDataBinding
import com.alnera.models.OnNewsModel
import com.alnera.nativeAd.AdmobNativeAdAdapter
import com.alnera.pagination.PaginationScrollListener
import com.alnera.R
import com.alnera.repository.NewsRepository
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.isNetworkAvailable
import com.alnera.utils.toastInfo
import com.alnera.utils.visible
import com.alnera.viewmodels.NewsDataModel
import com.alnera.viewmodels.NewsModelFactory

class OnNewsFragment : Fragment(), OnNewsAdapter.OnNewsListener {

    private lateinit var binding: FragmentNewsDataBinding
    private var newsDataModel: NewsDataModel? = null
    private var selectedMarket: String? = null
    private var selectedOnNewsModel: OnNewsModel? = null
    private var clickToNavigate = -1
    private val TAG: String = "OnNewsFragment"
    private var interstitialAd: InterstitialAd? = null
    private var interstitialAdsCount = 0
    /**
     * This is the page number sent to getNews. It starts at 1, loadMoreItems raises it, and it is
     * lowered again when a next page cannot be requested offline.
     */
    var currentPage: Int = 1
    /**
     * It is sent as the second getNews argument and is also the limit for the footer check. With
     * 10, an adapter holding 109 items gives 109/10 = 10, so a footer is added; at 110 items,
     * 110/10 = 11 exceeds it and paging ends.
     */
    private var totalPage: Int = 10
    var isDataLoading = false
    var isDataLastPage = false
    private var onNewsAdapter: OnNewsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentNewsDataBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws when the fragment was created without arguments.
        selectedMarket =
            arguments!!.getString("key")
        declaration()

    }

    private fun declaration() {
        initRepo()
        setOnNewsAdapter()

    }


    private fun initRepo() {
        val newsRepository: NewsRepository =
            (requireActivity().application as PriceAlert).newsRepository
        // Scoping to the activity means every fragment of that activity gets the same
        // NewsDataModel and the same newsOverView LiveData, which can already hold a list when
        // this fragment asks for news.
        newsDataModel = ViewModelProvider(
            requireActivity(),
            NewsModelFactory(newsRepository)
        )[NewsDataModel::class.java]
    }


    /**
     * isReloadData is true for a next page asked for by scrolling, and false for the first load.
     */
    internal fun callOnNewsApiList(isReloadData: Boolean) {
        // Offline returns before any dialog or request. A next page not fetched is asked for again
        // on the next scroll.
        if (!requireActivity().isNetworkAvailable()) {
            requireActivity().toastInfo(getString(R.string.check_connection))
            if (isReloadData) {
                currentPage -= 1
                isDataLoading = false
            }
            return
        }
        // Only the first load shows the dialog. Next pages show the adapter's loading footer
        // instead.
        if (!isReloadData) {
            PriceAlert.showProgressDialog(
                getString(R.string.please_wait), requireActivity()
            )
        }
        // The news already held was listed before (or on an earlier visit); only the reply to this
        // request is added, by the one observer left registered.
        val shownNews = newsDataModel?.newsOverView?.value
        // Without this, every call would add another observer, and each reply would be added to
        // the list once per earlier call.
        newsDataModel?.newsOverView?.removeObservers(viewLifecycleOwner)
        newsDataModel?.getNews(
            requireActivity(),
            currentPage.toString(),
            totalPage.toString(),
            "en"
        )
        newsDataModel?.newsOverView?.observe(viewLifecycleOwner) { onNewsList ->
            if (onNewsList != null && onNewsList === shownNews) return@observe
            PriceAlert.hideProgressDialog()
            Log.e(TAG, "onGoingList : ${Gson().toJson(onNewsList)}")
            // An empty first load hides the list; an empty next page removes the footer and ends
            // paging, while a failed one only removes the footer.
            if (onNewsList == null || onNewsList.isEmpty()) {
                if (!isReloadData) {
                    binding.idRvNewsData.gone()
                    Log.e(TAG, "No Data found")
                } else {
                    onNewsAdapter?.removeLoadingFooter()
                    if (onNewsList != null) {
                        isDataLoading = false
                        isDataLastPage = true
                    }
                }
            } else {
                binding.idRvNewsData.visible()
                if (isReloadData) {
                    onNewsAdapter?.removeLoadingFooter()
                    isDataLoading = false
                    if (onNewsList.isNotEmpty()) {

                        onNewsAdapter?.addAll(onNewsList)
                        // itemCount is read after addAll and after the old footer was removed, so
                        // it counts the items listed so far, not the new footer.
                        if (totalPage >= (onNewsAdapter?.itemCount ?: 0) / 10) {
                            onNewsAdapter?.addLoadingFooter()
                        } else {
                            isDataLastPage = true
                        }
                    }
                } else {

                    if (onNewsList.isNotEmpty()) {
                        Log.e(TAG, "no reload")
                        onNewsAdapter?.addAll(onNewsList)
                        if (totalPage >= (onNewsAdapter?.itemCount ?: 0) / 10) {
                            onNewsAdapter?.addLoadingFooter()
                        } else {
                            isDataLastPage = true
                        }

                    }
                }
            }

        }

    }

    private fun setOnNewsAdapter() {
        val linearLayoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL,
            false
        )
        onNewsAdapter = OnNewsAdapter(requireActivity(), this)
        binding.idRvNewsData.layoutManager = linearLayoutManager
        binding.idRvNewsData.adapter = onNewsAdapter
        // When the preference is "1", the RecyclerView shows the AdmobNativeAdAdapter, which wraps
        // onNewsAdapter with ads every Utility.nativeAdsNewsLoadCount items. Data still goes into
        // onNewsAdapter through the fragment's reference.
        if (PriceAlertPrefManager.getInstance(requireActivity())
                .getStringPref("interstitialAd") == "1"
        ) {
            val adapter: AdmobNativeAdAdapter = AdmobNativeAdAdapter.Builder.with(
                getString(R.string.native_ad),
                (onNewsAdapter)!!,
                "small"
            ).adItemInterval(Utility.nativeAdsNewsLoadCount).build()
            binding.idRvNewsData.adapter = adapter
        }

        // The listener takes its last-page and loading answers from the fragment's flags.
        // setLoading leaves them unchanged.
        binding.idRvNewsData.addOnScrollListener(object :
            PaginationScrollListener(linearLayoutManager) {
            override fun loadMoreItems() {
                Log.e(TAG, "loadMoreItems")
                // isDataLoading is cleared when a next page, even an empty one, arrives in the
                // observer, or when it cannot be asked for offline.
                isDataLoading = true
                currentPage += 1
                callOnNewsApiList(true)
            }

            override fun isLastPage(): Boolean {
                return isDataLastPage
            }

            override fun isLoading(): Boolean {
                return isDataLoading
            }

            override fun setLoading(value: Boolean) {
            }
        })
        // The first load is requested only after the adapter and the scroll listener are in place,
        // so its reply fills the adapter that is already shown.
        callOnNewsApiList(false)
    }


    override fun onResume() {
        super.onResume()
    }

    private fun navigateToNext() {
    }

    /**
     * OnNewsAdapter calls this with the tapped item because it received this fragment as its
     * listener. The item is kept in selectedOnNewsModel.
     */
    override fun onNewsView(data: OnNewsModel) {
        selectedOnNewsModel = data
        clickToNavigate = 1
        navigateToNext()
    }
}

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

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.api.ApiClient
import com.alnera.adapter.BusinessNewsAdapter
import com.alnera.databinding.FragmentBusinessNewsBinding
import com.alnera.models.BusinessNewsModel
import com.alnera.nativeAd.AdmobNativeAdAdapter
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.isNetworkAvailable
import com.alnera.utils.startActivityCustom
import com.alnera.view.activity.BusinessNewsDetailsActivity
import com.alnera.viewmodels.StockDataModel

import fr.arnaudguyon.xmltojsonlib.XmlToJson

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

class BusinessNewsFragment : Fragment(), BusinessNewsAdapter.BusinessNewsClickListener {

    private lateinit var binding: FragmentBusinessNewsBinding
    private val TAG = "BusinessNewsFragment"

    private val stockDataModel by lazy {
        ViewModelProvider(this)[StockDataModel::class.java]
    }

    private var interstitialAdsCount = -1
    private var interstitialAd: InterstitialAd? = null
    private lateinit var businessNewsAdapter: BusinessNewsAdapter
    private var selectedBusinessData: BusinessNewsModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = FragmentBusinessNewsBinding.inflate(inflater, container, false)
        setHeader()
        declaration()
        return binding.root
    }

    private fun setHeader() {
        binding.header.tvCName.text = getString(R.string.business_news)
    }

    private fun declaration() {

        PriceAlert.showProgressDialog(
            getString(R.string.please_wait), requireActivity()
        )
        // The feed request runs on the IO dispatcher because OkHttp's execute() blocks the calling
        // thread, and blocking the main thread with network work is not allowed on Android.
        CoroutineScope(Dispatchers.IO).launch {
            callBNewsApi()
        }

    }

    private fun callBNewsApi() {
        if (!requireActivity().isNetworkAvailable()) {
            // This function runs off the main thread, so the Toast and the dialog are posted back
            // to Main.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.check_connection),
                    Toast.LENGTH_LONG
                ).show()
                PriceAlert.hideProgressDialog()
            }
            return
        }

        val client = OkHttpClient()
        val request: Request = Request.Builder()
            .url("${ApiClient.SERVER_URL}/rss/business.xml")
            .build()

        // Blocks this IO thread until the response arrives. A failed call (a timeout or a dropped
        // connection) gives no response.
        val response = try {
            client.newCall(request).execute()
        } catch (e: IOException) {
            null
        }

        if (response != null && response.isSuccessful) {

            // The progress dialog is hidden as soon as a successful response arrives, before
            // parsing. If the rss, channel or item element is missing below, the list simply stays
            // empty with no message.
            CoroutineScope(Dispatchers.Main).launch {
                PriceAlert.hideProgressDialog()
            }

            val data = response.body?.string()
            Log.e(TAG, "re data : $data")

            // Convert the XML to a JSON string
            val xmlToJsonString = XmlToJson.Builder(data!!)
                .build().toString()
            Log.e(TAG, "re xmlToJsonString : $xmlToJsonString")

            // Convert the JSON string to a JSON object
            val jsonObjectsString = JSONObject(xmlToJsonString)

            // Retrieve the "rss" element from the JSON object
            if (jsonObjectsString.has("rss")) {
                Log.e(TAG, "re Gson jsonObjectsString: $jsonObjectsString")
                val rssObject = jsonObjectsString.getJSONObject("rss")
                Log.e(TAG, "re Gson rssObject: $rssObject")
                if (rssObject.has("channel")) {
                    val channelObject = rssObject.getJSONObject("channel")
                    Log.e(TAG, "re Gson channelObject: $channelObject")

                    // Retrieve the "item" element from the "channel" element
                    if (channelObject.has("item")) {
                        // A feed of one item gives "item" as a single object rather than an
                        // array.
                        val itemArray = channelObject.optJSONArray("item")
                            ?: JSONArray().put(channelObject.getJSONObject("item"))
                        if (itemArray != null && itemArray.length() > 0) {
                            Log.e(TAG, "re Gson itemArray: $itemArray")
                            val lst: MutableList<BusinessNewsModel> = ArrayList()

                            // Iterate over each "item" element in the "item" array
                            for (i in 0 until itemArray.length()) {
                                val itemObject = itemArray.getJSONObject(i)

                                // Retrieve the "link", "description", "title", "pubDate", and "guid" elements from the "item" object;
                                // a missing one is read as ""
                                val link = itemObject.optString("link")
                                val description = itemObject.optString("description")
                                val title = itemObject.optString("title")
                                val pubDate = itemObject.optString("pubDate")
                                val guid = itemObject.optString("guid")

                                val businessNewsModel = BusinessNewsModel()
                                businessNewsModel.details = description
                                // The item's image is its enclosure; an item without one gets an
                                // empty image.
                                businessNewsModel.image = itemObject.optJSONObject("enclosure")?.optString("url") ?: ""
                                businessNewsModel.postedAgo = pubDate
                                businessNewsModel.title = title
                                businessNewsModel.readMoreLink = link
                                businessNewsModel.source = "Money Control"

                                lst.add(businessNewsModel)

                            }
                            if (lst.size > 0) {
                                Log.e(TAG, "getBusinessNewsApi Lst : " + lst.size)
                                // A screen left before the reply arrived lists nothing.
                                CoroutineScope(Dispatchers.Main).launch {
                                    if (isAdded) setBusinessNewsAdapter(lst)
                                }
                            } else {
                                Log.e(TAG, "getBusinessNewsApi : News Data not found")
                            }

                        }
                    }
                }
            }
        } else {
            // On a failed call or a non-successful response, only the dialog is dismissed and the
            // response closed. No list is shown and no message appears.
            response?.close()
            CoroutineScope(Dispatchers.Main).launch {
                PriceAlert.hideProgressDialog()
            }
        }

    }

    /**
     * Called on Main after a successful parse. It builds a new adapter and layout manager on each
     * call.
     */
    private fun setBusinessNewsAdapter(lstBusinessNews: MutableList<BusinessNewsModel>) {
        val linManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        businessNewsAdapter = BusinessNewsAdapter(lstBusinessNews, this)
        binding.idRvBusinessNews.layoutManager = linManager
        val adsPref = PriceAlertPrefManager.getInstance(requireActivity())
        // Use the stored value
        val isNativeShow = adsPref.getStringPref("interstitialAd")
        // The plain adapter is set first and stays in place unless the stored flag is exactly "1".
        // A missing or other value means no native ads.
        binding.idRvBusinessNews.adapter = businessNewsAdapter


        if (isNativeShow == "1") {
            // Wraps businessNewsAdapter so that one small native ad is inserted after every
            // Utility.nativeAdsLoadCount news rows.
            val admobNativeAdAdapter = AdmobNativeAdAdapter.Builder
                .with(getString(R.string.native_ad), businessNewsAdapter, "small").adItemInterval(
                    Utility.nativeAdsLoadCount
                ) // the numbers of items in between
                .isFromSingleAds(false)
                .build()

            binding.idRvBusinessNews.adapter = admobNativeAdAdapter
        }

    }

    override fun onBusinessNewsOption(data: List<BusinessNewsModel>, position: Int) {
        // Keeps the tapped item so navigateToNext() can pass it to the details screen under the
        // "businessNewsData" extra.
        selectedBusinessData = data[position]
        navigateToNext()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun navigateToNext() {
        requireActivity().startActivityCustom(
            Intent(
                requireActivity(),
                BusinessNewsDetailsActivity::class.java
            ).putExtra("businessNewsData", selectedBusinessData)
        )
    }
}

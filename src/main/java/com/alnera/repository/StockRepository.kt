/*
 * Fetches stock search results, a stock overview, search suggestions and live tips through
 * ApiService, and publishes each response body to its own LiveData. Each suspend method first
 * checks connectivity with the constructor's applicationContext, so when offline it returns
 * without posting and observers keep their last value. Observers read the public LiveData getters,
 * which expose the private mutable holders. Callers trigger a fetch and then wait for the matching
 * LiveData to change.
 */
package com.alnera.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alnera.api.ApiService
import com.alnera.models.LiveTipsResModel
import com.alnera.models.SearchStockResModel
import com.alnera.models.StockList
import com.alnera.models.StockOverView
import com.alnera.utils.NetworkUtils

class StockRepository(private val apiService: ApiService,
                      private val applicationContext: Context) {

    /**
     * Each holder stays private and is exposed only as read-only LiveData, so only this class
     * posts values.
     */
    private val stockLiveData = MutableLiveData<StockList>()
    /**
     * Only searchStockData(String) and stockDataOverView post here; the other two methods just
     * print their failures.
     */
    private val errorMessageLiveData = MutableLiveData<String>()
    private val stockOverViewLiveData = MutableLiveData<StockOverView>()
    private val searchStockOverViewLiveData = MutableLiveData<List<SearchStockResModel>>()
    private val liveTipsLiveData = MutableLiveData<LiveTipsResModel>()

    val stockData: LiveData<StockList>
        get() = stockLiveData


    val stockDataOverView: LiveData<StockOverView>
        get() = stockOverViewLiveData

    val liveTipsOverView: LiveData<LiveTipsResModel>
        get() = liveTipsLiveData

    val searchStockOverView: LiveData<List<SearchStockResModel>>
        get() = searchStockOverViewLiveData


    val stockErrorData: LiveData<String>
        get() = errorMessageLiveData

    /**
     * When offline nothing is posted. A thrown exception is printed and its message posted to
     * stockErrorData.
     */
    suspend fun searchStockData(strSearchStock: String) {
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            try {
                val result = apiService.serachStock(
                    strSearchStock,
                    "json",
                    "autosuggest",
                    "android",
                    "MC",
                    "50"
                )
                // postValue can be called from any thread, whereas setValue must run on the main
                // thread. A non-success response yields a null body(), which is posted as null.
                stockLiveData.postValue(result.body())

            } catch (e: Exception) {
                e.printStackTrace()
                // The exception's message may be null, and in that case null is posted.
                errorMessageLiveData.postValue(e.message)
            }
        }
    }

    suspend fun stockDataOverView(strStockId: String, strExtension: String) {
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            try {
                val result = apiService.getStockOverView(
                    strStockId,
                    strExtension,
                    "json",
                    "android",
                    "MC",
                    "50"
                )
                stockOverViewLiveData.postValue(result.body())

            } catch (e: Exception) {
                e.printStackTrace()
                errorMessageLiveData.postValue(e.message)
            }
        }
    }


    /**
     * This overload differs only by its Context parameter. Its results go to
     * searchStockOverView, not stockData.
     */
    suspend fun searchStockData(context: Context, searchData : String) {
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            try {
                val result = apiService.searchStock(searchData)
                // On failure nothing is posted, so searchStockOverView keeps its previous list.
                searchStockOverViewLiveData.postValue(result.body())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun getLiveTips(context: Context, page : Int) {
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            try {
                val result = apiService.getLiveTips("demo.user@mail.example", page)
                // On failure only the stack trace is printed; stockErrorData is not updated.
                liveTipsLiveData.postValue(result.body())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

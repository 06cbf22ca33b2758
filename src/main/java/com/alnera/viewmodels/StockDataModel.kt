/*
 * Exposes StockRepository's LiveData streams and starts its stock search, overview and live-tips
 * loads, each on an IO-dispatcher coroutine tied to viewModelScope. None of the launching methods
 * return data; callers observe the LiveData properties instead, and a load still running when the
 * ViewModel is cleared is cancelled.
 */
package com.alnera.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnera.models.LiveTipsResModel
import com.alnera.models.SearchStockResModel
import com.alnera.models.StockList
import com.alnera.models.StockOverView
import com.alnera.repository.StockRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StockDataModel(private val stockRepository: StockRepository) : ViewModel() {

    /**
     * Each getter re-reads the repository property on every access rather than caching it here.
     */
    val stockData: LiveData<StockList> get() {
        return stockRepository.stockData
    }

    val stockDataOverView: LiveData<StockOverView> get() {
        return stockRepository.stockDataOverView
    }

    val liveTipsDataOverView: LiveData<LiveTipsResModel> get() {
        return stockRepository.liveTipsOverView
    }

    val searchStockOverView: LiveData<List<SearchStockResModel>> get() {
        return stockRepository.searchStockOverView
    }

    /**
     * Calls the one-argument searchStockData overload; searchStockData below uses the overload
     * that takes a Context.
     */
    fun searchStock(strStock: String) {
        viewModelScope.launch(Dispatchers.IO) {
            stockRepository.searchStockData(strStock)
        }
    }

    fun stockOverViewData(strStockId: String, strStockEx: String) {
        viewModelScope.launch(Dispatchers.IO) {
            stockRepository.stockDataOverView(strStockId, strStockEx)
        }
    }

    fun searchStockData(context: Context, searchData: String) {
        viewModelScope.launch(Dispatchers.IO) {
            stockRepository.searchStockData(context, searchData)
        }
    }

    /**
     * page is passed through without any check.
     */
    fun getLiveTips(context: Context, page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            stockRepository.getLiveTips(context, page)
        }
    }
}

package com.alnera.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnera.models.LiveTipsResModel
import com.alnera.repository.LiveStockRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveStockDataModel(private val stockRepository: LiveStockRepository) : ViewModel() {

    val liveTipsDataOverView: LiveData<LiveTipsResModel> get() {
        return stockRepository.liveTipsOverView
    }
    /**
     * Results for the page arrive through liveTipsDataOverView, not a return value; work is
     * cancelled with the ViewModel.
     */
    fun getLiveTips(context: Context, page:Int){
        viewModelScope.launch(Dispatchers.IO) {
            stockRepository.getLiveTips(context, page)
        }
    }

}

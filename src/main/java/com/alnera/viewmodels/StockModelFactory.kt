/*
 * Hands ViewModelProvider a new StockDataModel on the shared repository whatever modelClass asks
 * for, so it must be used only for StockDataModel.
 */
package com.alnera.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alnera.repository.StockRepository

/**
 * Builds StockDataModel around the given repository.
 */
class StockModelFactory(private val stockRepository: StockRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StockDataModel(stockRepository) as T
    }
}

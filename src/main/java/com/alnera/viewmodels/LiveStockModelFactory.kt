/*
 * Hands ViewModelProvider a new LiveStockDataModel on the shared repository whatever modelClass
 * asks for, so it must be used only for LiveStockDataModel.
 */
package com.alnera.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alnera.repository.LiveStockRepository

/**
 * Builds LiveStockDataModel around the given repository.
 */
class LiveStockModelFactory(private val liveStockRepository: LiveStockRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LiveStockDataModel(liveStockRepository) as T
    }
}

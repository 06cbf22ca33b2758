/*
 * Hands ViewModelProvider a new CommonDataModel on the shared repository whatever modelClass asks
 * for, so it must be used only for CommonDataModel.
 */
package com.alnera.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alnera.repository.CommonRepository

/**
 * Builds CommonDataModel around the given repository.
 */
class CommonModelFactory(private val commonRepository: CommonRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CommonDataModel(commonRepository) as T
    }
}

/*
 * Hands ViewModelProvider a new NewsDataModel on the shared repository whatever modelClass asks
 * for, so use it only for NewsDataModel.
 */
package com.alnera.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alnera.repository.NewsRepository

/**
 * Builds NewsDataModel around the given repository.
 */
class NewsModelFactory(private val newsRepository: NewsRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NewsDataModel(newsRepository) as T
    }
}

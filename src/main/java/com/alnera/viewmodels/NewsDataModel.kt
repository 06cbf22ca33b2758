/*
 * Bridges a screen to NewsRepository: getNews starts the repository fetch on an IO coroutine in
 * viewModelScope and returns at once, so results arrive only by observing newsOverView.
 */
package com.alnera.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnera.models.OnNewsModel
import com.alnera.repository.NewsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsDataModel(private val newsRepository: NewsRepository) : ViewModel() {

    val newsOverView: LiveData<List<OnNewsModel>> get() {
        return newsRepository.newsOverView
    }

    fun getNews(context: Context, page: String, pageSize: String, lang: String) {
        // The coroutine is cancelled once the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            newsRepository.getNews(
                context, page, pageSize, lang
            )
        }
    }
}

package com.alnera.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alnera.api.ApiService
import com.alnera.models.OnNewsModel
import com.alnera.utils.NetworkUtils

class NewsRepository(private val apiService: ApiService,
                     private val applicationContext: Context) {


    private val newsLiveData = MutableLiveData<List<OnNewsModel>>()

    val newsOverView: LiveData<List<OnNewsModel>>
        get() = newsLiveData


    suspend fun getNews(context: Context, page : String, pageSize : String, lang : String) {
        // When offline nothing is posted, so observers keep the list they already have.
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            val result = apiService.getLatestNewsItems(page, pageSize, lang)
            // A non-success response leaves body() null, and that null is posted as the list.
            newsLiveData.postValue(result.body())
        }
    }
}

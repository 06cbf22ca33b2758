package com.alnera.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alnera.api.ApiService
import com.alnera.models.OnNewsModel
import com.alnera.utils.NetworkUtils
import java.io.IOException

class NewsRepository(private val apiService: ApiService,
                     private val applicationContext: Context) {


    private val newsLiveData = MutableLiveData<List<OnNewsModel>>()

    val newsOverView: LiveData<List<OnNewsModel>>
        get() = newsLiveData


    suspend fun getNews(context: Context, page : String, pageSize : String, lang : String) {
        // When offline nothing is posted, so observers keep the list they already have.
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            // A non-success response leaves body() null, and that null is posted as the list, as it
            // is for a call that fails (a timeout or a dropped connection).
            val result = try {
                apiService.getLatestNewsItems(page, pageSize, lang)
            } catch (e: IOException) {
                null
            }
            newsLiveData.postValue(result?.body())
        }
    }
}

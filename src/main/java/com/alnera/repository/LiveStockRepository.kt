package com.alnera.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alnera.api.ApiService
import com.alnera.models.LiveTipsResModel
import com.alnera.utils.NetworkUtils
import java.io.IOException

class LiveStockRepository(private val apiService: ApiService,
                          private val applicationContext: Context) {


    private val liveTipsLiveData = MutableLiveData<LiveTipsResModel>()

    val liveTipsOverView: LiveData<LiveTipsResModel>
        get() = liveTipsLiveData


    suspend fun getLiveTips(context: Context, page : Int) {
        // When offline nothing is posted, so observers keep the tips from the previous page.
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            // A non-success response leaves body() null, and that null is posted to observers, as
            // it is for a call that fails (a timeout or a dropped connection).
            val result = try {
                apiService.getLiveTips("demo.user@mail.example", page)
            } catch (e: IOException) {
                null
            }
            liveTipsLiveData.postValue(result?.body())
        }
    }
}

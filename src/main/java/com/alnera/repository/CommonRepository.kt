/*
 * Wraps ApiService calls for device registration, version checks, about-us content, feedback and
 * chart data, and publishes each result to its own MutableLiveData. Callers observe the read-only
 * LiveData returned by the getters, then call the matching suspend function. Results reach
 * observers only through these streams, never as return values. Every request first checks
 * connectivity with NetworkUtils. Only IOException is caught, so any other exception from a call
 * reaches the caller's coroutine.
 */
package com.alnera.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.alnera.api.ApiClient
import com.alnera.api.ApiService
import com.alnera.models.AboutUsResModel
import com.alnera.models.DeviceInfoModel
import com.alnera.models.FeedbackResModel
import com.alnera.models.GraphResModel
import com.alnera.models.VersionCheckResModel
import com.alnera.utils.NetworkUtils
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Results go to LiveData with postValue, so these calls may run off the main thread. When there is
 * no connection, nothing is requested and observers get no new value; a call that fails (a timeout
 * or a dropped connection) posts nothing either.
 */
class CommonRepository(
    private val apiService: ApiService,
    private val applicationContext: Context
) {

    private val errorMessageLiveData =  MutableLiveData<String>()
    private val deviceInfoData = MutableLiveData<DeviceInfoModel>()
    private val versionCheckData = MutableLiveData<VersionCheckResModel>()
    private  val aboutUsData  =   MutableLiveData<AboutUsResModel>()
    private  val feedbackData  =   MutableLiveData<FeedbackResModel>()
    private  val graphData  =   MutableLiveData<GraphResModel>()

    fun getDeviceInfoOverView(): LiveData<DeviceInfoModel> {
        return deviceInfoData
    }
    fun getVersionUpdateOverView(): LiveData<VersionCheckResModel> {
        return versionCheckData
    }
    fun getAboutUsDataObserverView(): LiveData<AboutUsResModel> {
        return aboutUsData
    }

    fun getFeedbackDataObserverView(): LiveData<FeedbackResModel> {
        return feedbackData
    }
    fun getGraphDataObserverView(): LiveData<GraphResModel> {
        return graphData
    }


    fun getStockErrorData(): LiveData<String> {
        return errorMessageLiveData
    }

    /**
     * Suspends until the call completes; the five device fields are passed unchanged to
     * ApiService.
     */
    suspend fun addDeviceInfo(
        appId:String,
        os:String,
        modelName:String,
        osVersion:String,
        pushToken : String,
    ) {
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            val response = try {
                apiService.addDeviceInfo(
                    appId,
                    os,
                    modelName,
                    osVersion,
                    pushToken
                )
            } catch (e: IOException) {
                return
            }
            // body() is null when the server answers with an error status, so observers may
            // receive null here, and the same holds for the version, about-us and feedback
            // results.
            deviceInfoData.postValue(response.body())
        }
    }

    suspend fun updateApp() {
        if (NetworkUtils.isInternetAvailable(applicationContext)) {

            val gsonObject = JsonObject()
            gsonObject.addProperty("app_id","19")
            // Sends a fixed app_id as a JSON body, using ApiClient.JSON as the media type.
            val body: RequestBody = gsonObject.toString().toRequestBody(ApiClient.JSON)
            val response = try {
                apiService.checkVersion(
                    data = body
                )
            } catch (e: IOException) {
                return
            }
            versionCheckData.postValue(response.body())
        }
    }
    suspend fun aboutUs() {
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
            val response = try {
                // The same fixed app id is passed directly rather than in a JSON body.
                apiService.getAboutUs("19")
            } catch (e: IOException) {
                return
            }
            aboutUsData.postValue(response.body())
        }
    }

    suspend fun sendFeedBack(
        context: Context?,
        appId: String?,
        email: String?,
        userName: String?,
        message: String?
    ){

        // The body is built before the connectivity check. A null argument is added as a JSON null
        // property rather than being skipped.
        val gsonObject = JsonObject()
        gsonObject.addProperty("app_id", appId);
        gsonObject.addProperty("email", email);
        gsonObject.addProperty("username", userName);
        gsonObject.addProperty("message", message);
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
        val body: RequestBody = gsonObject.toString().toRequestBody(ApiClient.JSON)
        val response = try {
            apiService.sendFeedback(body)
        } catch (e: IOException) {
            return
        }
            feedbackData.postValue(response.body())
        }

    }

    suspend fun graphDataApi(context: Context?,stockId:String?,interval:Int){
        if (NetworkUtils.isInternetAvailable(applicationContext)) {
        // Example: stockId "42" gives SERVER_URL followed by "/api/company/42/chart" once "chart"
        // is appended below; a null stockId puts the text "null" in the path.
        var companyUrl = "${ApiClient.SERVER_URL}/api/company/$stockId/"
        // execute() blocks the calling thread, so call this from a background dispatcher. A
        // network failure posts nothing.
        val  response = try {
            apiService.getGraphData(
               companyUrl + "chart",
               "Price",
                interval,
            ).execute()
        } catch (e: IOException) {
            return
        }
        // Unlike the other calls, only a successful, non-null body is posted, so an error status
        // leaves graphData unchanged.
        if (response.isSuccessful) {
            val res: GraphResModel? = response.body()
            if (res != null) {
                graphData.postValue(res)
            }
        }}

    }

}

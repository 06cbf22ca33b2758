/*
 * Declares the HTTP endpoints the app calls, for Retrofit to generate a client from. Most methods
 * are suspend functions returning Response, so callers run them in a coroutine and must check the
 * status and the nullable body themselves. getGraphData instead returns a Call, which does nothing
 * until the caller executes or enqueues it.
 */
package com.alnera.api

import com.alnera.models.AboutUsResModel
import com.alnera.models.DeviceInfoModel
import com.alnera.models.FeedbackResModel
import com.alnera.models.GraphResModel
import com.alnera.models.LiveTipsResModel
import com.alnera.models.OnNewsModel
import com.alnera.models.SearchStockResModel
import com.alnera.models.StockList
import com.alnera.models.StockOverView
import com.alnera.models.VersionCheckResModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @FormUrlEncoded
    @POST("device_info")
    suspend fun addDeviceInfo(
        @Field("app_id") id: String,
        @Field("os") strOs: String,
        @Field("model_name") strModelName: String,
        @Field("os_version") strOsVersion: String,
        @Field("push_token") strPushToken: String
    ): Response<DeviceInfoModel>

    @FormUrlEncoded
    @POST("GetAboutUs")
    suspend fun getAboutUs(
        @Field("app_id") id: String
    ): Response<AboutUsResModel>

    /**
     * The RequestBody is sent as-is with no converter, so the caller sets both its content and its
     * media type.
     */
    @POST("SendFeedback")
    suspend fun sendFeedback(
        @Body data: RequestBody
    ): Response<FeedbackResModel>

    @POST("versionCheckAPI")
    suspend fun checkVersion(
        @Body data: RequestBody
    ): Response<VersionCheckResModel>

    @GET("lst_home_listing.php")
    suspend fun getLiveTips(
        @Query("email") email:String,
        @Query("page") page:Int
    ): Response<LiveTipsResModel>


    /**
     * Only query is required. The defaults are Kotlin default arguments, so they are still sent as
     * query parameters on every call unless the caller passes other values.
     */
    @GET("search/common")
    suspend fun serachStock(
        @Query("query") query:String,
        @Query("format") format:String="json",
        @Query("flag") flag:String="autosuggest",
        @Query("t_device") device:String="android",
        @Query("t_app") app:String="MC",
        @Query("t_version") version:String="50"
    ):Response<StockList>


    @GET("stocks/overviewnew")
    suspend fun getStockOverView(
        @Query("sc_id") scId:String,
        @Query("ex") extension:String,
        @Query("format") format:String="json",
        @Query("t_device") device:String="android",
        @Query("t_app") app:String="MC",
        @Query("t_version") version:String="50"
    ):Response<StockOverView>

    /**
     * The url argument takes the place of a path. An absolute URL also bypasses the base URL, and
     * q and days are appended to it.
     */
    @GET
    fun getGraphData(
        @Url url:String,
        @Query("q") q:String,
        @Query("days") days:Int,
    ):Call<GraphResModel>

    @GET("GetLatestNewsItems")
    suspend fun getLatestNewsItems(
        @Query("page") page:String,
        @Query("pageSize") pageSize:String,
        @Query("lang") lang:String
    ):Response<List<OnNewsModel>>

    @GET("search")
    suspend fun searchStock(
        @Query("q") searchValue:String
    ):Response<List<SearchStockResModel>>

}

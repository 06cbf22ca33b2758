package com.alnera.api

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit clients. Every base address starts with SERVER_URL, which the system
 * property "alnera.server" can point at another scheme, host and port.
 */
object ApiClient {

    val SERVER_URL: String get() = System.getProperty("alnera.server") ?: "http://127.0.0.1:8080"

    /**
     * Content type of the JSON request bodies the repositories build.
     */
    val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

    private val okHttpClient = OkHttpClient.Builder().build()

    private fun build(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Stock search and overview API
    fun getClient(): Retrofit = build("$SERVER_URL/")

    // Latest news
    fun getNewsClient(): Retrofit = build("$SERVER_URL/")

    // The app's own backend: device_info, GetAboutUs, SendFeedback, versionCheckAPI
    fun getCommonClient(): Retrofit = build("$SERVER_URL/")

    // Live tips
    fun getPriceClient(): Retrofit = build("$SERVER_URL/")

    // The chart API of one company; baseUrl must end with "/"
    fun getGraphClient(baseUrl: String): Retrofit = build(baseUrl)
}

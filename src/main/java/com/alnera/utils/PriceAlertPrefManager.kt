/*
 * Singleton store for settings, ad and review counters, push tokens and saved price alerts, all
 * kept in one private SharedPreferences file. Callers get the shared instance from getInstance,
 * then read and write single keys through typed getters and setters, with alert data converted to
 * JSON by Gson. Missing keys read as fixed defaults: an empty string, false (true for the
 * notification sound), 0 for plain ints and -1 for the ad and review counters. logout wipes the
 * whole file.
 */
package com.alnera.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnera.models.AlertStockData
import java.util.ArrayList

class PriceAlertPrefManager private constructor(private val ctx: Context) {

    companion object {
        private const val SHARED_PREF_NAME = "PriceAlertSharedPref"
        const val KEY_BANNER_AD = "bannerAd"
        const val KEY_APP_OPEN_VIEW_COUNT = "appOpenAdViewCount"
        const val KEY_INTERSTITIAL_AD_COUNT = "interstitialAdCount"
        const val KEY_APP_OPEN_AD_COUNT = "appOpenAdCount"
        const val KEY_REF_INTERVAL_TIME = "refIntervalTime"
        const val KEY_REVIEW_COUNT = "reviewCount"
        const val KEY_FORCE_CURRENT_VERSION = "currentVersion"
        const val KEY_PUSH_TOKEN = "pushToken"
        const val KEY_PUSH_TOKEN_OLD = "pushTokenOld"
        const val KEY_DEVICE_DETAILS = "deviceAdd"
        const val KEY_TYPE = "type"
        const val KEY_ALERT_DATA = "alertData"
        const val KEY_INTERSTITIAL_AD = "interstitialAd"
        const val KEY_NOTIFICATION_SOUND = "notificationSound"
        const val KEY_SEARCH_COUNT = "searchCount"


        /**
         * Holds the application context of the first getInstance call for every later caller.
         */
        private var mInstance: PriceAlertPrefManager? = null

        /**
         * Synchronized on the companion, so concurrent first calls still create only one instance.
         */
        @Synchronized

        fun getInstance(context: Context): PriceAlertPrefManager {
            if (mInstance == null) {
                mInstance = PriceAlertPrefManager(context.applicationContext)
            }
            return mInstance!!
        }
    }

    /**
     * apply writes to disk in the background and returns at once.
     */
    fun saveStringPref(key: String?, value: String?) {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    fun getStringPref(key: String?): String {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        return sharedPref.getString(key, "").toString()
    }

    fun removeStringPref(key: String?) {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        // commit writes synchronously, so the removal is on disk when this returns.
        sharedPref.edit().remove(key).commit();
    }

    fun setBooleanPreference(key: String, value: Boolean) {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }



    fun getBooleanPreference(key: String): Boolean {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        // Notification sound is on until turned off, while every other flag defaults to false.
        if (key == KEY_NOTIFICATION_SOUND)
            return sharedPref.getBoolean(key, true)
        else
            return sharedPref.getBoolean(key, false)
    }

    /**
     * The single alert and the alert list share KEY_ALERT_DATA, so whichever save ran last decides
     * what is stored.
     */
    fun saveAlertData(alertStockData: AlertStockData?) {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        val gson = Gson()
        val jsonData = gson.toJson(alertStockData)
        editor.putString(KEY_ALERT_DATA, jsonData)
        editor.apply()
    }

    fun getAlertData(): AlertStockData {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPref.getString(KEY_ALERT_DATA, null)
        // Must only follow a save: with nothing stored, json is null and the !! throws.
        return gson.fromJson(json!!, AlertStockData::class.java)
    }

    fun saveAlertDataList(alertStockList: ArrayList<AlertStockData>) {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        val gson = Gson()
        val jsonData = gson.toJson(alertStockList)
        editor.putString(KEY_ALERT_DATA, jsonData)
        editor.apply()
    }

    @SuppressLint("SuspiciousIndentation")
    fun getAlertDataList(): ArrayList<AlertStockData> {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        var savedData = sharedPref.getString(KEY_ALERT_DATA, "")
        // A missing or empty value yields a new empty list instead of calling Gson.
        if (savedData != null && savedData.isNotEmpty()) {
            val gson = Gson()
            savedData =
                sharedPref.getString(KEY_ALERT_DATA, savedData)
            // TypeToken keeps the generic element type, so Gson builds AlertStockData items rather
            // than plain maps.
            val type = object : TypeToken<ArrayList<AlertStockData?>?>() {}.type
            return gson.fromJson(savedData, type)
        }
        return ArrayList<AlertStockData>()
    }

    fun setFullScreenAdsCount(count: Int, key: String?) {
        val preferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        val editor = preferences.edit();
        editor.putInt(key, count);
        // commit finishes the write before returning; the apply after it queues the same edits
        // again.
        editor.commit(); // commit changes
        editor.apply()
    }

    fun clearFullScreenAdsCount(key: String?) {
        val preferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        val editor = preferences.edit();
        // -1 matches the getter's default, so a cleared counter reads the same as one never set.
        editor.putInt(key, -1);
        editor.commit(); // commit changes
        editor.apply()
    }

    fun getFullScreenAdsCount(key: String?): Int {
        val preferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, -1)
    }

    /**
     * Review counts use the same -1 convention as the full-screen ad counts.
     */
    fun setReviewCount(count: Int, key: String?) {
        val preferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        val editor = preferences.edit();
        editor.putInt(key, count);
        editor.commit(); // commit changes
        editor.apply()
    }

    fun clearReviewCount(key: String?) {
        val preferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        val editor = preferences.edit();
        editor.putInt(key, -1);
        editor.commit(); // commit changes
        editor.apply()
    }

    fun getReviewCount(key: String?): Int {
        val preferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, -1)
    }

    fun getIntPref(key: String?): Int {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        // Unlike the counter getters, a missing key reads as 0 here.
        return sharedPref.getInt(key, 0)
    }

    fun saveIntPref(key: String?, value: Int) {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun logout() {
        val sharedPref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // Removes every key in this file, including ad counters, push tokens and saved alerts.
        editor.clear()
        editor.apply()
    }

    /**
     * Matches the class name against the running services reported by ActivityManager; any
     * exception is swallowed and gives false.
     */
    fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

}

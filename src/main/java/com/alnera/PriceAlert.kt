/*
 * Sets up app-wide state when the process starts and offers shared helpers to the rest of the app.
 * onCreate first stores the application in the companion's mApplication, then builds the four
 * repositories, starts the ads SDK with a test-device configuration, applies the saved refresh
 * interval, creates the app-open ad manager, requests the push token and bumps a persisted launch
 * counter. Companion helpers such as getAlertStockData, loadReviewCount and isReviewPopupShow read
 * mApplication, so they depend on onCreate having run. Only one progress dialog is held at a time
 * in the companion, and the other helpers wrap keyboard hiding, device id hashing, banner loading,
 * the update dialog and analytics logging.
 */
package com.alnera

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.alnera.ads.AppOpenManager
import com.alnera.api.ApiClient
import com.alnera.api.ApiService
import com.alnera.db.StockDatabase
import com.alnera.models.AlertStockData
import com.alnera.repository.CommonRepository
import com.alnera.repository.LiveStockRepository
import com.alnera.repository.NewsRepository
import com.alnera.repository.StockRepository
import com.alnera.utils.Common
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.techiness.progressdialoglibrary.ProgressDialog
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * The lateinit repositories are assigned only in init during onCreate, so reading them earlier
 * throws UninitializedPropertyAccessException.
 */
class PriceAlert : Application() {

    lateinit var newsRepository: NewsRepository
    lateinit var stockRepository: StockRepository
    lateinit var commonRepository: CommonRepository
    lateinit var liveStockRepository: LiveStockRepository

    override fun onCreate() {
        super.onCreate()

        // Must come before init and loadReviewCount, because loadReviewCount dereferences
        // mApplication with !! and would throw if it were still null.
        mApplication = this
        init()
        MobileAds.initialize(this) { }

        // The stored value is in minutes: a saved 5 becomes 5 * 60 * 1000 = 300000 ms, while a
        // stored 0 leaves the two-minute default untouched.
        val intPref = PriceAlertPrefManager.getInstance(this).getIntPref("refIntervalTime")
        if (intPref != 0)
            PRICE_INTERVAL_TIME = intPref * 60 * 1000
        val testDeviceIds = mutableListOf<String>()
        testDeviceIds.add(Common.TestDeviceId)
        testDeviceIds.add(Common.TestDeviceId2)
        testDeviceIds.add(Common.TestDeviceId3)
        testDeviceIds.add(Common.TestDeviceId4)
        testDeviceIds.add(Common.TestDeviceId5)
        testDeviceIds.add(Common.TestDeviceId6)
        testDeviceIds.add(Common.TestDeviceId7)
        testDeviceIds.add(Common.TestDeviceId8)
        testDeviceIds.add(Common.TestDeviceId9)
        // Every id in the list is registered as a test device for all ad requests made after this
        // point.
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        appOpenManager = AppOpenManager(this)
        getFirebaseToken(mApplication!!)
        loadReviewCount()
    }
    private fun init() {
        // Each repository receives an ApiService created from a different ApiClient client,
        // together with the application context.
        val newsApiService = ApiClient.getNewsClient().create(ApiService::class.java)
        val stockApiService = ApiClient.getClient().create(ApiService::class.java)
        val commonApiService = ApiClient.getCommonClient().create(ApiService::class.java)
        val liveStockApiService = ApiClient.getPriceClient().create(ApiService::class.java)

        newsRepository = NewsRepository(newsApiService, applicationContext)
        stockRepository = StockRepository(stockApiService, applicationContext)
        commonRepository = CommonRepository(commonApiService, applicationContext)
        liveStockRepository = LiveStockRepository(liveStockApiService, applicationContext)
    }

    companion object {
        internal val TAG = PriceAlert::class.java.simpleName
        const val ACTIVITY_BROADCAST_ACTION = "com.alnera.view.activity"
        const val SERVICE_BROADCAST_ACTION = "com.alnera.service.alertService"
        const val RESET_SERVICE = "com.alnera.service.RESET_SERVICE"
        const val STOCK_UPDATED = "com.alnera.service.STOCK_UPDATED"
        /**
         * Stays null until onCreate assigns it, so callers reaching it before then must handle
         * null.
         */
        var appOpenManager: AppOpenManager? = null
        private const val ReviewLoadCount = 15
        var mApplication: Context? = null
        const val maxAlertLimit = 4
        private var progressDialog: ProgressDialog? = null
        /**
         * Holds -1 until loadReviewCount or isReviewPopupShow reads the persisted value.
         */
        private var reviewCount: Int = -1

        /**
         * Refresh interval in milliseconds, 2 * 60 * 1000 = 120000 by default, replaced in
         * onCreate when a nonzero minute value is saved.
         */
        var PRICE_INTERVAL_TIME: Int = 2 * 60 * 1000 // 2 mins

        /**
         * Reads all saved alerts, deletes each one whose validDate Utility.isPassDate reports as
         * passed, and returns the remaining rows; alerts with a null or empty validDate are never
         * deleted, and the result is an empty list when mApplication is null.
         */
        suspend fun getAlertStockData(): MutableList<AlertStockData> {
            var list: MutableList<AlertStockData> = ArrayList()

          mApplication?.let { StockDatabase.getDatabase(it) }?.let { db ->
                list = db.stockDao().getStockList() as MutableList<AlertStockData>
                for (i in list.indices) {
                    val obj = list[i]
                    val dt = list[i].validDate
                    if (!dt.isNullOrEmpty() && dt.isNotEmpty()) {
                        Log.e(TAG, "validDate : $dt")
                        if (Utility.isPassDate(dt)) {
                            Log.e(TAG, "validDate passed: $dt")
                            db.stockDao().deleteStock(obj)
                        } else Log.e(TAG, "validDate not passed: $dt")
                    }
                }
                // Queried again because the first list still holds the rows deleted in the loop
                // above.
                list = db.stockDao().getStockList() as MutableList<AlertStockData>

            }
            return list
        }

        /**
         * this function is used to hide keyboard from (activity or fragment)
         * In activity call this function like this
         *   hideKeyboard()
         * In Fragment call this function like this
         *   hideKeyboard()
         * */

        fun Fragment.hideKeyboard() {
            // Does nothing when the fragment has no view or is not attached to an activity.
            view?.let { activity?.hideKeyboard(it) }
        }

        fun Activity.hideKeyboard() {
            // With nothing focused, a new unattached View is used; its window token is null, so
            // the hide request has no window to target.
            hideKeyboard(currentFocus ?: View(this))
        }

         fun Context.hideKeyboard(view: View) {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

         /**
          * The reference is kept after dismissing, and the next showProgressDialog dismisses it
          * again before replacing it.
          */
         fun hideProgressDialog() {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
        }

        /* --------------- show progress dialog ---------------*/
        fun showProgressDialog(msg: String?, context: Context) {
            // Dismissing any earlier dialog first keeps at most one on screen, since the single
            // field would otherwise lose track of it.
            if (progressDialog != null)
                progressDialog!!.dismiss()

            // A different second constructor argument is passed on Android 11 (API 30) and newer
            // than on older versions.
            progressDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ProgressDialog(context, 3)
            } else {
                ProgressDialog(context, 1)
            }

            // With a null msg no message is set before showing.
            if (msg != null)
                progressDialog!!.setMessage(msg)
            progressDialog!!.show()

        }

        fun getFirebaseToken(context : Context){
            // Runs asynchronously; the token is stored under "pushToken" only when the task
            // succeeds with a non-null result, and a failure is only logged.
            Firebase.messaging.token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }
                val token = task.result
                token?.let {
                    PriceAlertPrefManager.getInstance(context).saveStringPref("pushToken", it)
                }
                Log.e(TAG, "notifyToken---received")
            }

        }

        /* --------------- get android device id ---------------*/
        fun getAndroidDeviceId(mContext: Context): String {
            // Hashes ANDROID_ID with md5 and upper-cases the hex, giving 32 characters for a
            // successful digest.
            val id = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            return md5(id).toUpperCase(Locale.getDefault())
        }

        /* --------------- md5 conversion ---------------*/
        private fun md5(s: String): String {
            val MD5 = "MD5"
            try {
                // Create MD5 Hash
                val digest = MessageDigest
                        .getInstance(MD5)
                digest.update(s.toByteArray())
                val messageDigest = digest.digest()

                // Create Hex String
                val hexString = StringBuffer()
                // Each byte is masked with 0xFF to read it as unsigned and padded to two hex
                // digits, so 0x0A gives "a" then "0a", and the byte -1 gives 255, "ff".
                for (aMessageDigest in messageDigest) {
                    var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                    while (h.length < 2)
                        h = "0$h"
                    hexString.append(h)
                }
                return hexString.toString()

            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }

            return ""
        }

        /* --------------- mob ad ---------------*/
        fun setMobAd(adView: AdView, activity: Activity) {
            // A banner is requested only while this process is in the foreground.
            if (isAppRunningForeground()) {
                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
                adView.adListener = object : AdListener() {}

            }

        }

        /* --------------- show app update dialog ---------------*/
        fun showAppUpdateDialog(context: Activity, strUpdateMessage: String?, strForceUpdateStatus: String) {
            // The dialog cannot be dismissed by back press or an outside tap, so it closes only
            // through its buttons.
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.update_app_layout)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
            val tvUpdateInfo = dialog.findViewById<TextView>(R.id.tvUpdateInfo)
            val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)
            val tvUpdate = dialog.findViewById<TextView>(R.id.tvUpdate)


            tvTitle.text = "New Version Available"
            tvUpdateInfo.text = strUpdateMessage
            tvUpdate.text = "Update"

            // Dismisses before launching the store page; a failure to start the activity, such as
            // no app handling the intent, is only printed.
            tvUpdate.setOnClickListener {
                dialog.dismiss()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.alnera")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only a force-update status of "0" makes cancel visible and gives it a dismiss
            // handler, so any other value leaves Update as the way out.
            if (strForceUpdateStatus.equals("0", ignoreCase = true)) {
                tvCancel.visibility = View.VISIBLE
                tvCancel.setOnClickListener { dialog.dismiss() }
            }
            dialog.show()

        }

        /**
         * Returns null when the package manager cannot find this package.
         */
        fun getPackageInfo(mContext: Context): PackageInfo? {
            return try {
                mContext.packageManager
                        .getPackageInfo(mContext.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }

        }

        /**
         * Runs once per process start: a stored count of 15 becomes 16 and is written back under
         * "reviewCount".
         */
        private fun loadReviewCount(){
            reviewCount = PriceAlertPrefManager.getInstance(mApplication!!).getReviewCount("reviewCount")
            Log.e(TAG, "ReviewCount$reviewCount")
            reviewCount ++
            Log.e(TAG, "ReviewCount ++ $reviewCount")
            PriceAlertPrefManager.getInstance(mApplication!!).setReviewCount(reviewCount, "reviewCount")
        }

        /**
         * Rereads the stored count and returns true only above ReviewLoadCount, so 16 shows the
         * popup and 15 does not.
         */
        fun isReviewPopupShow() : Boolean {
            reviewCount = PriceAlertPrefManager.getInstance(mApplication!!).getReviewCount("reviewCount")
            Log.e(TAG, "reviewCount$reviewCount")
            if (reviewCount > ReviewLoadCount)
                return true
            return false
        }

        fun recordScreenView(context: Context?, screenName: String?) {
            // A null context throws NullPointerException through the !! before any event is
            // logged.
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }

        private fun recordImageView(context: Context, screenName: String) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.ITEM_ID,"Image ID")
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Image Title")
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
        }

        /**
         * Logs eventName with a single parameter whose key is eventClickName and whose value is
         * appClickName.
         */
        fun logCustomEvent(context: Context?, appClickName: String?, eventName: String, eventClickName: String) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString(eventClickName, appClickName)
            firebaseAnalytics.logEvent(eventName, params)
        }

        /**
         * getMyMemoryState fills the info for this process, and only IMPORTANCE_FOREGROUND counts,
         * so a visible or foreground-service importance returns false.
         */
        fun isAppRunningForeground(): Boolean {
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        }
    }




}

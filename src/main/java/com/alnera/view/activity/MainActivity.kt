/*
 * Hosts the app's main screen, a bottom-navigation shell that swaps fragments into the frame
 * layout, and starts the background AlertService once the permissions it needs are settled. In
 * onCreate it wires the shared CommonDataModel, may show the in-app review flow, checks
 * permissions, loads the banner ad and registers observers before firing the update-app request.
 * On each resume it re-checks the push token against the last one the server accepted, and it may
 * open the tab named by a one-shot "type" preference. Every tab switch bumps a stored interstitial
 * ad counter, and the ad flags come from preferences refreshed by the update-app response.
 */
package com.alnera.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.carterchen247.alarmscheduler.event.AlarmSchedulerEventObserver
import com.carterchen247.alarmscheduler.event.ScheduleExactAlarmPermissionGrantedEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.databinding.ActivityMainBinding
import com.alnera.service.AlertService
import com.alnera.utils.NetworkUtils
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.visible
import com.alnera.view.fragment.DashboardFragment
import com.alnera.view.fragment.LiveTipsFragment
import com.alnera.view.fragment.MoreFragment
import com.alnera.view.fragment.NavFragment
import com.alnera.view.fragment.OnNewsDashFragment
import com.alnera.view.fragment.SipTopSchemasFragment
import com.alnera.viewmodels.CommonDataModel
import com.alnera.viewmodels.CommonModelFactory

class MainActivity : AppCompatActivity() {


    private var adView: AdView? = null
    private lateinit var binding: ActivityMainBinding
    private lateinit var commonDataModel: CommonDataModel
    private var reviewInfo: ReviewInfo? = null
    private var currentVersionCode = 0

    // Request code for the foreground service special-use permission
    private val REQUEST_PERMISSION_CODE = 1000

    /**
     * Loaded from the "deviceAdd" preference in updateToken; it decides whether a fetched token is
     * compared with the old one or sent to the server right away.
     */
    private var isAlreadyAddDevice: Boolean = false
    private var isInterstitialAds: String = "0"
    private var isBannerAds: String = "0"
    private val TAG = "MainActivity"
    /**
     * Starts empty, so the first updateToken asks Firebase for a token; after that it holds the
     * token most recently read from the "pushToken" preference.
     */
    private var notifyToken = ""
    private var versionName = ""
    private var oldPushToken = ""
    /**
     * The default is overwritten in every onResume by the stored "type" value before it is used.
     */
    private var screenType: String? = "1"
    /**
     * Reloaded from preferences on each adsCountIncreased call, so the -1 start value is never
     * incremented itself.
     */
    private var interstitialAdsCount = -1
    fun requestPermission() {
        // Request the FOREGROUND_SERVICE_SPECIAL_USE permission
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE),
            REQUEST_PERMISSION_CODE
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()
        initRepo()

        // The review flow is asked for only when the application-level flag allows it;
        // loadReviewDialog then clears "reviewCount" once a flow completes.
        if (PriceAlert.isReviewPopupShow()) {
            loadReviewDialog()
        }

        // Above API 33 the special-use foreground service permission is checked first; if it is
        // missing, the service start is left to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE
                ) != PackageManager.PERMISSION_GRANTED){
                requestPermission()
            } else {
                // Starting only when isMyServiceRunning reports false keeps repeated onCreate
                // calls from launching a second start request.
                if (!PriceAlertPrefManager.getInstance(this).isMyServiceRunning(this, AlertService::class.java)) {
                    // From API 26 a background-startable service must be started with
                    // startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(Intent(this, AlertService::class.java))
                    } else {
                        startService(Intent(this, AlertService::class.java))
                    }
                }
            }
        } else {
            if (!PriceAlertPrefManager.getInstance(this).isMyServiceRunning(this, AlertService::class.java)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(Intent(this, AlertService::class.java))
                } else {
                    startService(Intent(this, AlertService::class.java))
                }
            }
        }

        // Registration of the permission launcher has to happen here in onCreate, since
        // registerForActivityResult is only allowed before the activity is started.
        checkPostNotiPermission()

        val observer = AlarmSchedulerEventObserver { event ->
            when (event) {
                is ScheduleExactAlarmPermissionGrantedEvent -> {
                    if (!PriceAlertPrefManager.getInstance(this).isMyServiceRunning(this, AlertService::class.java)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(Intent(this, AlertService::class.java))
                        } else {
                            startService(Intent(this, AlertService::class.java))
                        }
                    }
                }
                else -> {}
            }
        }

        // Shows or hides the banner from the cached ad flags right away, before the update-app
        // response refreshes them.
        initMobAds()
        // The observers must be attached before the update-app request goes out so its result is
        // delivered to them.
        commonUpdateData()

        binding.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_home -> {
                    // Every tab selection, the first default selection included, counts toward the
                    // stored interstitial total before the fragment is loaded.
                    adsCountIncreased()
                    Utility.loadFragment(DashboardFragment(), this, "home_fragment")
                }

                R.id.menu_live_tips -> {
                    adsCountIncreased()
                    Utility.loadFragment(LiveTipsFragment(), this, "live_tips_fragment")
                }

                R.id.menu_businessNews -> {
                    adsCountIncreased()
                    Utility.loadFragment(OnNewsDashFragment(), this, "business_news_fragment")
                }

                R.id.menu_more -> {
                    adsCountIncreased()
                    Utility.loadFragment(MoreFragment(), this, "more_fragment")
                }
            }
            // Returning true marks the tapped item as selected in the bottom bar.
            true
        }
        // Setting the selected item fires the listener above, so the dashboard loads at start and
        // the ad counter goes up by one.
        binding.bottomNav.selectedItemId = R.id.menu_home  // Default to home tab
        initMobAds()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, since requestPermission asks for a single permission; an
        // empty array, as when the request is cancelled, counts as denied.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!PriceAlertPrefManager.getInstance(this).isMyServiceRunning(this, AlertService::class.java)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(Intent(this, AlertService::class.java))
                    } else {
                        startService(Intent(this, AlertService::class.java))
                    }
                }
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private fun checkPostNotiPermission() {
        // The callback only warns on refusal; a grant needs no further work here.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (!isGranted) {
                    Toast.makeText(
                        this,
                        "Please grant Notification permission from App Settings",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame_layout)
        // On the dashboard or More tab Back closes the activity instead of popping the back stack;
        // other screens use the default handling.
        if (currentFragment is DashboardFragment || currentFragment is MoreFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        // The banner is paused before the superclass runs and destroyed in onDestroy, so it stops
        // refreshing while the screen is hidden.
        adView?.pause()
        super.onPause()
    }

    override fun onStop() {
        adView?.pause()
        super.onStop()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
        // The push token is re-checked on every resume, so a token that changed while the app was
        // in the background is sent again.
        updateToken()
        screenType = PriceAlertPrefManager.getInstance(this).getStringPref("type")
        Log.e("TAG", " type : $screenType")
        if (!screenType.isNullOrEmpty()) {
            // The value is cleared at once, so a deep-link target opens only on the first resume
            // after it is stored; an unknown value is cleared too but opens nothing.
            PriceAlertPrefManager.getInstance(this).saveStringPref("type", "")
            // The codes 1 to 5 map to dashboard, live tips, news, NAV and top schemes, each
            // counting one ad view before loading.
            if (screenType.equals("1", ignoreCase = true)) {
                adsCountIncreased()
                Utility.loadFragment(DashboardFragment(), this, "home_fragment")
            } else if (screenType.equals("2", ignoreCase = true)) {
                adsCountIncreased()
                Utility.loadFragment(LiveTipsFragment(), this, "live_tips_fragment")
            } else if (screenType.equals("3", ignoreCase = true)) {
                adsCountIncreased()
                Utility.loadFragment(OnNewsDashFragment(), this, "business_news_fragment")
            } else if (screenType.equals("4", ignoreCase = true)) {
                adsCountIncreased()
                Utility.loadFragment(NavFragment(), this, "nav_fragment")
            } else if (screenType.equals("5", ignoreCase = true)) {
                adsCountIncreased()
                Utility.loadFragment(SipTopSchemasFragment(), this, "top_schemas_fragment")
            }
        }
    }

    private fun initRepo() {
        // The repository comes from the application object, so every screen's model shares the
        // same data source.
        val commonRepository = (application as PriceAlert).commonRepository
        val commonModelFactory = CommonModelFactory(commonRepository)
        // ViewModelProvider hands back the same CommonDataModel across configuration changes, so
        // the observers set later keep a single source.
        commonDataModel =
            ViewModelProvider(this, commonModelFactory).get(CommonDataModel::class.java)
    }

    private fun callAddDeviceInfoApi() {
        var model = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        val strOs = Build.VERSION.RELEASE + ""
        // Joins maker and model, for example "Google" and "Pixel 7" give "Google Pixel 7"; with no
        // maker only the model is sent.
        model = if (model == null) deviceModel else "$model $deviceModel"
        Log.e(TAG, "model name $model" + "strOs" + strOs)
        if (NetworkUtils.isInternetAvailable(this)) {
            // The server's answer arrives through deviceInfoData, observed in commonUpdateData,
            // which records whether the device is registered.
            commonDataModel.addDeviceInfo(
                "19",
                "Android",
                model,
                strOs,
                notifyToken
            )
        } else {
            Toast.makeText(this, getString(R.string.check_connection), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun callUpdateAppApi() {
        Log.e(TAG, "Update")
        if (NetworkUtils.isInternetAvailable(this)) {
            // The result is delivered to the updateAppData observer set up in commonUpdateData.
            commonDataModel.updateAppData()
        } else {
            Toast.makeText(this, getString(R.string.check_connection), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun loadReviewDialog() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // The review info arrives asynchronously and is kept in reviewInfo for the delayed launch
        // below.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
            } else {
                val reviewErrorCode = (task.exception as ReviewException).errorCode
            }
        }.addOnFailureListener { e ->
            Log.e(
                TAG,
                "reviewInfo Exception: " + e.message
            )
        }
        // After two seconds the flow is launched only if the request has already succeeded; if
        // reviewInfo is still null then, no review is shown on this launch.
        Handler(Looper.getMainLooper()).postDelayed({
            reviewInfo?.let { reviewInfo ->
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnFailureListener {
                    Log.e(TAG, "completeFlow Exception: " + it.message)
                }
                    .addOnCompleteListener {
                        if (it.isSuccessful) {
                            Log.e(TAG, "completeFlow : " + it.result)
                            // A completed flow resets the stored review count so the prompt is not
                            // repeated soon after.
                            PriceAlertPrefManager.getInstance(applicationContext)
                                .clearReviewCount("reviewCount")

                        } else {
                            val reviewErrorCode = (it.exception as ReviewException).errorCode
                            Log.e(TAG, "completeFlow error : " + reviewErrorCode)
                        }
                    }
            }
        }, 2000)


    }

    private fun initMobAds() {
        isBannerAds = PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd")
        isInterstitialAds =
            PriceAlertPrefManager.getInstance(this).getStringPref("interstitialAd")
        // Only the exact string "1" turns the banner on; any other value, including an empty
        // preference, hides the container.
        if (isBannerAds == "1") {
            binding.adContainerView.visible()
            adView = Utility.setAdaptiveBannerAd(binding.adContainerView, this)
            adView?.adListener = object : AdListener() {
                // A failed load hides the container so no empty ad slot stays on screen, and a
                // later successful load shows it again.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    binding.adContainerView.gone()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    binding.adContainerView.visible()
                }
            }
        } else {
            binding.adContainerView.gone()
        }
    }
    private fun commonUpdateData() {
        // Version data and device id are force-unwrapped, so a null from either helper throws here
        // during onCreate.
        val packageInfo = PriceAlert.getPackageInfo(this)!!
        currentVersionCode = packageInfo.versionCode
        versionName = packageInfo.versionName ?: ""
        val uniqueId = PriceAlert.getAndroidDeviceId(this)!!
        Log.e(TAG, "AndroidDeviceId--$uniqueId")
        commonDataModel.deviceInfoData.observe(this) { deviceInfoModel ->
            if (deviceInfoModel.status == "1") {
                PriceAlertPrefManager.getInstance(this).setBooleanPreference("deviceAdd", true)
                Log.e(TAG, "message--" + deviceInfoModel.message)
                PriceAlertPrefManager.getInstance(this).saveStringPref("pushTokenOld", notifyToken)
            } else {
                PriceAlertPrefManager.getInstance(this)
                    .setBooleanPreference("deviceAdd", false)
                Log.e(TAG, "Get Response false--" + deviceInfoModel.message)
            }
        }

        commonDataModel.updateAppData.observe(this) { updateAppModel ->
            if (updateAppModel != null) {
                if (updateAppModel.success.equals("1", true)) {
                    val updateAppDataList = updateAppModel.data
                    // Only the first entry of the list is used; an empty list or a success value
                    // other than "1" leaves prefs and ads unchanged.
                    if (updateAppDataList.size > 0) {
                        val newVersionName = updateAppDataList[0].current_version!!
                        Log.e("Version---", "Version---$newVersionName")
                        val whatsNew = updateAppDataList[0].update_text
                        val isForceUpdate = updateAppDataList[0].is_force_update
                        val isBannerAd = updateAppDataList[0].banner_ad
                        val isFullScreenAd = updateAppDataList[0].full_screen_ad
                        val appOpenAdCount = updateAppDataList[0].appopen_ad_count
                        val fullScreenAdCount = updateAppDataList[0].fullscreen_ad_count
                        // The ad counts are parsed with toInt, so a non-numeric string throws
                        // NumberFormatException; empty or null counts are skipped.
                        if (!appOpenAdCount.isNullOrEmpty()) {

                            // below mthod used to assign app open ads count
                            Utility.setAppOpenAdsLoadCount(appOpenAdCount.toInt())
                            PriceAlertPrefManager.getInstance(this).saveIntPref(
                                "appOpenAdViewCount",
                                appOpenAdCount.toInt()
                            )
                        }
                        if (!fullScreenAdCount.isNullOrEmpty()){

                            // below method used to assign interstitial ads count
                            Utility.setInterstitialAdsLoadCount(fullScreenAdCount.toInt())
                        }
                        // The new flags are stored before initMobAds is called, because initMobAds
                        // reads them back from preferences.
                        PriceAlertPrefManager.getInstance(this)
                            .saveStringPref("bannerAd", isBannerAd)
                        PriceAlertPrefManager.getInstance(this)
                            .saveStringPref("interstitialAd", isFullScreenAd)

                        initMobAds()
                        if (!newVersionName.isNullOrEmpty()) {
                            // current_version is compared as an integer build number: with "42"
                            // from the server and an installed versionCode of 41 the update dialog
                            // appears, while 0 disables it.
                            val versionCode = newVersionName.toInt()
                            if (versionCode != 0) {
                                if (versionCode > currentVersionCode) PriceAlert.showAppUpdateDialog(
                                    this,
                                    whatsNew,
                                    isForceUpdate.toString()
                                )
                            }
                        }
                    }
                }
            }

        }
        // Sent last, after both observers are in place.
        callUpdateAppApi()
    }

    private fun updateToken() {
        // Both the last registered token and the registration flag are read before the delay, so
        // they reflect the state at resume time.
        oldPushToken =
            PriceAlertPrefManager.getInstance(this).getStringPref("pushTokenOld")
        isAlreadyAddDevice =
            PriceAlertPrefManager.getInstance(this).getBooleanPreference("deviceAdd")
        // A Firebase fetch starts only while no token is in memory; it is expected to place the
        // new value in the "pushToken" preference read below.
        if (notifyToken.isEmpty()) PriceAlert.getFirebaseToken(this)
        // The two-second delay gives the token fetch time to finish; if it has not, an empty or
        // older stored value is used.
        Handler(Looper.getMainLooper()).postDelayed({
            notifyToken =
                PriceAlertPrefManager.getInstance(this)
                    .getStringPref("pushToken")
            Log.e(TAG, "pushToken--$notifyToken")
            // A token stored as "BLACKLISTED" stops any registration call for this resume.
            if (notifyToken.equals("BLACKLISTED", ignoreCase = true)) {
                return@postDelayed
            }
            if (isAlreadyAddDevice) {
                notifyToken?.let {
                    // For a registered device the token is sent again only when it differs from
                    // the last accepted one, ignoring case; an unchanged token is simply stored as
                    // the old one again.
                    if (oldPushToken != null && !oldPushToken.equals(notifyToken, ignoreCase = true)) {
                        callAddDeviceInfoApi()
                    } else PriceAlertPrefManager.getInstance(this)
                        .saveStringPref("pushTokenOld", notifyToken)
                }
            } else {
                // An unregistered device always sends its token, even an empty one, since
                // notifyToken is a non-null String.
                if (notifyToken != null) {
                    callAddDeviceInfoApi()
                }
            }
        }, 2000)
    }

    /**
     * Reads the stored interstitial counter, adds one and writes it back, so a stored 3 becomes 4;
     * the count lasts across launches.
     */
    private fun adsCountIncreased(context: Activity = this) {
        // Increments the stored interstitial ad view count
        interstitialAdsCount = PriceAlertPrefManager.getInstance(context)
            .getFullScreenAdsCount("interstitialAdCount")
        Log.e(TAG, "AddCount $interstitialAdsCount")
        interstitialAdsCount++
        Log.e(TAG, "AddCount ++ $interstitialAdsCount")
        PriceAlertPrefManager.getInstance(context).setFullScreenAdsCount(
            interstitialAdsCount,
            "interstitialAdCount"
        )
    }
}

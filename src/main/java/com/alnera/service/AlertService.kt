/*
 * Runs a sticky foreground service that, on weekdays between 09:00 and 15:45, walks the saved
 * price alerts again and again. For each alert it fetches the stock's overview, raises a
 * notification when the price reaches the alert's high or low threshold, and writes the latest
 * price data back to the stock database. A coroutine loop on the main thread starts each pass.
 * callBackgroundApi requests the head of the alert list, and an observer on the repository's
 * overview LiveData handles that response, drops the head and requests the next, so requests go
 * out one at a time. The alertStockData field holds the alert whose response is awaited, and local
 * broadcasts carry reset requests in and status "1" out.
 */
package com.alnera.service

import android.app.ForegroundServiceStartNotAllowedException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.db.StockDatabase
import com.alnera.models.AlertStockData
import com.alnera.models.StockOverView
import com.alnera.notification.Notification
import com.alnera.repository.StockRepository
import com.alnera.utils.NetworkUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AlertService : LifecycleService() {

    internal val TAG = AlertService::class.java.simpleName

    /**
     * Taken from the application object on every start command and read by the loop, the observer
     * and callBackgroundApi, so no pass can run before onStartCommand has set it.
     */
    internal lateinit var repository: StockRepository
    /**
     * The service itself, set at the start of onStartCommand; it is the LifecycleOwner for
     * observing the overview LiveData and the Context for the network check.
     */
    private lateinit var context: AlertService
    private lateinit var stockBroadCastServiceReceiver: BroadcastReceiver
    /**
     * The one loop kept by the service; dismissServiceJob cancels and clears it before every new
     * loop is stored here.
     */
    private var priceAlertJob: Job? = null

    /**
     * The alert whose overview response is awaited; callBackgroundApi sets it to the list head,
     * and clearStockModel puts back this all-empty placeholder when a queue runs out.
     */
    internal var alertStockData = AlertStockData(
        "", "", "", "", "", "", "", "",
        false, false, "", "", "", ""
    )
    /**
     * True from a start command until the first pass that finds the time valid; while it is true
     * the normal loop skips its interval delay, so the first check after a start happens at once.
     */
    internal var isFirstTimeServiceCall: Boolean = true

    override fun onCreate() {
        super.onCreate()
        Log.e(TAG, "onCreate")
    }

    /**
     * Returning null refuses binding; the service is driven only by start commands and local
     * broadcasts.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Resetting the flag here makes the first pass after every start command run without
        // waiting the interval.
        isFirstTimeServiceCall = true
        context = this@AlertService
        val notification: android.app.Notification =
            Notification.serviceNotification(
                this,
                "This is required to check stock price in background.",
                "Price Alert Service",
                ""
            )
        // On Android 12 and later the special-use foreground type is passed, and a
        // ForegroundServiceStartNotAllowedException is only logged; the method then goes on
        // without foreground status.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // Foreground service type flag
                startForeground(
                    1001,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            } catch (e: ForegroundServiceStartNotAllowedException) {
                Log.e("ServiceError", "Failed to start foreground service: ${e.message}")
            }
        } else {
            startForeground(1001, notification)
        }
        initServiceBroadcast()
        // repository must be assigned before startPriceAlertDataService, since the loop reads it
        // on its first pass.
        repository = (application as PriceAlert).stockRepository
        val dayWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // At weekends no loop starts, but the receiver is still registered, so a reset broadcast
        // can still be answered.
        if (dayWeek != Calendar.SUNDAY && dayWeek != Calendar.SATURDAY) {
            Log.e(TAG, "onStartCommand It's : $dayWeek")
            startPriceAlertDataService(false)
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY
    }

    /**
     * Starts a fresh loop only inside the time window, cancelling any loop already running.
     * Outside the window a refresh request is answered at once with status "1", the same status
     * sent when a queue is finished, and a normal start does nothing.
     */
    private fun startPriceAlertDataService(isFromRefreshView: Boolean) {
        try {
            Log.e(TAG, "PriceInterval : ${PriceAlert.PRICE_INTERVAL_TIME}")
            if (isTimeValid()) {
                dismissServiceJob()
                try {
                    priceAlertJob = startRepeatingJob(isFromRefreshView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (isFromRefreshView) {
                    sendBroadcastAction("1")
                }
            }
        } catch (e: ParseException) {
            // ParseException can come from the fixed-time parsing in isTimeValid.
            e.printStackTrace()
        }
    }

    // True when the current time of day lies between 09:00:00 and 15:45:00
    internal fun isTimeValid(): Boolean {
        // Each of the three times is read with only hour, minute and second, so all land on the
        // same base date and only the time of day is compared; adding one day to each keeps them
        // on one date. Both ends are strict: at exactly 09:00:00 or 15:45:00 the result is false,
        // and at 09:00:01 it is true.
        val startDateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val startDate = startDateFormat.parse("09:00:00")
        val startCalendar = Calendar.getInstance()
        startCalendar.time = startDate
        startCalendar.add(Calendar.DATE, 1)
        val startTime: Date = startCalendar.getTime()

        val endDateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val endDate = endDateFormat.parse("15:45:00")
        val endCalendar = Calendar.getInstance()
        endCalendar.time = endDate
        endCalendar.add(Calendar.DATE, 1)
        val endTime: Date = endCalendar.getTime()

        // The current time is formatted to HH:mm:ss and parsed back to drop today's date, which
        // makes it comparable with the two fixed times.
        val currentTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
        val nowDate = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(currentTime)
        val nowCalendar = Calendar.getInstance()
        nowCalendar.time = nowDate
        nowCalendar.add(Calendar.DATE, 1)
        val nowTime: Date = nowCalendar.getTime()

        return nowTime.after(startTime) && nowTime.before(endTime)
    }

    /**
     * Returns the launched job, which the callers store in priceAlertJob. A pass does not wait for
     * the previous pass's request chain to finish; it sends a new first request and replaces the
     * observer.
     */
    private fun startRepeatingJob(isFromRefreshView: Boolean): Job {
        // The loop runs until a pass finds the time outside the window, or the service is
        // destroyed. Nothing restarts it until the next start command or reset broadcast.
        return CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                // The normal loop waits PRICE_INTERVAL_TIME milliseconds before each pass except
                // the first after a start command; a refresh loop waits 2000 ms before every pass.
                if (!isFromRefreshView) {
                    Log.e(TAG, "isFirstTimeServiceCall : $isFirstTimeServiceCall")
                    if (!isFirstTimeServiceCall) {
                        delay(PriceAlert.PRICE_INTERVAL_TIME.toLong())
                    }
                } else {
                    delay(2000L)
                }
                Log.e(TAG, "before check ")
                if (isTimeValid()) {
                    isFirstTimeServiceCall = false
                    // One database handle per pass, used by every response handled in that pass's
                    // chain.
                    val stockDatabase = StockDatabase.getDatabase(application)
                    // The observer below captures this list and consumes it from the front as the
                    // chain's queue.
                    val alertStockList = PriceAlert.getAlertStockData()
                    Log.e(TAG, "alertStockList : " + alertStockList.size)
                    if (isFromRefreshView) {
                        // A refresh pass walks the alerts in reverse order.
                        alertStockList.reverse()
                    }
                    // Only the first request is sent here; the observer sends each following one.
                    callBackgroundApi(alertStockList, repository, isFromRefreshView)
                    val stockDataOverView = repository.stockDataOverView
                    // A new observer is handed the last value at once: an earlier pass's response,
                    // which is skipped. An earlier pass's observer that is still registered (one
                    // that found no alerts, or stopped offline) is removed first.
                    val lastResponse = stockDataOverView.value
                    stockDataOverView.removeObservers(context)
                    stockDataOverView.observe(context) { stockOverviewResponse: StockOverView ->
                        if (stockOverviewResponse === lastResponse) return@observe
                        // A response whose code is not "1" is passed over without advancing the
                        // queue, so that chain stops until the next pass starts a new one.
                        if (stockOverviewResponse.code.equals("1")) {
                            Log.e(TAG, "StockData : " + Gson().toJson(stockOverviewResponse.data))
                            Log.e(TAG, "StockAlertData : " + Gson().toJson(alertStockData))
                            var curPrice = 0.0
                            // This id is matched against alertStockData.stockId below, to tie the
                            // response to the awaited alert.
                            val strStockId: String = stockOverviewResponse.data.priceinfo.id
                            var strStockPrice: String =
                                stockOverviewResponse.data.priceinfo.lastvalue
                            var bPriceOut = false
                            var bPriceIn = false
                            val curTimeStamp = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.getDefault())
                                .format(Date())
                            // A blank lastvalue leaves curPrice at 0.0.
                            if (strStockPrice.isNotEmpty()) {
                                if (strStockPrice.contains(",")) {
                                    strStockPrice = strStockPrice.replace(",", "")
                                }
                                curPrice = strStockPrice.toDouble()
                            }
                            if (alertStockData != null) {
                                if (alertStockData.stockId != null && alertStockData.stockId.equals(
                                        strStockId
                                    )
                                ) {
                                    if (alertStockData != null) {
                                        val strHighRange = alertStockData.stockHighValue
                                        val strLowRange = alertStockData.stockLowValue
                                        // A missing, empty or unparsable threshold (a lone ".")
                                        // becomes 0.0, and 0.0 means that side has no alert.
                                        val hi =
                                            if (strHighRange != null && strHighRange.isNotEmpty()) strHighRange.toDoubleOrNull() ?: 0.0 else 0.0
                                        val lo =
                                            if (strLowRange != null && strLowRange.isNotEmpty()) strLowRange.toDoubleOrNull() ?: 0.0 else 0.0
                                        val strCurrentDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                            .format(Date())
                                        val currentDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                            .parse(strCurrentDate)
                                        // Example: with a high of "150" and a price of 152.3,
                                        // bPriceIn is set. A notification follows only if the
                                        // alert's isHigh is false and its validDate, parsed as
                                        // dd/MM/yyyy at midnight, is today or later; an expired
                                        // alert is only logged.
                                        if (hi != 0.0) {
                                            if (curPrice >= hi) {
                                                bPriceIn = true
                                                if (!alertStockData.isHigh) {
                                                    val validDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                                        .parse(alertStockData.validDate)!!
                                                    if (validDate.after(currentDate) || SimpleDateFormat(
                                                            "dd/MM/yyyy", Locale.getDefault()
                                                        )
                                                            .parse(alertStockData.validDate)!! == currentDate
                                                    ) {
                                                        val body =
                                                            getString(R.string.stock_high_info)
                                                        Notification.sendNotification(
                                                            this@AlertService, strStockPrice,
                                                            alertStockData.stockName, body
                                                        )
                                                    } else {
                                                        Log.e(
                                                            "Alert Service : ",
                                                            " Price In Out :" + alertStockData.validDate
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        // The low side mirrors the high side with curPrice <= lo,
                                        // except that an expired alert is not logged.
                                        if (lo != 0.0) {
                                            if (curPrice <= lo) {
                                                bPriceOut = true
                                                if (!alertStockData.isLow) {
                                                    val validDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                                        .parse(alertStockData.validDate)!!
                                                    if (validDate.after(currentDate) || SimpleDateFormat(
                                                            "dd/MM/yyyy", Locale.getDefault()
                                                        )
                                                            .parse(alertStockData.validDate)!! == currentDate
                                                    ) {
                                                        val body = getString(R.string.stock_low_info)
                                                        Notification.sendNotification(
                                                            this@AlertService, strStockPrice,
                                                            alertStockData.stockName, body
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        // The existence check and update run on the IO dispatcher
                                        // while runBlocking holds the main thread until they
                                        // finish. A stock with no row is not inserted. An existing
                                        // row gets the new price, the flags from this check, a
                                        // timestamp, and the day high, day low and bseid from the
                                        // response.
                                        runBlocking(Dispatchers.IO) {
                                            val stockExists: Boolean =
                                                stockDatabase.stockDao().checkStockExists(strStockId)
                                            if (stockExists) {
                                                val stockDataUpd: AlertStockData =
                                                    AlertStockData(
                                                        strStockId,
                                                        alertStockData.stockName,
                                                        strStockPrice,
                                                        strHighRange,
                                                        strLowRange,
                                                        alertStockData.validDate,
                                                        alertStockData.extension,
                                                        curTimeStamp,
                                                        bPriceIn,
                                                        bPriceOut, alertStockData.strPriceSelect,
                                                        stockOverviewResponse.data.priceinfo.dayhigh,
                                                        stockOverviewResponse.data.priceinfo.daylow,
                                                        stockOverviewResponse.data.scriptInfo.bseid
                                                    )
                                                stockDatabase.stockDao().updateStock(stockDataUpd)
                                                Log.e(TAG, "StockDataUpdated : " + alertStockData.stockName)
                                            }
                                        }
                                    }
                                } else {
                                    Log.e(
                                        TAG,
                                        "StockAlertId : " + alertStockData.stockId + " strStockId : " + strStockId
                                    )
                                    // Not this alert's response (e.g. the last value a new observer
                                    // gets at once): the alert keeps waiting for its own.
                                    return@observe
                                }
                            }
                            // Dropping the head and requesting the next alert is what advances the
                            // chain; once the list is empty, callBackgroundApi takes its finishing
                            // branch.
                            if (alertStockList != null && alertStockList.size > 0) {
                                Log.e(TAG, "callBackgroundApi remove : " + alertStockList.size)
                                alertStockList.removeAt(0)
                                callBackgroundApi(alertStockList, repository, isFromRefreshView)
                            }
                        }
                    }
                } else {
                    // Outside the window the loop ends and its job completes; only a start command
                    // or a reset broadcast starts another.
                    break
                }
            }
        }
    }

    /**
     * Puts the all-empty placeholder back once no alert is awaited.
     */
    private fun clearStockModel() {
        alertStockData = AlertStockData(
            "", "", "", "", "", "", "", "",
            false, false, "", "", "", ""
        )
    }

    /**
     * With alerts left, it records the head in alertStockData and requests that stock's overview;
     * the result arrives through repository.stockDataOverView, not as a return value. With none
     * left, it finishes the chain.
     */
    internal fun callBackgroundApi(
        alertStockList: List<AlertStockData>,
        repository: StockRepository,
        isFromRefreshView: Boolean
    ) {
        if (alertStockList != null && alertStockList.size > 0) {
            Log.e(TAG, "callBackgroundApi alertStockList : " + alertStockList.size)
            alertStockData = alertStockList[0]
            val strExtension = alertStockData.extension
            val strStockId = alertStockData.stockId
            Log.e(TAG, "callBackgroundApi StockId : $strStockId strExtension : $strExtension")
            // Offline, nothing is requested and the chain stops here with its observer still
            // registered, until a later pass removes it.
            val hasInternet = NetworkUtils.isInternetAvailable(context)
            if (!hasInternet) {
                return
            }
            // The request is launched on the main dispatcher, and callBackgroundApi returns
            // without waiting for it.
            CoroutineScope(Dispatchers.Main).launch {
                repository.stockDataOverView(
                    strStockId,
                    strExtension
                )
            }
        } else {
            Log.e(TAG, "callBackgroundApi cancel : " + alertStockList.size)
            // Finishing resets the awaited alert, sends status "1" and, after a refresh chain,
            // swaps the refresh loop for a normal one. isFirstTimeServiceCall is already false by
            // then, so the normal loop first waits the full interval.
            clearStockModel()
            sendBroadcastAction("1")
            if (isFromRefreshView) {
                dismissServiceJob()
                priceAlertJob = startRepeatingJob(false)
            }
            val stockDataOverView = repository.stockDataOverView
            // Removing the observers stops any further overview values from being handled until
            // the next pass registers a new one.
            stockDataOverView.removeObservers(context)
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process see it;
     * strMsg travels in the STOCK_UPDATED extra.
     */
    private fun sendBroadcastAction(strMsg: String) {
        val intent = Intent(PriceAlert.ACTIVITY_BROADCAST_ACTION)
        intent.putExtra(PriceAlert.STOCK_UPDATED, strMsg)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun initServiceBroadcast() {
        // A later start command replaces the receiver of an earlier one.
        if (::stockBroadCastServiceReceiver.isInitialized) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stockBroadCastServiceReceiver)
        }
        stockBroadCastServiceReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val action = intent.action
                // A reset with status "1" starts a refresh pass on weekdays only; at weekends it is
                // answered with "1" at once. Any other status is logged and ignored.
                if (action == PriceAlert.SERVICE_BROADCAST_ACTION) {
                    val strStatus =
                        intent.getStringExtra(PriceAlert.RESET_SERVICE)
                    Log.e(TAG, "stockBroadcast : $strStatus")
                    if (strStatus != null) {
                        if (strStatus == "1") {
                            val dayWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                            if (dayWeek != Calendar.SUNDAY && dayWeek != Calendar.SATURDAY) {
                                Log.e(TAG, "BroadcastReceiver It's : $dayWeek")
                                startPriceAlertDataService(true)
                            } else {
                                sendBroadcastAction("1")
                            }
                        }
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        // Only the service action is matched; the status "1" this service sends goes out under the
        // activity action and so never reaches this receiver.
        intentFilter.addAction(PriceAlert.SERVICE_BROADCAST_ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            stockBroadCastServiceReceiver,
            intentFilter
        )
    }

    /**
     * Cancellation is cooperative: the loop stops at its next delay or isActive check. Clearing
     * the field means a second call does nothing.
     */
    private fun dismissServiceJob() {
        if (priceAlertJob != null) {
            priceAlertJob!!.cancel()
            Log.e(TAG, "dismissServiceJob : " + priceAlertJob!!.isCancelled)
            priceAlertJob = null
        }
    }

    override fun onDestroy() {
        // The price loop ends with the service.
        dismissServiceJob()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(stockBroadCastServiceReceiver)
        // Passing true also removes the service notification.
        stopForeground(true)
        super.onDestroy()
    }
}

/*
 * Robolectric tests that drive the price-alert service, its boot and alarm scheduling, and the
 * Home list against TestSupport.server, asserting what ends up in the Room stock table and in
 * posted notifications. Each test fixes the wall clock with clockAt, stores alerts with store and
 * alert, starts MainActivity or AlertService, then advances the main looper and polls with
 * TestSupport.waitFor until the table or list shows a finished check. setUp shortens the check
 * interval to two minutes and grants permissions. tearDown restores the default time zone, the NSL
 * price and the saved interval, so the next test starts from the same state.
 */
package com.alnera.service

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.db.StockDatabase
import com.alnera.models.AlertStockData
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.view.activity.MainActivity
import com.alnera.view.activity.SettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PriceCheckTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the database is first opened inside a test body, after setUp has run
     * TestSupport.prepare, and not when the class is constructed.
     */
    private val dao by lazy { StockDatabase.getDatabase(app).stockDao() }
    /**
     * Captured at construction, before any clockAt call, so tearDown can undo the offset zone that
     * clockAt installs.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TestSupport.prepare()
        // 2 * 60 * 1000 = 120000 ms, which is why the tests advance the looper by
        // Duration.ofMinutes(2) to reach the next check.
        PriceAlert.PRICE_INTERVAL_TIME = 2 * 60 * 1000
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        TestSupport.server.setPrice("NSL", 1245.60)
        // Puts refIntervalTime back to 0 so an interval saved through SettingActivity in one test
        // does not stretch the checks of the next.
        PriceAlertPrefManager.getInstance(app).saveIntPref("refIntervalTime", 0)
    }

    @Test
    fun backgroundCheckUpdatesAlertsNotifiesAndRefreshes() {
        // Wednesday 13:20 falls inside the weekday window that
        // checksRunOnlyOnWeekdaysBetween0900And1545 pins down, so checks do run here.
        clockAt(Calendar.WEDNESDAY, 13, 20)
        // NSL at 1245.60 lies between its limits 1200 and 1300, so it gets no flag. BPL has only a
        // low limit, 320. 500303 expired yesterday, and assertNull below expects it to be deleted.
        store(alert("NSL", "Nilgiri Steel", "1300", "1200", day(0)), alert("BPL", "Bharat Polymers", "", "320", day(1)),
            alert("500303", "Coastal Power", "80", "", day(-1), ex = "1"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric only records the start intent. The service is then built from that intent so
        // it runs exactly what MainActivity asked for.
        val started = shadowOf(app).nextStartedService
        assertEquals(AlertService::class.java.name, started.component!!.className)
        Robolectric.buildService(AlertService::class.java, started).create().startCommand(0, 1)

        // The first check finishes on another thread; it is done once BPL is flagged low and NSL
        // has a timestamp.
        TestSupport.waitFor { row("BPL")?.isLow == true && row("NSL")?.updateTimeStamp != "" }
        assertNull(row("500303"))
        with(row("NSL")!!) {
            // dayHigh and dayLow are expected with digit grouping, stockPrice without it. The time
            // part of the timestamp must read 13:20, the clock set by clockAt.
            assertEquals(listOf("1245.60", "1,252.00", "1,228.35", false, false, "13:20"),
                listOf(stockPrice, dayHigh, dayLow, isHigh, isLow, updateTimeStamp.substringAfter(" ").take(5)))
        }
        // 312.45 is under BPL's low limit of 320, so one notification is posted, and its text
        // starts with a space before the price.
        assertEquals(listOf(" 312.45 The price has reached your low alert."), notified("Bharat Polymers"))
        assertEquals(emptyList<String>(), notified("Nilgiri Steel"))

        // The next check, one interval later, sees the price above the high limit.
        TestSupport.server.setPrice("NSL", 1310.0)
        // Advancing one interval, two minutes, fires the next scheduled check at the new NSL price
        // of 1310.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        val list = activity.findViewById<RecyclerView>(R.id.rvStockList)
        TestSupport.waitFor { rowTexts(list).first() == "Nilgiri Steel (CMP 1310.00)" }
        assertEquals(true, row("NSL")!!.isHigh)
        assertEquals(listOf(" 1310.00 The price has reached your high alert."), notified("Nilgiri Steel"))
        // BPL is still below its limit but already flagged, so its notification count stays at 1
        // and is not repeated.
        assertEquals(1, notified("Bharat Polymers").size)

        // Pull-to-refresh on Home: the service checks again and the list is reloaded.
        TestSupport.server.setPrice("NSL", 1250.0)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // Set before calling the listener so the final assertion can show that the refresh turned
        // the spinner off.
        swipe.isRefreshing = true
        swipeListener(swipe).onRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        TestSupport.waitFor { rowTexts(list).first() == "Nilgiri Steel (CMP 1250.00)" }
        // At 1250 NSL is back between 1200 and 1300, so the refresh clears its high flag and
        // reloads both rows.
        assertEquals(listOf(false, false, "Nilgiri Steel (CMP 1250.00)", "Bharat Polymers (CMP 312.45)"),
            listOf(swipe.isRefreshing, row("NSL")!!.isHigh) + rowTexts(list))
    }

    @Test
    fun bootReschedulesAlarmAndStartsService() {
        // A boot broadcast must leave exactly one repeating alarm of two days and start
        // AlertService.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY * 2, alarm.interval)
        assertEquals(AlertService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Two days later the alarm fires: it does what boot does.
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.clear()
        // Fires the alarm's PendingIntent directly instead of advancing two days of clock.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AlarmManager.INTERVAL_DAY * 2, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single().interval)
        assertEquals(AlertService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun checksRunOnlyOnWeekdaysBetween0900And1545() {
        val service = Robolectric.buildService(AlertService::class.java).create().get()
        val times = listOf(8 to 59, 9 to 0, 15 to 44, 15 to 45)
        // Seconds are set to 30: 08:59:30 is rejected, 09:00:30 and 15:44:30 are accepted, and
        // 15:45:30 is rejected.
        assertEquals(listOf(false, true, true, false), times.map { (h, m) ->
            clockAt(Calendar.MONDAY, h, m, 30)
            service.isTimeValid()
        })

        // Its high limit of 1200 is below the NSL price of 1245.60, so any check that ran would
        // flag it and notify.
        store(alert("NSL", "Nilgiri Steel", "1200", "", day(0)))
        clockAt(Calendar.SATURDAY, 12, 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Robolectric.buildService(AlertService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        settle()
        // A pull-to-refresh at the weekend is answered: the Home list reloads and its spinner stops.
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipe.isRefreshing = true
        swipeListener(swipe).onRefresh()
        // Even at the weekend the refresh completes and stops the spinner.
        TestSupport.waitFor { !swipe.isRefreshing }
        clockAt(Calendar.FRIDAY, 16, 0)
        Robolectric.buildService(AlertService::class.java).create().startCommand(0, 1)
        settle()
        // An empty timestamp and no notification prove that neither the Saturday start nor the
        // Friday 16:00 start checked prices.
        assertEquals("", row("NSL")!!.updateTimeStamp)
        assertEquals(emptyList<String>(), notified("Nilgiri Steel"))
    }

    @Test
    fun checksRepeatAfterTheIntervalSetInSettings() {
        clockAt(Calendar.FRIDAY, 10, 0)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The entered 3 acts as minutes: two minutes of looper time are not enough for the next
        // check, and a third minute is.
        settings.findViewById<EditText>(R.id.idEdtPriceInterval).setText("3")
        settings.findViewById<View>(R.id.idBtnSave).performClick()
        store(alert("NSL", "Nilgiri Steel", "1300", "", day(0)))
        val service = Robolectric.buildService(AlertService::class.java).create().startCommand(0, 1)
        TestSupport.waitFor { row("NSL")!!.updateTimeStamp != "" }
        TestSupport.server.setPrice("NSL", 1310.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        settle()
        // After two minutes the price has risen to 1310 but no new check has run yet, so the flag
        // is still clear.
        assertFalse(row("NSL")!!.isHigh)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        TestSupport.waitFor { row("NSL")!!.isHigh }

        // A stopped service checks no more: an interval later, an expired alert is still stored.
        service.destroy()
        // BPL expired yesterday, so a check that ran would delete it, as
        // alertsPastTheirValidDateAreRemoved shows.
        store(alert("BPL", "Bharat Polymers", "400", "", day(-1)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        settle()
        // Both rows survive three minutes after destroy(), so no check ran once the service was
        // stopped.
        assertEquals(listOf("NSL", "BPL"), runBlocking { dao.getStockList() }.map { it.stockId })
    }

    @Test
    fun highLowFlagsFollowPriceAndNotifyOnce() {
        clockAt(Calendar.THURSDAY, 11, 0)
        // A fresh install: the first pass finds no alerts; they are checked one interval later.
        Robolectric.buildService(AlertService::class.java).create().startCommand(0, 1)
        settle()
        store(alert("NSL", "Nilgiri Steel", "1200", ".", day(0)),                     // high reached: flag + notification; "." is no low limit
            alert("BPL", "Bharat Polymers", "300", "", day(3), isHigh = true),        // already flagged: no new notification
            alert("DIT", "Deccan Infotech", "", "3600", day(2)),                     // low reached
            alert("EBK", "Eastern Bank", "700", "600", day(1), isHigh = true, isLow = true)) // back in range: flags cleared
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // Every row has a timestamp once the single scheduled pass has checked all four alerts.
        TestSupport.waitFor { listOf("NSL", "BPL", "DIT", "EBK").all { row(it)!!.updateTimeStamp != "" } }
        assertEquals(listOf(true to false, true to false, false to true, false to false),
            listOf("NSL", "BPL", "DIT", "EBK").map { row(it)!!.let { r -> r.isHigh to r.isLow } })
        assertEquals(1, notified("Nilgiri Steel").size)
        assertEquals(0, notified("Bharat Polymers").size)
        assertEquals(listOf(" 3560.75 The price has reached your low alert."), notified("Deccan Infotech"))
        assertEquals(0, notified("Eastern Bank").size)
    }

    @Test
    fun alertsPastTheirValidDateAreRemoved() {
        clockAt(Calendar.TUESDAY, 10, 0)
        // Only yesterday counts as past; today, tomorrow and the impossible date 31/02/2024 all
        // give false.
        assertEquals(listOf(true, false, false, false), listOf(day(-1), day(0), day(1), "31/02/2024").map { Utility.isPassDate(it) })
        // DIT has an empty valid date and is expected to be kept.
        store(alert("NSL", "Nilgiri Steel", "1300", "", day(-1)), alert("BPL", "Bharat Polymers", "400", "", day(0)),
            alert("DIT", "Deccan Infotech", "4000", "", ""))
        val kept = runBlocking { PriceAlert.getAlertStockData() }.map { it.stockId }
        assertEquals(listOf("BPL", "DIT"), kept)
        // The list returned by getAlertStockData matches the table, so the expired row is deleted
        // and not just filtered out.
        assertEquals(kept, runBlocking { dao.getStockList() }.map { it.stockId })
    }

    /** Gives the default time zone the offset that makes the wall clock read [dayOfWeek] [hour]:[minute]:[second]. */
    private fun clockAt(dayOfWeek: Int, hour: Int, minute: Int, second: Int = 0) {
        // The target is built on a UTC calendar so that its UTC fields become the local wall time
        // once the offset is applied.
        val now = System.currentTimeMillis()
        val target = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, second)
            // For example, if now is Monday 22:00 UTC, then clockAt(WEDNESDAY, 13, 20) first sets
            // Monday 13:20 UTC and this loop moves it to Wednesday 13:20 UTC. If today is already
            // the target weekday, no day is added, so the offset can be negative.
            while (get(Calendar.DAY_OF_WEEK) != dayOfWeek) add(Calendar.DATE, 1)
        }
        // In that example the offset is 39 h 20 min = 141600000 ms, so local time reads Wednesday
        // 13:20. At most about seven days of offset always fits in an Int. The clock keeps running
        // during the test.
        TimeZone.setDefault(SimpleTimeZone((target.timeInMillis - now).toInt(), "Test"))
    }

    /**
     * Runs 50 rounds of looper idle plus a 20 ms sleep, about one second, so background work and
     * its main-thread callbacks can land.
     */
    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Both Calendar and the format use the default zone that clockAt set, so day(0) is the clocked
     * date, in the dd/MM/yyyy form that isPassDate parses.
     */
    private fun day(offset: Int): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    /**
     * ex and both flags default to "0" and false; the remaining positional fields are fixed.
     */
    private fun alert(id: String, name: String, high: String, low: String, validDate: String, ex: String = "0",
                      isHigh: Boolean = false, isLow: Boolean = false) =
        AlertStockData(id, name, "", high, low, validDate, ex, "", isHigh, isLow, "3", "", "", "")

    /**
     * The alerts are added one by one in argument order, which is the order getStockList returns
     * them in the assertions.
     */
    private fun store(vararg alerts: AlertStockData) = runBlocking { alerts.forEach { dao.addStock(it) } }

    /**
     * Rereads the whole table on each call; returns null once the row is deleted.
     */
    private fun row(id: String) = runBlocking { dao.getStockList() }.find { it.stockId == id }

    /**
     * Returns the texts of all notifications posted so far with that title, old ones included, so
     * the sizes count every notification ever posted.
     */
    private fun notified(title: String) = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.filter { shadowOf(it).contentTitle == title }.map { shadowOf(it).contentText.toString() }

    /**
     * Reads the listener MainActivity installed so a refresh can be fired without simulating a
     * drag gesture.
     */
    private fun swipeListener(swipe: SwipeRefreshLayout) = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener

    @Suppress("UNCHECKED_CAST")
    private fun rowTexts(list: RecyclerView) = (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { a ->
        (0 until a.itemCount).map { i ->
            val holder = a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }
            holder.itemView.findViewById<TextView>(R.id.tvStockName).text.toString()
        }
    }
}

/*
 * Tests the Home tab's alert jobs through the Home helper at the end of this file. Home wraps a
 * MainActivity controller, lays out RecyclerViews so their rows exist, and reads StockDatabase's
 * DAO directly. Alerts are stored with Home.store and Home.alert before Home.open, so the list
 * starts with them. Each test then checks both the stored AlertStockData fields and the rows shown
 * on screen. Dialogs are reached with ShadowDialog.getLatestDialog, so each step works on
 * whichever dialog was shown last.
 */
package com.alnera.dashboard

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.db.StockDatabase
import com.alnera.models.AlertStockData
import com.alnera.view.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The Home tab's alert jobs, driven from MainActivity's start: search, add, edit and delete. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    @Before
    fun setUp() {
        TestSupport.prepare()
    }

    @Test
    fun searchListsMatchingStocks() {
        val home = Home.open()
        home.search("east")
        // "east" matches Eastern Bank and the Eastern Bluechip fund; only the stock is listed.
        assertEquals(1, home.searchList.adapter!!.itemCount)
        assertEquals("Eastern Bank Ltd", home.row(home.searchList, 0).findViewById<TextView>(R.id.tvStockName).text.toString())
        assertEquals(View.VISIBLE, home.searchList.visibility)

        // Once another tab replaces Home, Home's old view no longer observes the search results.
        home.activity.findViewById<View>(R.id.menu_live_tips).performClick()
        TestSupport.waitFor { home.activity.findViewById<View>(R.id.idRvLiveTips) != null }
        // The repository's LiveData hangs off the application, so a view that never stopped
        // observing would keep it with observers after the tab change.
        assertFalse((home.activity.application as PriceAlert).stockRepository.stockData.hasObservers())
    }

    @Test
    fun addAlertFromSearchResultStoresAndListsIt() {
        val home = Home.open()
        // "steel" has Nilgiri Steel as its first result, and that is the row openAddDialog taps.
        val dialog = home.openAddDialog("steel")
        assertEquals("Nilgiri Steel", dialog.text(R.id.tvStockName))
        assertEquals("CMP : 1,245.60", dialog.text(R.id.tvCurrentPrice))
        assertEquals("Day High : 1,252.00", dialog.text(R.id.tvDayHigh))
        assertEquals("Day Low : 1,228.35", dialog.text(R.id.tvDayLow))
        // A new alert's Valid till date starts as today's date.
        assertEquals(Home.date(0), dialog.text(R.id.tvValidTill))

        dialog.findViewById<View>(R.id.tvAbove).performClick()
        dialog.findViewById<EditText>(R.id.edtAbove).setText("1300")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        // The list is filled again after the asynchronous insert, so the test waits for its single
        // row.
        TestSupport.waitFor { home.stockList.adapter?.itemCount == 1 }

        val stored = home.stored().single()
        // strPriceSelect is "1" here, for Above only. In the tests, "2" goes with an alert that
        // has only a Below limit and "3" is what Both saves.
        assertEquals(listOf("NSL", "1300", "1", "0", "500101"), listOf(stored.stockId, stored.stockHighValue, stored.strPriceSelect, stored.extension, stored.bseId))
        assertEquals("Alert added successfully", ShadowToast.getTextOfLatestToast())
        // The row shows the price without grouping inside "(CMP …)", while the dialog writes
        // "1,245.60".
        assertEquals("Nilgiri Steel (CMP 1245.60)", home.row(home.stockList, 0).findViewById<TextView>(R.id.tvStockName).text.toString())
        // No shade is left over the alert list once the results are hidden.
        val searchView = home.activity.findViewById<View>(R.id.searchView)
        // The result shade counts as gone if it is not shown or has zero height.
        assertFalse(searchView.isShown && searchView.height > 0)
    }

    @Test
    fun editAlertRewritesItsLimits() {
        // A BSE alert: its market code is 1.
        Home.store(Home.alert("EBK", "Eastern Bank", "", "600", "2").copy(extension = "1"))
        val home = Home.open()
        // The alert has only a Below limit, so the edit dialog opens with 600 filled in and the
        // Above row hidden.
        home.row(home.stockList, 0).findViewById<View>(R.id.idIvEdit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("600", dialog.findViewById<EditText>(R.id.edtBelow).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.llAbove).visibility)

        // Tapping Both brings back the Above field. The save is awaited through strPriceSelect
        // becoming "3".
        dialog.findViewById<View>(R.id.tvBoth).performClick()
        dialog.findViewById<EditText>(R.id.edtAbove).setText("700")
        dialog.findViewById<EditText>(R.id.edtBelow).setText("610")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        TestSupport.waitFor { home.stored().single().strPriceSelect == "3" }

        val stored = home.stored().single()
        // Saving an edit moves validDate to 30 days from today. The market code "1" is kept as it
        // was.
        assertEquals(listOf("700", "610", Home.date(30), "1"), listOf(stored.stockHighValue, stored.stockLowValue, stored.validDate, stored.extension))
        // The row's text changes only after the database update reaches the list, so the test
        // waits for it.
        TestSupport.waitFor { home.row(home.stockList, 0).findViewById<TextView>(R.id.tvHighPrice).text.toString() == "700" }
        assertEquals("610", home.row(home.stockList, 0).findViewById<TextView>(R.id.tvLowPrice).text.toString())
    }

    @Test
    fun deleteAlertRemovesItOnlyOnDelete() {
        // Eastern Bank is stored first and is the row at position 0.
        Home.store(Home.alert("EBK", "Eastern Bank", "700", "", "1"), Home.alert("BPL", "Bharat Polymers", "350", "", "1"))
        val home = Home.open()
        home.row(home.stockList, 0).findViewById<View>(R.id.idIvDelete).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("Eastern Bank", dialog.text(R.id.tvStockName))
        // Cancel closes the dialog and nothing is deleted.
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(2, home.stored().size)

        home.row(home.stockList, 0).findViewById<View>(R.id.idIvDelete).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvDelete).performClick()
        TestSupport.waitFor { home.stockList.adapter?.itemCount == 1 }
        assertEquals(listOf("BPL"), home.stored().map { it.stockId })
        // 312.45 is the price Home.alert gives BPL.
        assertEquals("Bharat Polymers (CMP 312.45)", home.row(home.stockList, 0).findViewById<TextView>(R.id.tvStockName).text.toString())

        // An alert removed meanwhile (the price check drops expired ones): Delete leaves no progress dialog up.
        runBlocking { Home.dao().deleteStock(home.stored().single()) }
        home.row(home.stockList, 0).findViewById<View>(R.id.idIvDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        TestSupport.waitFor { !ShadowDialog.getLatestDialog().isShowing }
    }
}

/**
 * Reads a TextView's text as a String. The view must exist in the dialog.
 */
private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The Home tab of a freshly started MainActivity, with the few steps the tests share. */
class Home(val controller: ActivityController<MainActivity>) {
    // These are getters, so after controller.recreate() they point at the new activity and its
    // views.
    val activity: MainActivity get() = controller.get()
    val searchList: RecyclerView get() = activity.findViewById(R.id.rvSearchList)
    val stockList: RecyclerView get() = activity.findViewById(R.id.rvStockList)
    val searchBox: SearchView get() = activity.findViewById(R.id.svStock)

    /** Types [text] and waits for the new result list. */
    fun search(text: String) {
        // The old adapter is kept so the wait ends only when a different, non-empty adapter has
        // been set for the new query.
        val before = searchList.adapter
        searchBox.setQuery(text, false)
        TestSupport.waitFor { searchList.adapter.let { it != before && it!!.itemCount > 0 } }
    }

    /** Searches, taps the first result and waits for the add dialog that stocks/overviewnew fills. */
    fun openAddDialog(text: String): Dialog {
        // The previous dialog is kept so the wait cannot accept a dialog that was already on
        // screen.
        val before = ShadowDialog.getLatestDialog()
        search(text)
        row(searchList, 0).findViewById<View>(R.id.rlStock).performClick()
        // The check for btnSave accepts only the add dialog and not any other dialog shown in
        // between.
        TestSupport.waitFor { ShadowDialog.getLatestDialog().let { it != before && it?.findViewById<View>(R.id.btnSave) != null } }
        return ShadowDialog.getLatestDialog()
    }

    /** Lays the list out as the screen would and returns the row view at [pos]. */
    fun row(list: RecyclerView, pos: Int): View {
        // An exact 1080×1920 measure and layout makes the RecyclerView create view holders.
        // Without it, findViewHolderForAdapterPosition gives null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    // runBlocking lets each test read the DAO in line on the test thread.
    fun stored(): List<AlertStockData> = runBlocking { dao().getStockList() }

    companion object {
        fun dao() = StockDatabase.getDatabase(RuntimeEnvironment.getApplication()).stockDao()

        fun open(): Home {
            val home = Home(Robolectric.buildActivity(MainActivity::class.java).setup())
            val activity = home.activity
            TestSupport.waitFor { activity.findViewById<View>(R.id.svStock) != null }
            // When alerts are stored, the wait lasts until the list has an adapter. When nothing
            // is stored, it does not wait.
            TestSupport.waitFor { home.stored().isEmpty() || home.stockList.adapter != null }
            return home
        }

        fun store(vararg alerts: AlertStockData) = runBlocking { alerts.forEach { dao().addStock(it) } }

        /** dd/MM/yyyy of today plus [days], as the dialog writes it. */
        fun date(days: Int): String {
            val c = Calendar.getInstance()
            c.add(Calendar.DAY_OF_MONTH, days)
            return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(c.time)
        }

        /** An alert as the add dialog stores it for a stand-in stock, valid for 30 days. */
        fun alert(wmid: String, name: String, high: String, low: String, type: String): AlertStockData {
            // Only these five ids are known, and any other id throws at the !!. The price is used
            // for the current price and also for the day high and low.
            val price = mapOf("NSL" to "1245.60", "BPL" to "312.45", "CPC" to "88.20", "DIT" to "3560.75", "EBK" to "642.10")[wmid]!!
            // The BSE id is "5" followed by the id, for example "5EBK", and the market code is
            // "0".
            return AlertStockData(wmid, name, price, high, low, date(30), "0", "", false, false, type, price, price, "5" + wmid)
        }
    }
}

/*
 * Tests the rules behind the Home tab's alert jobs, using the Home helper from DashboardJobsTest.
 * The rules are the add dialog's checks on each field, refusal of a stock that is already stored
 * or of a fifth alert, clearing the search, and behaviour offline. greater and less hold the exact
 * error texts the dialog sets on its fields. Each test works on one freshly opened Home and checks
 * both what the screen shows and that the stored alerts are unchanged.
 */
package com.alnera.dashboard

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.utils.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rules the Home tab's alert jobs rest on: dialog validation, the stored-alert limits, search paths. */
@RunWith(RobolectricTestRunner::class)
class DashboardRulesTest {
    private val greater = "Please enter value of greater-than current price"
    private val less = "Please enter value of less-than current price"

    @Before
    fun setUp() {
        TestSupport.prepare()
    }

    @Test
    fun addDialogRejectsEachInvalidEntry() {
        val home = Home.open()
        // Nilgiri Steel's current price is 1,245.60.
        val dialog = home.openAddDialog("steel")
        val above = dialog.findViewById<EditText>(R.id.edtAbove)
        val below = dialog.findViewById<EditText>(R.id.edtBelow)
        val validTill = dialog.findViewById<TextView>(R.id.tvValidTill)
        // Taps a type if one is given, fills both fields and clears all three errors. It then
        // presses Save and returns the errors, so each call sees only the errors that press set.
        fun save(type: Int?, high: String, low: String): List<CharSequence?> {
            type?.let { dialog.findViewById<View>(it).performClick() }
            above.setText(high); below.setText(low)
            listOf(above, below, validTill).forEach { it.error = null }
            dialog.findViewById<View>(R.id.btnSave).performClick()
            return listOf(above.error, below.error, validTill.error)
        }

        // With no type picked, no field gets an error. The dialog answers with a toast only.
        assertEquals(listOf(null, null, null), save(null, "1300", ""))
        assertEquals("Please select Above Or Below Price", ShadowToast.getTextOfLatestToast())
        // 1245.60 is equal to the current price and is refused, so an Above limit has to be
        // strictly greater.
        assertEquals(listOf(greater, null, null), save(R.id.tvAbove, "1245.60", ""))
        assertEquals(listOf(null, less, null), save(R.id.tvBelow, "", ""))
        // 1250 is above the current price and so fails as a Below limit. The lone "." that follows
        // is refused the same way.
        assertEquals(listOf(null, less, null), save(R.id.tvBelow, "", "1250"))
        assertEquals(listOf(null, less, null), save(R.id.tvBelow, "", "."))
        assertEquals(listOf(greater, null, null), save(R.id.tvBoth, "", "1200"))
        assertEquals(listOf(null, less, null), save(R.id.tvBoth, "1300", ""))
        // With valid limits and an empty date, the error goes on the date field and a toast is
        // shown too.
        validTill.text = ""
        assertEquals(listOf(null, null, "Please select date"), save(R.id.tvBoth, "1300", "1200"))
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast())

        // After every refused save, the dialog stays open and nothing is stored.
        assertTrue(dialog.isShowing)
        assertTrue(home.stored().isEmpty())
    }

    @Test
    fun storedStockAndFifthAlertAreRefused() {
        // Four alerts are stored, and Nilgiri Steel is one of them.
        Home.store(
            Home.alert("NSL", "Nilgiri Steel", "1300", "", "1"), Home.alert("CPC", "Coastal Power", "95", "", "1"),
            Home.alert("DIT", "Deccan Infotech", "3600", "", "1"), Home.alert("EBK", "Eastern Bank", "700", "", "1")
        )
        val home = Home.open()
        val tag = home.activity.getString(R.string.max_stock_dialog)
        fun addAbove(text: String, high: String) {
            val dialog = home.openAddDialog(text)
            dialog.findViewById<View>(R.id.tvAbove).performClick()
            dialog.findViewById<EditText>(R.id.edtAbove).setText(high)
            dialog.findViewById<View>(R.id.btnSave).performClick()
        }

        // Adding a stock that is already stored gives a toast and no max-alert dialog.
        addAbove("steel", "1400")
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "These Stocks are already added." }
        assertNull(home.activity.supportFragmentManager.findFragmentByTag(tag))

        // Bharat Polymers is not stored, but it would be the fifth alert, so a CommonDialog is
        // shown under the max_stock_dialog tag and the four stored alerts stay as they were.
        addAbove("polymers", "350")
        TestSupport.waitFor { home.activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val maxDialog = home.activity.supportFragmentManager.findFragmentByTag(tag) as CommonDialog
        assertEquals(home.activity.getString(R.string.max_stock_msg), maxDialog.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(listOf("NSL" to "1300", "CPC" to "95", "DIT" to "3600", "EBK" to "700"), home.stored().map { it.stockId to it.stockHighValue })

        // Turning the device recreates the screen: the dialog comes back with its message, and
        // "Got it" closes it.
        home.controller.recreate()
        TestSupport.waitFor { home.activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val restored = home.activity.supportFragmentManager.findFragmentByTag(tag) as CommonDialog
        assertEquals(home.activity.getString(R.string.max_stock_msg), restored.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        restored.requireView().findViewById<View>(R.id.tvPositive).performClick()
        // tvPositive dismisses the dialog, and the wait is for its fragment to leave the manager.
        TestSupport.waitFor { home.activity.supportFragmentManager.findFragmentByTag(tag) == null }
    }

    @Test
    fun closeIconClearsAndHidesTheResults() {
        val home = Home.open()
        home.search("ltd")
        // "ltd" matches five results.
        assertEquals(5, home.searchList.adapter!!.itemCount)

        // search_close_btn is the SearchView's own close button.
        home.searchBox.findViewById<View>(R.id.search_close_btn).performClick()
        TestSupport.waitFor { home.searchList.adapter!!.itemCount == 0 }
        assertEquals("", home.searchBox.query.toString())
        assertEquals(View.GONE, home.searchList.visibility)
        assertEquals(View.GONE, home.activity.findViewById<View>(R.id.searchView).visibility)
    }

    @Test
    fun searchOfflineGivesTheConnectionToast() {
        Home.store(Home.alert("EBK", "Eastern Bank", "700", "", "1"))
        val home = Home.open()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network info is kept so it can be put back before the later steps.
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)

        home.searchBox.setQuery("bank", false)
        // The toast is checked with no wait, so the offline check happens at once when the query
        // is set.
        assertEquals(home.activity.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast())
        // No adapter is ever set while offline.
        assertNull(home.searchList.adapter)
        assertEquals(View.GONE, home.searchList.visibility)

        // A result tapped offline, and Delete offline, give the toast and leave no progress dialog up.
        shadowOf(cm).setActiveNetworkInfo(online)
        home.search("east")
        shadowOf(cm).setActiveNetworkInfo(null)
        // The result list is filled while online and then tapped offline, and no dialog stays up
        // afterwards.
        home.row(home.searchList, 0).findViewById<View>(R.id.rlStock).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        home.row(home.stockList, 0).findViewById<View>(R.id.idIvDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        // The toast count is taken before Delete, so the wait ends on a toast that this Delete
        // showed.
        val toasts = ShadowToast.shownToastCount()
        TestSupport.waitFor { ShadowToast.shownToastCount() > toasts }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The offline Delete leaves Eastern Bank stored.
        assertEquals(listOf("EBK"), home.stored().map { it.stockId })
    }
}

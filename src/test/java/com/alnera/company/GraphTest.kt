/*
 * Tests GraphActivity, opened with the same extras the company page's graph icon sends. They cover
 * the line drawn for each duration picked in the spinner, the days value each spinner position
 * requests, how points are sorted and filtered, and what happens when the fetch fails or the
 * device is offline. openGraph builds the screen and line reads the chart's first data set as (x,
 * y) pairs, so the checks compare plain lists. setUp turns on Robolectric's real spinner selection
 * and tearDown clears it. One test switches it off partway through to check a selection reported
 * with no row view.
 */
package com.alnera.company

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Spinner
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.api.ApiClient
import com.alnera.models.GraphResModel
import com.alnera.utils.Utility
import com.alnera.view.activity.GraphActivity
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class GraphTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.prepare()
        // Choose as a phone does: the spinner lays out and reports the chosen row's view (Robolectric's
        // default reports a null view, which the app's listener does not take).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun tearDown() {
        // System properties last for the whole JVM, so this keeps the setting from reaching other
        // test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /** GraphActivity built from the Intent the company page's graph icon sends. */
    private fun openGraph(): GraphActivity = Robolectric.buildActivity(
        GraphActivity::class.java,
        Intent(app, GraphActivity::class.java).putExtra("stockId", "1001").putExtra("stockName", "Nilgiri Steel Ltd")
    ).setup().get()

    /** The drawn line's points as (x, y) pairs, or null while nothing is drawn. */
    private fun line(chart: LineChart): List<Pair<Float, Float>>? =
        chart.data?.dataSets?.first()?.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).let { e -> e.x to e.y } } }

    @Test
    fun graphDrawsThePricesOfTheChosenDuration() {
        val graph = openGraph()
        val chart = graph.findViewById<LineChart>(R.id.lineChart)
        val spinner = graph.findViewById<Spinner>(R.id.spnSector)
        // Spinner positions 0 and 1 map to 5 and 30 days.
        for ((position, days) in listOf(0 to 5, 1 to 30)) {
            spinner.setSelection(position)
            // The test fetches the same chart URL from the test server, so the expected points
            // come from the response rather than from values written into the test.
            val sent = Gson().fromJson(URL("${ApiClient.SERVER_URL}/api/company/1001/chart?q=Price&days=$days").readText(), GraphResModel::class.java)
            // Zero prices are dropped and dates go through the app's own Utility.getMilliFromDate.
            // This list is not sorted, so the comparison assumes the server sends its values in
            // date order.
            val expected = sent.datasets[0].values!!.filter { it[1].toFloat() != 0f }.map { Utility.getMilliFromDate(it[0]) to it[1].toFloat() }
            // The chart is redrawn after an asynchronous fetch, so the test waits for the exact
            // point list.
            TestSupport.waitFor { line(chart) == expected }
        }
    }

    @Test
    fun durationsAskTheirDaysAndPointsAreDateSortedWithoutZeros() {
        val asked = CopyOnWriteArrayList<String>()
        // A local server on a free port records every query it receives and always answers with
        // the same four points.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/company/1001/chart") { ex ->
            asked.add(ex.requestURI.query)
            // The dates arrive as 05, 01, 04 and 02. The 04 point is 0.00 and is dropped, and the
            // rest sort to 01, 02 and 05 with 99.0, 100.25 and 101.5.
            val body = """{"datasets":[{"values":[["2024-03-05","101.5"],["2024-03-01","99.0"],["2024-03-04","0.00"],["2024-03-02","100.25"]]}]}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        val address = System.getProperty("alnera.server")
        System.setProperty("alnera.server", "http://127.0.0.1:${server.address.port}")
        try {
            val graph = openGraph()
            val chart = graph.findViewById<LineChart>(R.id.lineChart)
            // Opening the screen sends the first request, for 5 days, which is why after picking
            // position p the log holds p + 1 queries.
            TestSupport.waitFor { line(chart) != null }
            val dates = listOf("2024-03-01", "2024-03-02", "2024-03-05").map { Utility.getMilliFromDate(it) }
            assertEquals(dates.zip(listOf(99.0f, 100.25f, 101.5f)), line(chart))

            val spinner = graph.findViewById<Spinner>(R.id.spnSector)
            for (position in 1..6) {
                spinner.setSelection(position)
                TestSupport.waitFor { asked.size == position + 1 }
            }
            // Positions 0 to 6 request 5, 30, 90, 180, 365, 1825 and 1825 days, so the last two
            // positions ask for the same span.
            assertEquals(listOf(5, 30, 90, 180, 365, 1825, 1825).map { "q=Price&days=$it" }, asked)

            // A choice reported with no row view (as after a state restore) still asks for its days.
            System.clearProperty("robolectric.useRealSpinnerSelection")
            spinner.setSelection(0)
            // asked[7] is the eighth request, the one sent by this selection.
            TestSupport.waitFor { asked.size >= 8 }
            assertEquals("q=Price&days=5", asked[7])
        } finally {
            System.setProperty("alnera.server", address)
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun failedFetchLeavesTheChartEmpty() {
        val address = System.getProperty("alnera.server")
        // Nothing listens at the address, so the fetch fails.
        System.setProperty("alnera.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        try {
            // A var declared outside the block, so the chart set inside crashesOf can still be
            // checked after it returns.
            var chart: LineChart? = null
            assertEquals(emptyList<Throwable>(), TestSupport.crashesOf {
                chart = openGraph().findViewById(R.id.lineChart)
                Thread.sleep(500)
                shadowOf(android.os.Looper.getMainLooper()).idle()
            })
            // A failed fetch leaves the chart with no data at all rather than an empty data set.
            assertNull(chart!!.data)
        } finally {
            System.setProperty("alnera.server", address)
        }
    }

    @Test
    fun offlineGraphAsksToCheckTheConnection() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Both the capabilities and the old NetworkInfo are cleared, so the app sees no connection
        // whichever API it checks.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        shadowOf(cm).setActiveNetworkInfo(null)
        val chart = openGraph().findViewById<LineChart>(R.id.lineChart)
        // The toast appears after the screen starts, so the test waits for it before comparing its
        // text.
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast())
        assertNull(chart.data)
    }
}

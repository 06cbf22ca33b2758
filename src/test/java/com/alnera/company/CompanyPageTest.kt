/*
 * Tests the company page reached two ways: from a stored alert, which opens WebViewDetailActivity,
 * and from a live tip, which opens LiveTipsWebDetailActivity. For each, they check the loaded URL,
 * the header, the stock id the page resolves, tab switching between the page's WebViews and the
 * ratio fields filled through the "HtmlViewer" JavaScript bridge. Robolectric runs no page script,
 * so the tests call onPageFinished themselves. They also feed the bridge the top-ratios text that
 * Jsoup reads from the same URL on the test server. A third test points the app's server property
 * at a closed port and expects opening the page to raise no crash.
 */
package com.alnera.company

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.api.ApiClient
import com.alnera.db.StockDatabase
import com.alnera.models.AlertStockData
import com.alnera.view.activity.GraphActivity
import com.alnera.view.activity.LiveTipsWebDetailActivity
import com.alnera.view.activity.MainActivity
import com.alnera.view.activity.WebViewDetailActivity
import kotlinx.coroutines.runBlocking
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class CompanyPageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.prepare()
    }

    /** The top-ratios block as a browser's innerText gives it: each name and value on its own line. */
    private fun topRatiosText(url: String): String =
        Jsoup.connect(url).get().getElementById("top-ratios")!!.select("div").joinToString("\n") { it.text() }

    /** The first list row holding [id], once the list has laid it out. */
    private fun tapRow(list: RecyclerView, id: Int) {
        // Only row 0 is ever tapped. The wait covers the list's adapter and layout arriving after
        // the screen starts.
        TestSupport.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id).performClick()
    }

    @Test
    fun fundamentalsOfAnAlertShowTheCompanyPage() {
        runBlocking {
            // An alert with only an Above limit (1300, type "1"). Its last field, 500101, is the
            // id that the company page URL is built from.
            StockDatabase.getDatabase(app).stockDao().addStock(
                AlertStockData("NSL", "Nilgiri Steel Ltd", "1245.6", "1300", "", "31/12/2099", "0", "",
                    false, false, "1", "1252.0", "1228.35", "500101")
            )
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val alerts = main.findViewById<RecyclerView>(R.id.rvStockList)
        tapRow(alerts, R.id.tvFundamentals)
        // An alert with only an Above limit shows the link too.
        assertEquals(View.VISIBLE, alerts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvFundamentals).visibility)

        // The page is built from the Intent that MainActivity started when the Fundamentals link
        // was tapped.
        val page = Robolectric.buildActivity(WebViewDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val b = page.binding
        val web = shadowOf(b.idWebQuarters)
        val url = "${ApiClient.SERVER_URL}/company/500101/"
        assertEquals(url, web.lastLoadedUrl)
        assertEquals("Nilgiri Steel Ltd", b.header.tvCName.text.toString())
        // The page resolves the id 1001 asynchronously from the company id 500101 and shows the
        // graph icon once it has it, so both are awaited together.
        TestSupport.waitFor { page.stockId == "1001" && b.header.ivIcon.visibility == View.VISIBLE }

        // Calling onPageFinished by hand is what makes the tab layout appear, because Robolectric
        // loads no real page.
        web.webViewClient.onPageFinished(b.idWebQuarters, url)
        assertEquals(View.VISIBLE, b.tabLayout.visibility)
        // Each tab shows one WebView and hides the others. Tab 2 is the balance sheet and tab 0 is
        // the quarters view.
        b.tabLayout.getTabAt(2)!!.view.performClick()
        assertEquals(View.VISIBLE, b.idWebBalanceSheet.visibility)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(b.idWebQuarters, b.idWebProfitLoss, b.idWebPros).map { it.visibility })
        b.tabLayout.getTabAt(0)!!.view.performClick()
        assertEquals(View.VISIBLE, b.idWebQuarters.visibility)
        assertEquals(View.GONE, b.idWebBalanceSheet.visibility)

        // The object the page registered as "HtmlViewer". Calling showCompanyDetails directly does
        // the job the page's script would do in a browser.
        val bridge = web.getJavascriptInterface("HtmlViewer") as WebViewDetailActivity.MyJavaScriptInterface
        bridge.showCompanyDetails(topRatiosText(url))
        TestSupport.waitFor { b.idLLStockCompanyData.visibility == View.VISIBLE && b.idTvFaceValue.text.isNotEmpty() }
        // These assertions pin the exact formatting, including the space after the 52-week high
        // and the two spaces before the 52-week low.
        assertEquals("₹ 12,480 Cr.", b.idTvMarketCap.text.toString())
        assertEquals("₹ 1,245.60", b.idTvCurrentPrice.text.toString())
        assertEquals("18.4", b.idTvStockPe.text.toString())
        assertEquals("₹ 412", b.idTvBookValue.text.toString())
        assertEquals("1.20 %", b.idTvDivededYield.text.toString())
        assertEquals("₹ 10", b.idTvFaceValue.text.toString())
        assertEquals("₹ 1,410.00 ", b.idTvWeekHigh.text.toString())
        assertEquals("₹  905.50", b.idTvWeekLow.text.toString())

        // The graph icon starts GraphActivity with the resolved id 1001, not 500101, along with
        // the company name.
        b.header.ivIcon.performClick()
        val graph = shadowOf(page).nextStartedActivity
        assertEquals(GraphActivity::class.java.name, graph.component!!.className)
        assertEquals("1001", graph.getStringExtra("stockId"))
        assertEquals("Nilgiri Steel Ltd", graph.getStringExtra("stockName"))
    }

    @Test
    fun companyPageThatCannotBeFetchedLeavesTheAppRunning() {
        // The property is saved here and restored in finally, so later tests reach the working
        // test server again.
        val address = System.getProperty("alnera.server")
        // Nothing listens at the address, so the company id cannot be read.
        System.setProperty("alnera.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        try {
            // The test passes only if TestSupport.crashesOf gives back an empty list for
            // everything done in the block.
            assertEquals(emptyList<Throwable>(), TestSupport.crashesOf {
                Robolectric.buildActivity(WebViewDetailActivity::class.java, Intent(app, WebViewDetailActivity::class.java)
                    .putExtra("stockId", "500101").putExtra("stockName", "Nilgiri Steel Ltd")).setup()
                // The pause lets the failing background fetch finish, and idle then runs whatever
                // it posted to the main looper.
                Thread.sleep(500)
                shadowOf(android.os.Looper.getMainLooper()).idle()
            })
        } finally {
            System.setProperty("alnera.server", address)
        }
    }

    @Test
    fun liveTipShowsTheCompanyPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_live_tips).performClick()
        TestSupport.waitFor { main.findViewById<RecyclerView>(R.id.idRvLiveTips) != null }
        // A live-tip row is tapped on its card rather than on a Fundamentals link.
        tapRow(main.findViewById(R.id.idRvLiveTips), R.id.cvStocks)

        val page = Robolectric.buildActivity(LiveTipsWebDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val b = page.binding
        val web = shadowOf(b.idWebQuarters)
        // Here the URL carries the live tip's symbol, NILSTEEL, instead of a numeric company id,
        // yet the page still resolves the id 1001.
        val url = "${ApiClient.SERVER_URL}/company/NILSTEEL/"
        assertEquals(url, web.lastLoadedUrl)
        assertEquals("Nilgiri Steel Ltd", b.header.tvCName.text.toString())
        TestSupport.waitFor { page.stockId == "1001" && b.header.ivIcon.visibility == View.VISIBLE }

        web.webViewClient.onPageFinished(b.idWebQuarters, url)
        // Tab 4 brings up the cons WebView and hides the quarters one.
        b.tabLayout.getTabAt(4)!!.view.performClick()
        assertEquals(View.VISIBLE, b.idWebCons.visibility)
        assertEquals(View.GONE, b.idWebQuarters.visibility)

        val bridge = web.getJavascriptInterface("HtmlViewer") as LiveTipsWebDetailActivity.MyJavaScriptInterface
        bridge.showCompanyDetails(topRatiosText(url))
        TestSupport.waitFor { b.idLLStockCompanyData.visibility == View.VISIBLE && b.idTvFaceValue.text.isNotEmpty() }
        assertEquals("₹ 12,480 Cr.", b.idTvMarketCap.text.toString())
        assertEquals("18.4", b.idTvStockPe.text.toString())
        assertEquals("₹  905.50", b.idTvWeekLow.text.toString())
    }
}

package com.alnera.tips

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.adapter.LiveTipsAdapter
import com.alnera.models.DataModel
import com.alnera.models.LiveTipsModel
import com.alnera.view.activity.LiveTipsWebDetailActivity
import com.alnera.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveTipsTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.prepare()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun openTab(id: Int, shownView: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.waitFor { activity.findViewById<View>(shownView) != null }
    }

    private fun list(): RecyclerView = activity.findViewById(R.id.idRvLiveTips)

    /** The row the list shows at [position], bound by its adapter: "ad", "footer" or the tip's view. */
    private fun row(position: Int): View {
        val adapter = list().adapter!!
        val holder = adapter.onCreateViewHolder(list(), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    private fun rowKind(position: Int): String {
        val view = row(position)
        return when {
            view.findViewById<View>(R.id.loadMoreProgress) != null -> "footer"
            view.findViewById<TextView>(R.id.tvStockName) == null -> "ad"
            else -> view.findViewById<TextView>(R.id.tvStockName).text.toString()
        }
    }

    private fun rows(): List<String> = (0 until list().adapter!!.itemCount).map { rowKind(it) }

    /** Flings the list to its end and scrolls on a little while the next page loads, as a user does. */
    private fun scrollToEnd(expectedCount: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list().scrollBy(0, 100000)
        list().scrollBy(0, -10)
        list().scrollBy(0, 10)
        TestSupport.waitFor { list().adapter!!.itemCount == expectedCount }
        settle()
    }

    /** Lets replies that may still come in arrive. */
    private fun settle() = repeat(15) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun liveTipsTabListsTipsPageByPageAndOpensTheTappedTip() {
        openTab(R.id.menu_live_tips, R.id.idRvLiveTips)
        TestSupport.waitFor { list().adapter!!.itemCount > 0 }
        // Page 1: the WhatsApp entry is left out, the footer closes the page, an ad row follows 5 rows.
        assertEquals(listOf("Nilgiri Steel Ltd", "Bharat Polymers Ltd", "Deccan Infotech Ltd", "Coastal Power Corporation Ltd", "footer", "ad"), rows())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val buy = row(0)
        assertEquals("Buy at", buy.findViewById<TextView>(R.id.idTvBuyOrSell).text.toString())
        assertEquals(activity.getColor(R.color.green), buy.findViewById<ImageView>(R.id.ivType).imageTintList!!.defaultColor)
        val sell = row(1)
        assertEquals("Sell at", sell.findViewById<TextView>(R.id.idTvBuyOrSell).text.toString())
        assertEquals(activity.getColor(R.color.red), sell.findViewById<ImageView>(R.id.ivType).imageTintList!!.defaultColor)

        // Scrolling on while page 2 loads asks for no other page: page 2 alone is added, once.
        scrollToEnd(10)
        // Page 2 is added once, the Telegram entry left out; the footer moves to the end.
        assertEquals(listOf("Nilgiri Steel Ltd", "Bharat Polymers Ltd", "Deccan Infotech Ltd", "Coastal Power Corporation Ltd",
            "Eastern Bank Ltd", "ad", "Nilgiri Steel Ltd", "Bharat Polymers Ltd", "Deccan Infotech Ltd", "footer"), rows())

        row(1).findViewById<View>(R.id.cvStocks).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LiveTipsWebDetailActivity::class.java.name, intent.component!!.className)
        val stock = intent.getSerializableExtra("stocksDetailsData") as DataModel
        assertEquals(listOf("Bharat Polymers Ltd", "BHPOLY", "9012"), listOf(stock.name, stock.symbol, stock.stockId))
    }

    @Test
    fun lastPageDropsTheFooterAndPagesAreAddedOnce() {
        openTab(R.id.menu_live_tips, R.id.idRvLiveTips)
        TestSupport.waitFor { list().adapter!!.itemCount > 0 }
        scrollToEnd(10)
        scrollToEnd(13)
        // Page 3 brings the tips received to the total (tips_n): it is the last page, so no footer and no more requests.
        assertEquals(listOf("Nilgiri Steel Ltd", "Bharat Polymers Ltd", "Deccan Infotech Ltd", "Coastal Power Corporation Ltd",
            "Eastern Bank Ltd", "ad", "Nilgiri Steel Ltd", "Bharat Polymers Ltd", "Deccan Infotech Ltd", "Eastern Bank Ltd",
            "Coastal Power Corporation Ltd", "ad", "Nilgiri Steel Ltd"), rows())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list().scrollBy(0, -10)
        list().scrollBy(0, 10)
        settle()
        assertEquals(13, list().adapter!!.itemCount)

        // A row after two ad rows still opens its own tip.
        row(12).findViewById<View>(R.id.cvStocks).performClick()
        assertEquals("9001", (shadowOf(activity).nextStartedActivity.getSerializableExtra("stocksDetailsData") as DataModel).stockId)

        // Back from News to this tab lists page 1 again, with its footer.
        openTab(R.id.menu_businessNews, R.id.idRvNewsData)
        activity.onBackPressed()
        TestSupport.waitFor { activity.findViewById<RecyclerView>(R.id.idRvLiveTips)?.adapter?.itemCount == 6 }
        settle()
        assertEquals(listOf("Nilgiri Steel Ltd", "Bharat Polymers Ltd", "Deccan Infotech Ltd", "Coastal Power Corporation Ltd", "footer", "ad"), rows())

        // Coming back to the tab asks for page 1 again; its rows are listed once. The left tab's
        // view no longer observes the tips.
        openTab(R.id.menu_home, R.id.svStock)
        assertFalse((activity.application as PriceAlert).liveStockRepository.liveTipsOverView.hasObservers())
        openTab(R.id.menu_live_tips, R.id.idRvLiveTips)
        TestSupport.waitFor { list().adapter!!.itemCount > 0 }
        settle()
        assertEquals(6, list().adapter!!.itemCount)
    }

    @Test
    fun rowReusedForATipWithoutAuthorNamesNone() {
        val adapter = LiveTipsAdapter(activity, object : LiveTipsAdapter.TipsClickListener {
            override fun onTips(data: LiveTipsModel) {}
        })
        adapter.addAll(listOf(LiveTipsModel().apply { stockName = "Nilgiri Steel Ltd"; userName = "Ravi Kumar" },
            LiveTipsModel().apply { stockName = "Bharat Polymers Ltd" }))
        val row = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        assertEquals("By : Ravi Kumar", row.itemView.findViewById<TextView>(R.id.idTvUName).text.toString())
        adapter.onBindViewHolder(row, 1)
        assertEquals("", row.itemView.findViewById<TextView>(R.id.idTvUName).text.toString())
    }

    @Test
    fun offlineLiveTipsShowTheConnectionToastAndNoRows() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        shadowOf(cm).setActiveNetworkInfo(null)
        openTab(R.id.menu_live_tips, R.id.idRvLiveTips)
        assertEquals(activity.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        settle()
        assertEquals(0, list().adapter!!.itemCount)
    }
}

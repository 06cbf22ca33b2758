/*
 * Exercises the News tab: the paged latest-news list with its loading footer and offline scrolls,
 * and the Business tab's feed with its story screen. It also covers rows reused by both adapters,
 * edge cases served by a local feed server, the date helpers in Utility, and offline tabs. setUp
 * creates a fresh MainActivity, and tests that rebuild it reassign activity so the helpers follow.
 * row creates and binds a fresh holder, so positions off screen can be read. settle mixes real
 * sleeps with looper time so replies from background threads get posted and handled.
 */
package com.alnera.news

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.adapter.BusinessNewsAdapter
import com.alnera.adapter.OnNewsAdapter
import com.alnera.models.BusinessNewsModel
import com.alnera.models.OnNewsModel
import com.alnera.utils.Utility
import com.alnera.view.activity.BusinessNewsDetailsActivity
import com.alnera.view.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Reassigned when a test builds a new MainActivity; every helper reads it at call time.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.prepare()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Lets the main looper's frames and any replies that may still come in run. */
    private fun settle() {
        // Fifteen rounds of 20 ms real time and 100 ms of looper time, so 1.5 s of delayed
        // main-thread tasks run while network threads get time to reply.
        repeat(15) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun openNewsTab() {
        activity.findViewById<View>(R.id.menu_businessNews).performClick()
        TestSupport.waitFor { activity.findViewById<View>(R.id.idRvNewsData) != null }
    }

    private fun openBusinessTab() {
        // Taps the second tab, which shows the Business list, then lets its fetch and layout run.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        settle()
        TestSupport.waitFor { activity.findViewById<View>(R.id.idRvBusinessNews) != null }
    }

    /**
     * Returns 0 while no adapter is set, so waits can poll before the list exists.
     */
    private fun count(listId: Int): Int = activity.findViewById<RecyclerView>(listId).adapter?.itemCount ?: 0

    /** The row the list shows at [position], bound by its adapter. */
    private fun row(listId: Int, position: Int): View {
        val list = activity.findViewById<RecyclerView>(listId)
        // The view type of the position is passed, so the footer position gets the footer layout.
        val holder = list.adapter!!.onCreateViewHolder(list, list.adapter!!.getItemViewType(position))
        list.adapter!!.onBindViewHolder(holder, position)
        return holder.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Opens News, then its Business tab, and returns the first row once [rows] rows are listed. */
    private fun businessRowsListed(rows: Int): View {
        openNewsTab()
        openBusinessTab()
        TestSupport.waitFor { count(R.id.idRvBusinessNews) > 0 }
        // Asserted after the wait, so a list filled in several steps fails the exact count.
        assertEquals(rows, count(R.id.idRvBusinessNews))
        return row(R.id.idRvBusinessNews, 0)
    }

    private fun scrollToEnd(expectedCount: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.idRvNewsData)
        // Scrolling to the last item and then far past it triggers the list's end-of-list loading.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        list.scrollBy(0, 10000)
        TestSupport.waitFor { count(R.id.idRvNewsData) == expectedCount }
        // Settles after the count is reached, so an extra page would be added before the final
        // assert.
        settle()
        assertEquals(expectedCount, count(R.id.idRvNewsData))
    }

    @Test
    fun newsTabListsLatestNewsPageByPage() {
        openNewsTab()
        TestSupport.waitFor { count(R.id.idRvNewsData) > 0 }
        // Page 1 holds 10 news rows and the loading footer.
        assertEquals(11, count(R.id.idRvNewsData))
        val first = row(R.id.idRvNewsData, 0)
        assertEquals("Nilgiri Steel Ltd", text(first, R.id.idTvSecurityName))
        assertTrue(text(first, R.id.idTvNews).startsWith("Nilgiri Steel lifts output guidance after strong quarter."))
        assertTrue(text(first, R.id.idTvDate).isNotEmpty())
        // The last position, 10, is the footer, whose layout holds loadMoreProgress.
        assertTrue(row(R.id.idRvNewsData, 10).findViewById<View>(R.id.loadMoreProgress) != null)
        // A row reused for an item without securities ("Markets end higher…") names no company.
        val list = activity.findViewById<RecyclerView>(R.id.idRvNewsData)
        // One holder bound to item 0 and then item 2 imitates recycling. Item 2 has no securities,
        // so the company name must be cleared to "".
        val reused = list.adapter!!.onCreateViewHolder(list, list.adapter!!.getItemViewType(0))
        list.adapter!!.onBindViewHolder(reused, 0)
        list.adapter!!.onBindViewHolder(reused, 2)
        assertEquals("", text(reused.itemView, R.id.idTvSecurityName))
        // The loading dialog must be closed once the first page is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // A scroll offline asks for no page; back online, the next scroll asks for page 2.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both values are saved so the network can be restored after the offline scroll.
        val online = cm.getNetworkCapabilities(cm.activeNetwork) to cm.activeNetworkInfo
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        shadowOf(cm).setActiveNetworkInfo(null)
        // Scrolling past the end while offline must toast check_connection instead of asking for
        // page 2.
        list.scrollToPosition(10)
        list.scrollBy(0, 10000)
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.check_connection) }
        // Both values are restored before the next scroll, in the reverse order from clearing
        // them.
        shadowOf(cm).setActiveNetworkInfo(online.second)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online.first)
        // The list is already at its end, so a small scroll up and back down fires the scroll
        // handling again.
        list.scrollBy(0, -10)
        list.scrollBy(0, 10)

        // Page 2 (2 rows) is added once, the footer after it; the empty page 3 only drops the footer.
        TestSupport.waitFor { count(R.id.idRvNewsData) == 13 }
        // Settling and then checking for exactly 13 (10 + footer + 2) shows that page 2 was added
        // only once.
        settle()
        assertEquals(13, count(R.id.idRvNewsData))
        assertEquals("Bharat Polymers Ltd", text(row(R.id.idRvNewsData, 11), R.id.idTvSecurityName))
        // The next scroll gets an empty page 3: the count drops to 12 because only the footer is
        // removed, and row 11 stays page 2's last item.
        scrollToEnd(12)
        assertEquals("Bharat Polymers Ltd", text(row(R.id.idRvNewsData, 11), R.id.idTvSecurityName))
    }

    @Test
    fun businessTabListsFeedAndOpensTheTappedStory() {
        // The test server's business feed yields 12 rows.
        val first = businessRowsListed(12)
        assertEquals("Nilgiri Steel lifts output guidance after strong quarter", text(first, R.id.tvData))
        assertEquals("Source: Money Control", text(first, R.id.idTvAuthor))
        assertEquals("1 hour ago", text(first, R.id.tvDate))
        assertEquals("3 hours ago", text(row(R.id.idRvBusinessNews, 1), R.id.tvDate))

        first.findViewById<View>(R.id.cvBusinessNews).performClick()
        // The row tap starts the details screen, and the screen is built from that Intent to check
        // what it carries.
        val intent = shadowOf(activity).nextStartedActivity
        val details = Robolectric.buildActivity(BusinessNewsDetailsActivity::class.java, intent).setup().get()
        assertEquals("Nilgiri Steel lifts output guidance after strong quarter", text(details.window.decorView, R.id.idTvTitle))
        assertEquals("Nilgiri Steel raised its full-year output guidance by 4% after quarterly volumes beat estimates on higher construction demand.",
            text(details.window.decorView, R.id.idTvDesc))
        assertEquals("Source credit:Money Control", text(details.window.decorView, R.id.idTvAuthor))
        // The photo area is shown because this story has an image.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.idLLPhotos).visibility)

        details.findViewById<View>(R.id.idBtnReadMore).performClick()
        val browser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Read More opens the story's link in a browser with a VIEW intent on the server address.
        assertEquals("${System.getProperty("alnera.server")}/news/5012", browser.dataString)
        // The header's back arrow closes the screen.
        details.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(details.isFinishing)
    }

    @Test
    fun reusedNewsRowsShowOnlyTheirOwnItem() {
        // A plain parent, because the adapters here are used without a RecyclerView.
        val parent = FrameLayout(activity)
        // A business row that showed a story without an image shows the next story's image.
        val business = BusinessNewsAdapter(listOf(BusinessNewsModel().apply { title = "Markets close flat" },
            BusinessNewsModel().apply { title = "Rupee firms"; image = "${System.getProperty("alnera.server")}/images/news1.png" }),
            object : BusinessNewsAdapter.BusinessNewsClickListener {
                override fun onBusinessNewsOption(data: List<BusinessNewsModel>, position: Int) {}
            })
        val businessRow = business.onCreateViewHolder(parent, 0)
        business.onBindViewHolder(businessRow, 0)
        // The story without an image hides ivNews.
        assertEquals(View.GONE, businessRow.itemView.findViewById<View>(R.id.ivNews).visibility)
        business.onBindViewHolder(businessRow, 1)
        // Rebinding to a story with an image must make ivNews visible again.
        assertEquals(View.VISIBLE, businessRow.itemView.findViewById<View>(R.id.ivNews).visibility)

        // A news row reused for an item without date or text shows neither.
        val news = OnNewsAdapter(activity, object : OnNewsAdapter.OnNewsListener {
            override fun onNewsView(data: OnNewsModel) {}
        })
        // The second item is an empty model with no date and no description.
        news.addAll(listOf(OnNewsModel().apply { date = "2024-06-03T15:20:00"; description = "Nifty ends higher" }, OnNewsModel()))
        val newsRow = news.onCreateViewHolder(parent, news.getItemViewType(0))
        news.onBindViewHolder(newsRow, 0)
        // Rebinding to the empty item must hide the first item's date and clear its text.
        news.onBindViewHolder(newsRow, 1)
        assertEquals(View.GONE, newsRow.itemView.findViewById<View>(R.id.idTvDate).visibility)
        assertEquals("", text(newsRow.itemView, R.id.idTvNews))
    }

    @Test
    fun businessFeedOfOneItemFailedFetchAndLeftScreenAreHandled() {
        // asked counts feed requests, release lets a held reply go on, and hold makes the handler
        // wait before it replies.
        val asked = AtomicInteger()
        val release = CountDownLatch(1)
        var hold = false
        // Port 0 takes a free port, and backlog 0 uses the system default.
        val feed = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        feed.createContext("/rss/business.xml") { ex ->
            asked.incrementAndGet()
            // While hold is set, the handler blocks for up to 15 s, keeping the reply in flight
            // while the activity is destroyed.
            if (hold) release.await(15, TimeUnit.SECONDS)
            // One item, with neither guid nor image.
            val body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Business</title><item>" +
                "<title>Rupee firms against the dollar</title><link>http://127.0.0.1/news/1</link>" +
                "<description>The rupee rose 12 paise.</description><pubDate>Mon, 03 Jun 2024 15:20:00 +0530</pubDate>" +
                "</item></channel></rss>").toByteArray()
            // The content length is set to the exact body size before writing.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        feed.start()
        // Saved so the finally block can restore the address for other tests.
        val address = System.getProperty("alnera.server")
        try {
            // The app requests its business feed from this property's address, so it now receives
            // the one-item feed.
            System.setProperty("alnera.server", "http://127.0.0.1:${feed.address.port}")
            val row = businessRowsListed(1)
            assertEquals("Rupee firms against the dollar", text(row, R.id.tvData))
            assertEquals(View.GONE, row.findViewById<View>(R.id.ivNews).visibility)

            // A fetch that fails (nothing listens at the address) ends the wait with no rows.
            System.setProperty("alnera.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
            // A new MainActivity, so opening the tab fetches again from the dead address.
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            openNewsTab()
            openBusinessTab()
            // The loading dialog closing marks the end of the failed fetch; no adapter may have
            // been set.
            TestSupport.waitFor { !ShadowDialog.getLatestDialog().isShowing }
            assertNull(activity.findViewById<RecyclerView>(R.id.idRvBusinessNews).adapter)

            // The screen is left before the feed arrives: the late feed is not listed.
            System.setProperty("alnera.server", "http://127.0.0.1:${feed.address.port}")
            // Set before the next request so the handler holds its reply.
            hold = true
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            activity = controller.get()
            openNewsTab()
            activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
            // Two requests so far (the first listing and this one) show that the held request has
            // reached the server.
            TestSupport.waitFor { asked.get() == 2 }
            // The activity is destroyed while the reply is still held.
            controller.pause().stop().destroy()
            // Releasing the reply and settling lets the late feed arrive after the destroy, and
            // crashesOf must report an empty list of throwables.
            assertEquals(emptyList<Throwable>(), TestSupport.crashesOf {
                release.countDown()
                settle()
            })
        } finally {
            // Restored in finally, and the latch is released again so the server thread is never
            // left waiting; counting down a latch already at zero has no effect.
            System.setProperty("alnera.server", address)
            release.countDown()
            feed.stop(0)
        }
    }

    @Test
    fun timeAgoAndDateConversionsOfTheNewsRows() {
        // The feed's pubDate as the business rows convert it, and unparsable text gives "".
        assertEquals("2024-6-03 15:20:00", Utility.convertParseDate("Mon, 03 Jun 2024 15:20:00", "E, dd MMM yyyy HH:mm:ss", "yyyy-M-dd HH:mm:ss"))
        assertEquals("", Utility.convertParseDate("yesterday", "E, dd MMM yyyy HH:mm:ss", "yyyy-M-dd HH:mm:ss"))
        // The news rows' date as they convert it.
        assertEquals("03 Jun 2024", Utility.convertParseDate("2024-06-03T15:20:00", "yy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"))
        // Time ago from now; text that is no date comes back as it is.
        val twoHoursAgo = SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.ENGLISH).format(Date(System.currentTimeMillis() - 2 * 3_600_000L - 60_000L))
        assertEquals("2 hours ago", Utility.getTimesAgoDate(twoHoursAgo).toString())
        // The two-argument form takes the input pattern; the one-argument call above reads
        // yyyy-M-dd HH:mm:ss text, as the business rows produce.
        val threeDaysAgo = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis() - 3 * 86_400_000L))
        assertEquals("3 days ago", Utility.getTimesAgoDate(threeDaysAgo, "dd MMM yyyy").toString())
        // A day without a time of day is told in days.
        assertEquals("Today", Utility.getTimesAgoDate(SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date()), "dd MMM yyyy").toString())
        // Text that does not parse as a date comes back unchanged.
        assertEquals("soon", Utility.getTimesAgoDate("soon").toString())
    }

    @Test
    fun offlineNewsTabsShowTheConnectionToastAndNoRows() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is cut before the tab opens, so the first fetch already sees it offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        shadowOf(cm).setActiveNetworkInfo(null)
        openNewsTab()
        settle()
        assertEquals(activity.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast())
        assertEquals(0, count(R.id.idRvNewsData))

        ShadowToast.reset()
        openBusinessTab()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast())
        // Offline, the Business tab must toast and leave no loading dialog showing and no adapter.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(activity.findViewById<RecyclerView>(R.id.idRvBusinessNews).adapter)
    }
}

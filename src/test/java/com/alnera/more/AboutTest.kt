/*
 * Drives the About screen with Robolectric, opening it from the Intent that the More menu's About
 * row really starts. One test checks the fetched app list and what a tap on each row starts: a
 * store page for a missing package, the main activity of a package with a launcher entry, and
 * nothing for a package without one. Another binds AppListAdapter by hand to check that a recycled
 * row drops an old icon. The last cuts the network before creation and checks the toast and the
 * missing adapter.
 */
package com.alnera.more

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.adapter.AppListAdapter
import com.alnera.models.AboutUsModel
import com.alnera.view.activity.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @Before
    fun setUp() {
        TestSupport.prepare()
    }

    /** Puts [pkg] on the device, with a launcher activity when [launchable]. */
    private fun install(about: AboutUsActivity, pkg: String, launchable: Boolean) {
        // Only the package record is added here; without the component and MAIN/LAUNCHER filter
        // below, a lookup of the package's launch activity finds none.
        val pm = shadowOf(about.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        if (launchable) {
            // The class name only has to match the filter added next; the test later expects a
            // click on the EMI row to start exactly this component.
            val main = ComponentName(pkg, "$pkg.MainActivity")
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun aboutShowsAppsAndOpensInstalledOrStore() {
        // Building from tapRow's Intent gives the screen the same extras that the menu passes.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, tapRow(openMore(), R.id.llAbout)).setup().get()
        val list = about.findViewById<RecyclerView>(R.id.idRvAppList)
        // Both counts are awaited: itemCount shows the data arrived, and childCount shows all
        // three rows are laid out, which findViewHolderForAdapterPosition needs, or it returns
        // null.
        TestSupport.waitFor { list.adapter?.itemCount == 3 && list.childCount == 3 }
        assertEquals("Stock Price Alerts", about.findViewById<TextView>(R.id.idTvTitle).text.toString())
        assertTrue(about.findViewById<TextView>(R.id.idTvDesc).text.startsWith("Set a price above or below"))
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals("EMI Calculator", rows[1].findViewById<TextView>(R.id.idTvAppTitle).text.toString())
        assertEquals("Plan loans with a clear EMI schedule.", rows[1].findViewById<TextView>(R.id.idTvAppDesc).text.toString())
        // Icons load asynchronously, so the test waits until every row has one before going on.
        TestSupport.waitFor { rows.all { it.findViewById<ImageView>(R.id.ivAppIcon).drawable != null } }

        // The packages are installed after the rows were bound, so the test expects installation
        // to be checked when a row is tapped, not when it is bound.
        install(about, "com.alnera.emicalc", launchable = true)
        install(about, "com.alnera.goldrate", launchable = false)
        // The first row's package is not installed, so the tap opens a VIEW intent on that
        // package's store page.
        rows[0].performClick()
        val store = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.alnera.fundtracker"), store.data)
        // The EMI package has a launcher activity, so the tap starts that activity directly.
        rows[1].performClick()
        val launch = shadowOf(about).nextStartedActivity
        assertEquals(ComponentName("com.alnera.emicalc", "com.alnera.emicalc.MainActivity"), launch.component)
        // peek leaves the queue as it is, so the same head before and after the third row's tap
        // (its package has no launcher) shows that the tap started nothing.
        val startedBefore = shadowOf(about).peekNextStartedActivity()
        rows[2].performClick()
        assertSame(startedBefore, shadowOf(about).peekNextStartedActivity())
    }

    @Test
    fun rowReusedForAnAppWithoutIconShowsNone() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, tapRow(openMore(), R.id.llAbout)).setup().get()
        val apps = listOf(AboutUsModel.AppsInfoModel().apply { appName = "EMI Calculator"; icon = "app_emi.png" },
            AboutUsModel.AppsInfoModel().apply { appName = "Gold Rate Today" })
        // The image base URL is built from the same alnera.server property that the test server is
        // reached by.
        val adapter = AppListAdapter(apps, "${System.getProperty("alnera.server")}/images/", about)
        val row = adapter.onCreateViewHolder(FrameLayout(about), 0)
        val icon = row.itemView.findViewById<ImageView>(R.id.ivAppIcon)
        adapter.onBindViewHolder(row, 0)
        TestSupport.waitFor { icon.drawable != null }
        // Rebinding the same holder to the app with no icon must clear the drawable; otherwise the
        // EMI icon would stay on the row.
        adapter.onBindViewHolder(row, 1)
        assertNull(icon.drawable)
    }

    @Test
    fun offlineAboutToastsAndListsNothing() {
        // The Intent is taken while still online, because tapRow needs the menu to start the
        // screen; the network is cut only before About is created.
        val intent = tapRow(openMore(), R.id.llAbout)
        goOffline(org.robolectric.RuntimeEnvironment.getApplication())
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, intent).setup().get()
        assertTrue(ShadowToast.showedToast(about.getString(R.string.check_connection)))
        // The sleep and the looper drain give any late reply time to be applied, so a null adapter
        // means no list was ever set.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(about.findViewById<RecyclerView>(R.id.idRvAppList).adapter)
    }
}

/*
 * Robolectric tests for the app's main flow. They cover the launcher handing off to MainActivity
 * and tab switching in the bottom bar, device registration with the push token on resume, the
 * server version check with its ad switches and update dialog, and the review-count trigger. Tests
 * set version fields on TestSupport.server and values in PriceAlertPrefManager, build activities,
 * then advance the main looper or poll until preferences, the server's device list or shown
 * dialogs change. tearDown resets the version fields to their base values so an offered update
 * does not carry into other tests.
 */
package com.alnera.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.view.activity.MainActivity
import com.alnera.view.activity.SplashActivity
import com.alnera.view.fragment.DashboardFragment
import com.alnera.view.fragment.LiveTipsFragment
import com.alnera.view.fragment.MoreFragment
import com.alnera.view.fragment.OnNewsDashFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainFlowTest {
    /**
     * A getter, so each access fetches the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PriceAlertPrefManager.getInstance(app)

    @Before
    fun setUp() {
        TestSupport.prepare()
    }

    @After
    fun tearDown() = resetVersionRow()

    @Test
    fun launcherOpensHomeTabAndBottomBarSwitchesTabs() {
        prefs.saveIntPref("appOpenAdViewCount", 3)
        val splash = startLauncher().get()
        // The splash screen finishes after handing off. Its next started intent is only recorded,
        // so MainActivity is built from that same intent.
        TestSupport.waitFor { splash.isFinishing }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        TestSupport.waitFor { frame(main) != null }
        assertTrue(frame(main) is DashboardFragment)
        // The server's version equals the installed one: no update dialog.
        TestSupport.waitFor { prefs.getStringPref("bannerAd") == "0" }
        assertEquals(null, updateDialog())
        // Each click must swap the fragment in frame_layout. Home comes last to show that it can
        // be reached again.
        for ((item, type) in listOf(
            R.id.menu_live_tips to LiveTipsFragment::class.java,
            R.id.menu_businessNews to OnNewsDashFragment::class.java,
            R.id.menu_more to MoreFragment::class.java,
            R.id.menu_home to DashboardFragment::class.java
        )) {
            main.findViewById<View>(item).performClick()
            TestSupport.waitFor { type.isInstance(frame(main)) }
        }
    }

    @Test
    fun resumeRegistersDeviceOnlyWhenNewOrTokenChanged() {
        val server = TestSupport.server
        // Counted first because the server may still hold devices registered by earlier tests.
        val before = server.devices().size
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        afterRegistrationDelay()
        TestSupport.waitFor { prefs.getBooleanPreference("deviceAdd") }
        val token = prefs.getStringPref("pushToken")
        assertTrue(token.isNotEmpty())
        assertEquals(before + 1, server.devices().size)
        assertEquals(token, server.devices().last()["push_token"])
        assertEquals("19", server.devices().last()["app_id"])
        // pushTokenOld holds the last accepted token; later resumes compare against it to decide
        // whether to send again.
        assertEquals(token, prefs.getStringPref("pushTokenOld"))

        // Registered with the same token: nothing is sent.
        main.pause().resume()
        // The token is unchanged and deviceAdd is set, so the device count must not grow.
        afterRegistrationDelay()
        assertEquals(before + 1, server.devices().size)

        // A changed token is sent again and becomes the accepted one.
        prefs.saveStringPref("pushToken", "token-2")
        main.pause().resume()
        afterRegistrationDelay()
        TestSupport.waitFor { prefs.getStringPref("pushTokenOld") == "token-2" }
        assertEquals(before + 2, server.devices().size)
        assertEquals("token-2", server.devices().last()["push_token"])

        // A blacklisted token is never sent, even for an unregistered device.
        prefs.setBooleanPreference("deviceAdd", false)
        prefs.saveStringPref("pushToken", "blacklisted")
        main.pause().resume()
        afterRegistrationDelay()
        assertEquals(before + 2, server.devices().size)
    }

    @Test
    fun versionCheckStoresAdSwitchesAndOffersOptionalUpdate() {
        // Version "2" differs from the installed one, while the base value "1" in resetVersionRow
        // gives no dialog, so an update is offered.
        TestSupport.server.setVersionField("current_version", "2")
        TestSupport.server.setVersionField("banner_ad", "1")
        TestSupport.server.setVersionField("full_screen_ad", "1")
        TestSupport.server.setVersionField("appopen_ad_count", "5")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitFor { updateDialog() != null }
        assertEquals("1", prefs.getStringPref("bannerAd"))
        assertEquals("1", prefs.getStringPref("interstitialAd"))
        assertEquals(5, prefs.getIntPref("appOpenAdViewCount"))
        val dialog = updateDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals("Faster price checks and bug fixes.", dialog.findViewById<TextView>(R.id.tvUpdateInfo).text.toString())
        val cancel = dialog.findViewById<TextView>(R.id.tvCancel)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        assertFalse(dialog.isShowing)
        // Cancelling an optional update only closes the dialog and leaves MainActivity running.
        assertFalse(main.isFinishing)
    }

    @Test
    fun forcedUpdateHasNoCancel() {
        TestSupport.server.setVersionField("current_version", "2")
        TestSupport.server.setVersionField("is_force_update", "1")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.waitFor { updateDialog() != null }
        val dialog = updateDialog()!!
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.tvCancel).visibility)
        dialog.findViewById<TextView>(R.id.tvUpdate).performClick()
        assertFalse(dialog.isShowing)
        // The update button opens the store listing for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.alnera", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun reviewFlowRunsAfterFifteenLaunchesAndClearsCount() {
        prefs.setReviewCount(15, "reviewCount")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // 2500 ms lets the delayed review check run. With a stored count of 15 the count is left
        // unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(15, prefs.getReviewCount("reviewCount"))

        prefs.setReviewCount(16, "reviewCount")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // With 16 the review flow runs and the count is set to -1.
        assertEquals(-1, prefs.getReviewCount("reviewCount"))
    }

    /**
     * Returns the most recently shown dialog that has an update button, or null when none has been
     * shown.
     */
    private fun updateDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.tvUpdate) != null }

    private fun frame(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.frame_layout)

    /** MainActivity reads the push token 2000 ms after each resume; a request then goes out. */
    private fun afterRegistrationDelay() {
        // 2100 ms passes the 2000 ms delay. The real 500 ms sleep lets the registration request
        // finish off the main thread, and the final idle delivers its callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun resetVersionRow() {
        // Base values: current_version "1" matches the installed version, and "0" turns off forced
        // update and both ad switches.
        for ((k, v) in listOf("current_version" to "1", "is_force_update" to "0", "banner_ad" to "0",
            "full_screen_ad" to "0", "appopen_ad_count" to "3", "fullscreen_ad_count" to "3")) {
            TestSupport.server.setVersionField(k, v)
        }
    }

    companion object {
        /**
         * Starts the launcher as the system does when the app comes to the foreground. ProcessLifecycleOwner
         * follows only the first Application of this test JVM, so in later tests its start event is
         * delivered to the app's AppOpenManager here.
         */
        fun startLauncher(): ActivityController<SplashActivity> {
            val process = ProcessLifecycleOwner.get().lifecycle
            val before = process.currentState
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            // An unchanged lifecycle state means ProcessLifecycleOwner did not see this start, so
            // onStart is called on the app's AppOpenManager directly. This expects PriceAlert to
            // have set appOpenManager already.
            if (process.currentState == before) PriceAlert.appOpenManager!!.onStart()
            return splash
        }
    }
}

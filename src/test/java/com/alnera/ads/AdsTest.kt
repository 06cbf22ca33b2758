/*
 * Robolectric tests that switch the server's ad fields on through TestSupport's server, then check
 * the banner, interstitial and app-open ad behaviour seen from MainActivity and the screens it
 * opens. setUp prepares the shared test environment and drops any interstitial already held.
 * tearDown writes the three ad fields back, so each test starts with ads off whatever the last
 * test set. startMainOnMoreTab and open form the shared route: start MainActivity, move to the
 * More tab, then tap a row and build the activity from the Intent it sent. The counters are read
 * from PriceAlertPrefManager under the keys "interstitialAdCount" and "appOpenAdCount".
 */
package com.alnera.ads

import android.view.View
import android.widget.FrameLayout
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.utils.InterstitialAdInstance
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.view.MainFlowTest
import com.alnera.view.activity.FeedbackActivity
import com.alnera.view.activity.MainActivity
import com.alnera.view.activity.SettingActivity
import com.alnera.view.fragment.MoreFragment
import com.google.android.gms.ads.AdView
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * A getter, so each use looks the manager up again from the current test's application rather
     * than keeping one captured when the class was built.
     */
    private val prefs get() = PriceAlertPrefManager.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        TestSupport.prepare()
        // A loaded interstitial is held in InterstitialAdInstance across tests, so without this a
        // back press could show an ad loaded by an earlier test.
        InterstitialAdInstance.clearAd()
    }

    @After
    fun tearDown() {
        TestSupport.server.setVersionField("banner_ad", "0")
        TestSupport.server.setVersionField("full_screen_ad", "0")
        // The threshold goes back to 3, which is the value the tests expect when they do not set
        // their own.
        TestSupport.server.setVersionField("fullscreen_ad_count", "3")
    }

    @Test
    fun serverBannerSwitchReachesMainAndOtherScreens() {
        TestSupport.server.setVersionField("banner_ad", "1")
        val main = startMainOnMoreTab()
        val banner = main.findViewById<FrameLayout>(R.id.adContainerView)
        // The banner loads asynchronously, so the test waits for an AdView to be the container's
        // first child before it checks visibility.
        TestSupport.waitFor { banner.getChildAt(0) is AdView }
        assertEquals(View.VISIBLE, banner.visibility)

        // There is no wait for this banner: the test expects SettingActivity's banner to be in
        // place as soon as its setup returns.
        val settings = open(main, R.id.llSettings, SettingActivity::class.java)
        val settingsBanner = settings.findViewById<FrameLayout>(R.id.adContainerView)
        assertEquals(View.VISIBLE, settingsBanner.visibility)
        assertTrue(settingsBanner.getChildAt(0) is AdView)
    }

    @Test
    fun interstitialShowsOnceBackPressesReachThresholdThenScreenCloses() {
        TestSupport.server.setVersionField("full_screen_ad", "1")
        TestSupport.server.setVersionField("fullscreen_ad_count", "2")
        val main = startMainOnMoreTab()
        // With fullscreen_ad_count set to 2 above, the app's load threshold already reads 2 once
        // the More tab is shown.
        assertEquals(2, Utility.interstitialAdsLoadCount)
        // Home at start and the switch to More each count one: -1 -> 1.
        assertEquals(1, prefs.getFullScreenAdsCount("interstitialAdCount"))

        // At resume the count (1) is below the threshold, so no ad is loaded: back counts and closes.
        val first = open(main, R.id.llFeedback, FeedbackActivity::class.java)
        // With no ad loaded, the back press finishes the screen at once and the counter goes from
        // 1 to 2.
        first.onBackPressed()
        assertTrue(first.isFinishing)
        assertEquals(2, prefs.getFullScreenAdsCount("interstitialAdCount"))

        // The count reached at resume loads the ad; the next back press shows it, then the screen closes.
        val feedback = open(main, R.id.llFeedback, FeedbackActivity::class.java)
        // At this resume the counter (2) has reached the threshold (2), so an ad load starts; the
        // test waits until it is held.
        TestSupport.waitFor { InterstitialAdInstance.ad != null }
        feedback.onBackPressed()
        // The back press shows the held ad instead of finishing, and the screen finishes only
        // after the ad is done. The counter then resets to -1 and the held ad is cleared.
        assertFalse(feedback.isFinishing)
        TestSupport.waitFor { feedback.isFinishing }
        assertEquals(-1, prefs.getFullScreenAdsCount("interstitialAdCount"))
        assertNull(InterstitialAdInstance.ad)
    }

    @Test
    fun appOpenAdFollowsStartCount() {
        // 3 is the number of starts at which the app-open ad shows.
        prefs.saveIntPref("appOpenAdViewCount", 3)
        // The unset count is -1: starts 1 to 3 count up to 2; start 4 reaches 3, shows the ad and clears the count.
        for (expected in listOf(0, 1, 2, -1)) {
            // Each pass goes through a fresh launcher activity, so each pass is one app start.
            val splash = MainFlowTest.startLauncher().get()
            TestSupport.waitFor { splash.isFinishing }
            // Every start ends by opening MainActivity, whether or not an ad was shown on that
            // pass.
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
            assertEquals(expected, prefs.getFullScreenAdsCount("appOpenAdCount"))
        }
    }

    private fun startMainOnMoreTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the appOpenAdViewCount pref has moved off 0 before switching tabs, so the
        // counter checks in the tests start from a settled state.
        TestSupport.waitFor { prefs.getIntPref("appOpenAdViewCount") != 0 }
        main.findViewById<View>(R.id.menu_more).performClick()
        TestSupport.waitFor { main.supportFragmentManager.findFragmentById(R.id.frame_layout) is MoreFragment }
        return main
    }

    /**
     * Taps item on MainActivity, checks that the started Intent names type, and builds that
     * activity from the same Intent so that its extras carry over.
     */
    private fun <T : android.app.Activity> open(main: MainActivity, item: Int, type: Class<T>): T {
        main.findViewById<View>(item).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}

/*
 * Holds the navigation helpers that the other More-menu tests use, and checks the menu itself. It
 * covers the version label, the activity each row starts, the disclaimer dialog, the two in-app
 * web pages and their back arrows, and the About share icon. openMore builds MainActivity, waits
 * for its first fragment and then taps More. tapRow taps a row and returns the started Intent
 * without launching it, so each test builds the target activity itself. current reads whatever
 * fragment sits in R.id.frame_layout.
 */
package com.alnera.more

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.view.activity.AboutUsActivity
import com.alnera.view.activity.FeedbackActivity
import com.alnera.view.activity.HowItWorksActivity
import com.alnera.view.activity.MainActivity
import com.alnera.view.activity.SettingActivity
import com.alnera.view.fragment.MoreFragment
import com.alnera.view.fragment.NavFragment
import com.alnera.view.fragment.SipTopSchemasFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Opens MainActivity and taps the bottom bar's More item. */
fun openMore(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Waits until the first fragment is in the frame before tapping More, so the tap is not made
    // on a screen still being set up.
    TestSupport.waitFor { main.supportFragmentManager.findFragmentById(R.id.frame_layout) != null }
    main.findViewById<View>(R.id.menu_more).performClick()
    TestSupport.waitFor { current(main) is MoreFragment }
    return main
}

fun current(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.frame_layout)

/** Taps [rowId] on the More menu and returns the Intent of the screen it starts. */
fun tapRow(main: MainActivity, rowId: Int): Intent {
    main.findViewById<View>(rowId).performClick()
    var next: Intent? = null
    // nextStartedActivity takes the Intent off the shadow's queue, so it is kept in next within
    // the same call; a second read would return a different entry or null.
    TestSupport.waitFor { shadowOf(main).nextStartedActivity?.also { next = it } != null }
    // Non-null here, since the wait only ends once next was set.
    return next!!
}

@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {
    @Before
    fun setUp() {
        TestSupport.prepare()
    }

    @Test
    fun moreMenuShowsVersionAndOpensEachScreen() {
        val main = openMore()
        // The label is "Version : " followed by the build's version name, which is 1.0 in this
        // test build.
        assertEquals("Version : 1.0", main.findViewById<TextView>(R.id.tvVersion).text.toString())

        val how = tapRow(main, R.id.llHowItWorks)
        assertEquals(HowItWorksActivity::class.java.name, how.component?.className)
        // Built from the menu's Intent and expected to show the how_it_works text.
        val howScreen = Robolectric.buildActivity(HowItWorksActivity::class.java, how).setup().get()
        assertEquals(main.getString(R.string.how_it_works), howScreen.findViewById<TextView>(R.id.tvPage).text.toString())

        // The Disclaimer row opens a dialog rather than an activity, so tapRow is not used here.
        main.findViewById<View>(R.id.llDisclaimer).performClick()
        val disclaimer = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.disclaimer_info), shadowOf(disclaimer).message.toString())
        // Tapping the positive button must close the dialog.
        disclaimer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { !disclaimer.isShowing }

        assertEquals(FeedbackActivity::class.java.name, tapRow(main, R.id.llFeedback).component?.className)
        assertEquals(AboutUsActivity::class.java.name, tapRow(main, R.id.llAbout).component?.className)
        assertEquals(SettingActivity::class.java.name, tapRow(main, R.id.llSettings).component?.className)
    }

    @Test
    fun webPagesLoadTheirAddressAndBackArrowReturnsToMore() {
        val main = openMore()
        // Top Schemas and NAV swap fragments inside MainActivity instead of starting activities,
        // so current(main) is polled.
        main.findViewById<View>(R.id.llTopSchemas).performClick()
        TestSupport.waitFor { current(main) is SipTopSchemasFragment }
        assertEquals("https://m.investwell.in/hc/sipperformencereport.jsp?bid=10003",
            shadowOf(main.findViewById<WebView>(R.id.idWebView)).lastLoadedUrl)
        current(main)!!.requireView().findViewById<View>(R.id.ivBack).performClick()
        TestSupport.waitFor { current(main) is MoreFragment }

        main.findViewById<View>(R.id.llNav).performClick()
        TestSupport.waitFor { current(main) is NavFragment }
        // Only the start of the URL is checked, so any parameters that follow bid are not
        // compared.
        assertTrue(shadowOf(main.findViewById<WebView>(R.id.idNavWebView)).lastLoadedUrl
            .startsWith("https://nav.example/hc/newnav.jsp?bid=10003"))
        current(main)!!.requireView().findViewById<View>(R.id.ivBack).performClick()
        TestSupport.waitFor { current(main) is MoreFragment }
        // Both back arrows return to the More fragment and leave MainActivity running.
        assertFalse(main.isFinishing)
    }

    @Test
    fun shareIconSendsStoreLink() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, tapRow(openMore(), R.id.llAbout)).setup().get()
        // On the About screen the ivSettings view acts as the share icon.
        about.findViewById<View>(R.id.ivSettings).performClick()
        // The cast picks the Activity overload of shadowOf, which gives access to the started
        // intents.
        val chooser = shadowOf(about as Activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer APIs but still returns the wrapped
        // Intent.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.alnera", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}

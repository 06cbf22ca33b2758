/*
 * Checks the Feedback screen opened from the More menu. A valid send posts name, email and message
 * to the test server, toasts a thank-you that names the user, and finishes the screen. Empty,
 * blank or offline sends post nothing. submit fills the three fields and taps Submit. Results are
 * read from TestSupport.server's recorded feedbacks, measured against the count taken at the start
 * of each test. goOffline is also used by the other tests in this package.
 */
package com.alnera.more

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.view.activity.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Turns the device's network off the way Context.isNetworkAvailable reads it. */
fun goOffline(context: Context) {
    // Both the active network's capabilities and the legacy active NetworkInfo are cleared, so a
    // connection check through either API sees no network.
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
    shadowOf(cm).setActiveNetworkInfo(null)
}

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * A getter, so every read returns whatever TestSupport.server holds at that moment.
     */
    private val server get() = TestSupport.server

    @Before
    fun setUp() {
        TestSupport.prepare()
    }

    private fun openFeedback(): FeedbackActivity =
        Robolectric.buildActivity(FeedbackActivity::class.java, tapRow(openMore(), R.id.llFeedback)).setup().get()

    private fun submit(screen: FeedbackActivity, name: String, email: String, text: String) {
        screen.findViewById<EditText>(R.id.etUSerName).setText(name)
        screen.findViewById<EditText>(R.id.etEmail).setText(email)
        screen.findViewById<EditText>(R.id.etFeedback).setText(text)
        screen.findViewById<View>(R.id.btnSubmit).performClick()
    }

    @Test
    fun feedbackIsSentToastedAndScreenCloses() {
        // The count is taken first because the server may already hold feedbacks from earlier
        // tests; only the growth is checked.
        val before = server.feedbacks().size
        val screen = openFeedback()
        submit(screen, "Ravi", "ravi@example.com", "Please add more stocks")
        TestSupport.waitFor { screen.isFinishing }
        assertTrue(ShadowToast.showedToast("Thank you for your feedback, Ravi!"))
        assertEquals(before + 1, server.feedbacks().size)
        // Compares the exact four form fields that the server received for this send.
        assertEquals(
            mapOf("app_id" to "19", "email" to "ravi@example.com", "username" to "Ravi", "message" to "Please add more stocks"),
            server.feedbacks().last())

        // Submit tapped again on the same screen: the new reply is toasted once.
        ShadowToast.reset()
        // The finishing screen still holds the entered text, so a second tap posts it again: the
        // count goes to before + 2.
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        TestSupport.waitFor { server.feedbacks().size == before + 2 && ShadowToast.shownToastCount() > 0 }
        // The sleep and the drain let a duplicate toast appear if one were posted, before the
        // count of exactly one is checked.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())

        // A second send in the same run toasts its own reply.
        val again = openFeedback()
        submit(again, "Arjun", "arjun@example.com", "Show sector news")
        TestSupport.waitFor { again.isFinishing }
        assertEquals("Thank you for your feedback, Arjun!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyBlankOrOfflineFeedbackSendsNothing() {
        val before = server.feedbacks().size
        val screen = openFeedback()
        // Both the empty and the whitespace-only message must give the feedback_error toast.
        for (text in listOf("", "   ")) {
            submit(screen, "Ravi", "ravi@example.com", text)
            TestSupport.waitFor { ShadowToast.shownToastCount() > 0 }
            assertEquals(screen.getString(R.string.feedback_error), ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        // The network is cut after the screen exists. The toast is checked without waiting, so the
        // offline check must toast during the click.
        goOffline(screen.applicationContext)
        submit(screen, "Ravi", "ravi@example.com", "Please add more stocks")
        assertEquals(screen.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast())
        // The sleep and the drain let a late send or finish show up; the screen must stay open and
        // the server count must stay the same.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
        assertEquals(before, server.feedbacks().size)
    }
}

/*
 * Checks MyFirebaseMessagingService and how MainActivity follows a message's type. The service
 * saves a new token under pushToken. It posts a notification for each message, whether the title
 * and text come as data fields, inside a JSON "data" field or as a notification payload, and it
 * saves any type in PriceAlertPrefManager. On resume, MainActivity reads the saved type to pick
 * the fragment it shows, then clears it. setUp empties type so no value left by an earlier test
 * opens a screen.
 */
package com.alnera.notification

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.bottomnavigation.MorphBottomNavigationView
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.view.activity.MainActivity
import com.alnera.view.fragment.DashboardFragment
import com.alnera.view.fragment.LiveTipsFragment
import com.alnera.view.fragment.NavFragment
import com.alnera.view.fragment.OnNewsDashFragment
import com.alnera.view.fragment.SipTopSchemasFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use asks PriceAlertPrefManager for its instance at that moment.
     */
    private val prefs get() = PriceAlertPrefManager.getInstance(app)

    @Before
    fun setUp() {
        TestSupport.prepare()
        prefs.saveStringPref("type", "")
    }

    @Test
    fun newTokenIsStoredAndMessagesPostNotificationsThatOpenMain() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-42")
        assertEquals("token-42", prefs.getStringPref("pushToken"))

        service.onMessageReceived(RemoteMessage(mapOf("title" to "Markets", "message" to "Nifty closes higher", "type" to "3"), null))
        Thread.sleep(5)
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Alert", "Prices moved")))
        Thread.sleep(5)
        // The fields nested in "data", beside another field whose value has spaces.
        service.onMessageReceived(RemoteMessage(mapOf("data" to "{\"title\":\"Rupee\",\"message\":\"Rupee firms\"}", "campaign" to "year end"), null))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Each posted text has a space on each side of the message; the posts are compared as a
        // set, so their order does not matter.
        assertEquals(setOf("Markets" to " Nifty closes higher ", "Alert" to " Prices moved ", "Rupee" to " Rupee firms "),
            posted.map { shadowOf(it).contentTitle.toString() to shadowOf(it).contentText.toString() }.toSet())
        // With the sound setting unchanged, all are posted on one channel.
        assertEquals(1, app.getSystemService(NotificationManager::class.java).notificationChannels.size)
        // Every notification's content intent targets MainActivity.
        posted.forEach { assertEquals(MainActivity::class.java.name, shadowOf(it.contentIntent).savedIntent.component!!.className) }
        // Only the first message had a type, so "3" stays saved: the later messages without a type
        // do not overwrite it.
        assertEquals("3", prefs.getStringPref("type"))
    }

    @Test
    fun messageTypeOpensItsScreenOnTheNextResumeOnce() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Sends the message if one is given, then pauses and resumes so MainActivity reads the
        // saved type again. After draining the looper, it returns the class of the fragment in the
        // frame.
        fun screenAfter(message: Map<String, String>?): Class<*> {
            message?.let { service.onMessageReceived(RemoteMessage(it, null)) }
            controller.pause().resume()
            shadowOf(Looper.getMainLooper()).idle()
            return controller.get().supportFragmentManager.findFragmentById(R.id.frame_layout)!!.javaClass
        }
        // Types map to screens in order: 2 live tips, 3 news, 4 NAV, 5 top schemes, 1 dashboard.
        assertEquals(listOf(LiveTipsFragment::class.java, OnNewsDashFragment::class.java, NavFragment::class.java,
            SipTopSchemasFragment::class.java, DashboardFragment::class.java),
            listOf("2", "3", "4", "5", "1").map { screenAfter(mapOf("type" to it)) })

        // Used once: after leaving the opened screen, a later resume stays where the user is.
        assertEquals(LiveTipsFragment::class.java, screenAfter(mapOf("type" to "2")))
        // The user moves to Home, and a resume without a new message must stay there, which shows
        // the saved type was used only once.
        controller.get().findViewById<MorphBottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.menu_home
        assertEquals(DashboardFragment::class.java, screenAfter(null))
        // An unknown type opens nothing and is cleared.
        assertEquals(DashboardFragment::class.java, screenAfter(mapOf("type" to "9")))
        assertEquals("", prefs.getStringPref("type"))
    }
}

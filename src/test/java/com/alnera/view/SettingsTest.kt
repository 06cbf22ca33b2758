/*
 * Robolectric test that reaches the settings screen through the main screen's more tab and checks
 * the interval field and sound switch shown there. Saving an interval of 0 must show a field error
 * and store nothing. Saving 5 with the switch toggled must store 5, set
 * PriceAlert.PRICE_INTERVAL_TIME to five minutes in milliseconds, and reappear in a new settings
 * screen. It then checks that the stored sound flag picks the channel sound of the next
 * notification. setUp and tearDown reset the shared preferences and the static interval so tests
 * don't leak into each other.
 */
package com.alnera.view

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.bottomnavigation.MorphBottomNavigationView
import com.alnera.notification.MyFirebaseMessagingService
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.view.activity.MainActivity
import com.alnera.view.activity.SettingActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls PriceAlertPrefManager.getInstance(app) again rather than keeping
     * one instance.
     */
    private val prefs get() = PriceAlertPrefManager.getInstance(app)

    @Before
    fun setUp() {
        TestSupport.prepare()
        // With 0 stored, the settings screen shows "2", as the test asserts.
        prefs.saveIntPref("refIntervalTime", 0)
        prefs.setBooleanPreference("notificationSound", true)
    }

    @After
    fun tearDown() {
        // Saving 5 minutes sets this static to 300000 ms, so it is put back to 2 minutes (120000
        // ms) for later tests.
        PriceAlert.PRICE_INTERVAL_TIME = 2 * 60 * 1000
        prefs.saveIntPref("refIntervalTime", 0)
    }

    @Test
    fun settingsAreShownSavedAndSetTheNotificationSound() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<MorphBottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.menu_more
        // Runs work queued on the main looper, so the tab change takes effect before llSettings is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.llSettings).performClick()
        // Robolectric only records the intent the click started, so a SettingActivity is built
        // from that intent by hand.
        var settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val interval = settings.findViewById<EditText>(R.id.idEdtPriceInterval)
        val sound = settings.findViewById<CompoundButton>(R.id.idSwNotification)
        assertEquals("2", interval.text.toString())
        assertTrue(sound.isChecked)

        interval.setText("0")
        settings.findViewById<View>(R.id.idBtnSave).performClick()
        assertEquals("Enter the interval in minutes", settings.findViewById<TextInputLayout>(R.id.idTlPriceInterval).error)
        // Still 0 from setUp, so the rejected value was not written.
        assertEquals(0, prefs.getIntPref("refIntervalTime"))

        interval.setText("5")
        // One click turns the switch from on (set in setUp) to off.
        sound.performClick()
        settings.findViewById<View>(R.id.idBtnSave).performClick()
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast())
        assertEquals(5, prefs.getIntPref("refIntervalTime"))
        // 5 minutes is 5 × 60 × 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000, PriceAlert.PRICE_INTERVAL_TIME)
        // Built without an intent, so the shown values can only come from what was saved.
        settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("5", settings.findViewById<EditText>(R.id.idEdtPriceInterval).text.toString())
        assertFalse(settings.findViewById<CompoundButton>(R.id.idSwNotification).isChecked)

        // The switch decides the sound of the next notification: silent now, the alarm sound when on again.
        assertEquals(listOf(R.raw.silent, R.raw.alarm_sound).map { "android.resource://com.alnera/$it" }, listOf(false, true).map { on ->
            prefs.setBooleanPreference("notificationSound", on)
            soundOfNextNotification()
        })
    }

    /**
     * Delivers one notification message to a newly created service and returns the sound URI, as
     * text, of the channel that the new notification was posted on.
     */
    private fun soundOfNextNotification(): String {
        val nm = app.getSystemService(NotificationManager::class.java)
        val before = shadowOf(nm).allNotifications
        Thread.sleep(5) // each notification's id is the current millisecond
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Alert", "Prices moved")))
        // Matched by identity against the earlier list; single fails if the message posted no
        // notification or more than one.
        val posted = shadowOf(nm).allNotifications.single { n -> before.none { it === n } }
        return nm.getNotificationChannel(posted.channelId).sound.toString()
    }
}

package com.alnera

import android.os.Looper
import android.provider.Settings
import com.alnera.stub.StubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** Starts the backend stand-in once, at the address the app's setting names, and waits for results. */
object TestSupport {
    val server: StubServer by lazy {
        StubServer.start(URI(System.getProperty("alnera.server")).port)
    }

    /** A device as a phone has it: the stand-in serving, and an Android id (Robolectric's is empty). */
    fun prepare(): StubServer {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        return server
    }

    /** Runs the main looper (and its delayed tasks) until [done] holds; network replies come from other threads. */
    fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

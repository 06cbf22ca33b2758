package com.alnera

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alnera.db.StockDatabase
import com.alnera.stub.StubServer
import com.alnera.utils.PriceAlertPrefManager
import com.squareup.picasso.Picasso
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Starts the backend stand-in once, at the address the app's setting names, and waits for results. */
object TestSupport {
    val server: StubServer by lazy {
        StubServer.start(URI(System.getProperty("alnera.server")).port)
    }

    /**
     * A device as a phone has it: the stand-in serving, an Android id (Robolectric's is empty), and
     * the manifest's content providers installed as Android installs them at start (Robolectric
     * leaves them out): androidx.startup's, which starts ProcessLifecycleOwner, and Picasso's.
     * The app's preference, database, image-loader and local-broadcast singletons outlive a test in
     * Robolectric's shared class loader and still hold the last test's storage and receivers: they
     * are dropped so each test starts as a freshly installed app. So is PriceAlert's progress dialog, which a screen of the last test may
     * have left showing (its window belongs to that test's looper, so dismissing it throws once).
     */
    fun prepare(): StubServer {
        runCatching { PriceAlert.hideProgressDialog() }
        for ((owner, field) in listOf(PriceAlertPrefManager::class.java to "mInstance", StockDatabase::class.java to "INSTANCE",
                Picasso::class.java to "singleton", LocalBroadcastManager::class.java to "mInstance")) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
        return server
    }

    /** Runs [block] and returns what it left uncaught on any thread: on a phone, each is a crash of the app. */
    fun crashesOf(block: () -> Unit): List<Throwable> {
        val crashes = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.UncaughtExceptionHandler { _, e -> crashes.add(e) }
        val default = Thread.getDefaultUncaughtExceptionHandler()
        val main = Thread.currentThread().uncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(handler)
        Thread.currentThread().uncaughtExceptionHandler = handler
        try {
            block()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(default)
            Thread.currentThread().uncaughtExceptionHandler = main
        }
        return crashes
    }

    /**
     * Runs the main looper until [done] holds. The app's clock follows the time spent waiting, so
     * delayed tasks (of the main looper and of background loopers such as Picasso's) come due as
     * on a device; network replies come from other threads.
     */
    fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}

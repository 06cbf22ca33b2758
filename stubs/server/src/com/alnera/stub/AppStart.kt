package com.alnera.stub

import android.graphics.Bitmap
import android.graphics.Canvas
import com.alnera.TestSupport
import com.alnera.view.activity.MainActivity
import com.alnera.view.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, run by the README's start command (not a test: surefire's default names leave it out).
 * It starts the backend stand-in, then the app under Robolectric as Android does: the real
 * PriceAlert application, the launcher SplashActivity, and MainActivity once the launcher opens it.
 * When the Home tab has settled it saves a picture of the screen and stops the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val server = TestSupport.prepare()
        try {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            var next: android.content.Intent? = null
            TestSupport.waitFor { app.nextStartedActivity?.also { next = it } != null }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            // Lets the version check, the device registration (2 s after resume) and the list settle.
            val end = System.currentTimeMillis() + 3000
            TestSupport.waitFor { System.currentTimeMillis() > end }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))

            val screen = main.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val file = File("target/start/home.png").absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("The Home tab is drawn in $file")
        } finally {
            server.stop()
        }
    }
}

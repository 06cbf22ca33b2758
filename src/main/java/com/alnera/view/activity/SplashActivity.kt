package com.alnera.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnera.PriceAlert
import com.alnera.ads.AppOpenManager
import com.alnera.ads.OnShowAdCompleteListener
import com.alnera.databinding.ActivitySplashBinding

/**
 * The launcher. It listens to AppOpenManager, which loads an app open ad when the app comes to the
 * foreground: a loaded ad is shown, and when the ad flow ends, with or without an ad, MainActivity
 * opens and this screen closes.
 */
class SplashActivity : AppCompatActivity(), OnShowAdCompleteListener {
    private lateinit var binding: ActivitySplashBinding

    /**
     * The listener is static in AppOpenManager and may report more than once; only the first end
     * of the flow opens MainActivity.
     */
    private var isMainOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        // Registered before onStart, when AppOpenManager counts the start and reports back.
        AppOpenManager.setShowAdCompleteListener(this)
    }

    override fun onAdLoaded() {
        val appOpenManager = PriceAlert.appOpenManager
        if (appOpenManager != null) {
            appOpenManager.showAdIfAvailable(this)
        } else {
            onShowAdComplete()
        }
    }

    override fun onShowAdComplete() {
        if (isMainOpened) return
        isMainOpened = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        if (AppOpenManager.onShowAdCompleteListener === this) {
            AppOpenManager.onShowAdCompleteListener = null
        }
        super.onDestroy()
    }
}

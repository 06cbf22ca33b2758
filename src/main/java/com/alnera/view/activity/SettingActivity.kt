/*
 * Shows the settings screen: onCreate fills the header, loads the saved interval and sound switch
 * into the form, and adds a banner when enabled. The save button checks the interval, writes both
 * preferences and updates PriceAlert.PRICE_INTERVAL_TIME in milliseconds. The banner's pause,
 * resume and destroy follow the activity's lifecycle.
 */
package com.alnera.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.alnera.PriceAlert
import com.alnera.databinding.ActivitySettingsBinding
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.visible

/**
 * The price refresh interval in minutes ("refIntervalTime") and the notification sound switch
 * ("notificationSound"). Save stores both; the interval also takes effect at once.
 */
class SettingActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySettingsBinding
    private var adView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout's own header takes the action bar's place.
        supportActionBar?.hide()
        setHeader()
        declaration()
        initMobAds()
    }

    private fun setHeader() {
        binding.header.tvPage.text = "Settings"
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivSettings.visibility = View.GONE
        binding.header.ivBack.setOnClickListener {
            // Goes through the dispatcher so any registered back callbacks run as they do for the
            // system back button.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun declaration() {
        val prefManager = PriceAlertPrefManager.getInstance(this)
        // An unset interval (0) shows the interval in use, 2 minutes by default.
        var minutes = prefManager.getIntPref("refIntervalTime")
        if (minutes == 0) {
            // The shared value is in milliseconds; integer division drops part minutes, so 90000
            // would show as 1.
            minutes = PriceAlert.PRICE_INTERVAL_TIME / (60 * 1000)
        }
        binding.idEdtPriceInterval.setText(minutes.toString())
        binding.idSwNotification.isChecked = prefManager.getBooleanPreference("notificationSound")

        binding.idBtnSave.setOnClickListener {
            // toIntOrNull gives null for blank text, decimals such as 2.5 and numbers beyond Int,
            // which then get the error below.
            val interval = binding.idEdtPriceInterval.text.toString().trim().toIntOrNull()
            if (interval == null || interval <= 0) {
                binding.idTlPriceInterval.error = "Enter the interval in minutes"
                return@setOnClickListener
            }
            // Clears an error left by an earlier invalid save.
            binding.idTlPriceInterval.error = null
            prefManager.saveIntPref("refIntervalTime", interval)
            // Converted to milliseconds, e.g. 5 becomes 300000; the Int product wraps for more
            // than 35791 minutes.
            PriceAlert.PRICE_INTERVAL_TIME = interval * 60 * 1000
            // Reached only with a valid interval, so an invalid one leaves the sound setting
            // unsaved too.
            prefManager.setBooleanPreference("notificationSound", binding.idSwNotification.isChecked)
            Toast.makeText(this, "Settings saved", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initMobAds() {
        // Only "1" turns the banner on. The container is hidden when the ad fails to load and
        // shown again when one loads.
        if (PriceAlertPrefManager.getInstance(this).getStringPref("bannerAd") == "1") {
            binding.adContainerView.visible()
            adView = Utility.setAdaptiveBannerAd(binding.adContainerView, this)
            adView?.adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    binding.adContainerView.gone()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    binding.adContainerView.visible()
                }
            }
        } else {
            binding.adContainerView.gone()
        }
    }

    override fun onPause() {
        // adView is null when the banner is off, so these lifecycle calls then do nothing.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }
}

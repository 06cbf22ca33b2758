package com.alnera.utils

import android.app.Activity
import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.alnera.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object Utility {

    /**
     * Thresholds for the ad counters. The interstitial and app open ones come from the server's
     * version check; the native ones place an ad row after that many list rows.
     */
    private var appOpenAdsCount = 3
    private var interstitialAdsCount = 3

    val interstitialAdsLoadCount: Int get() = interstitialAdsCount
    val nativeAdsLoadCount: Int = 5
    val nativeAdsNewsLoadCount: Int = 5

    fun setAppOpenAdsLoadCount(count: Int) {
        appOpenAdsCount = count
    }

    fun setInterstitialAdsLoadCount(count: Int) {
        interstitialAdsCount = count
    }

    /**
     * Shows the fragment in the main screen's frame_layout, replacing the one there, on the back
     * stack so back returns to the screen before.
     */
    fun loadFragment(fragment: Fragment, activity: FragmentActivity, tag: String) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Puts an anchored adaptive banner, as wide as the container (or the screen before layout),
     * in the container and starts loading it.
     */
    fun setAdaptiveBannerAd(container: ViewGroup, activity: Activity): AdView {
        val adView = AdView(activity)
        adView.adUnitId = activity.getString(R.string.banner_ad_unit_id)
        val displayMetrics = activity.resources.displayMetrics
        var adWidthPixels = container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = displayMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / displayMetrics.density).toInt()
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(activity, adWidth))
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
        return adView
    }

    /**
     * Rewrites a date from one pattern to another. Returns "" when the date does not parse.
     */
    fun convertParseDate(date: String, fromPattern: String, toPattern: String): String {
        return try {
            val parsed = SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date) ?: return ""
            SimpleDateFormat(toPattern, Locale.ENGLISH).format(parsed)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * "5 minutes ago" style text for a date in the given pattern, or "Yesterday" style text when
     * the pattern has no time of day; the date itself when it does not parse.
     */
    fun getTimesAgoDate(date: String, pattern: String = "yyyy-M-dd HH:mm:ss"): CharSequence {
        return try {
            val parsed = SimpleDateFormat(pattern, Locale.ENGLISH).parse(date) ?: return date
            DateUtils.getRelativeTimeSpanString(
                parsed.time,
                System.currentTimeMillis(),
                if (pattern.contains('H')) DateUtils.MINUTE_IN_MILLIS else DateUtils.DAY_IN_MILLIS
            )
        } catch (e: ParseException) {
            e.printStackTrace()
            date
        }
    }

    /**
     * The chart's x value: a "yyyy-MM-dd" date as epoch milliseconds; 0 when it does not parse.
     */
    fun getMilliFromDate(date: String): Float {
        return try {
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date) ?: return 0f
            parsed.time.toFloat()
        } catch (e: ParseException) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * True when date is a valid "dd/MM/yyyy" date before today. Today and later, and text that is
     * not such a date, give false.
     */
    fun isPassDate(date: String): Boolean {
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        format.isLenient = false
        val parsed = try {
            format.parse(date)
        } catch (e: ParseException) {
            null
        } ?: return false
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        return parsed.before(today.time)
    }
}

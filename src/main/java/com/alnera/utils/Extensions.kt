/*
 * Extension helpers for Android views, activities and contexts: view visibility, starting
 * activities, toasts, a connectivity check, hiding the soft keyboard and status bar tinting, with
 * setStatusBarColor relying on isColorDark to choose icon contrast.
 */
package com.alnera.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * With the default requestCode of 0 the activity is started for a result; only an explicit null
 * falls back to a plain startActivity.
 */
fun Activity.startActivityCustom(intent: Intent, requestCode: Int? = 0) {
    requestCode?.let { startActivityForResult(intent, it) } ?: run { startActivity(intent) }
}

fun Context.toastInfo(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * True when the active network reports cellular, Wi-Fi or Ethernet transport; otherwise, including
 * when there is no active network, the result is whether the legacy active network info is
 * connected, or false if it is absent.
 */
fun Context.isNetworkAvailable(): Boolean {
    val cm =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val network = cm.activeNetwork

    val nc = cm.getNetworkCapabilities(network)

    if (nc != null) {

        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return true
        }

        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return true
        }

        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return true
        }
    }

    if (cm.activeNetworkInfo == null)
        return false
    else
        return cm.activeNetworkInfo!!.isConnected

}

fun Context.hideKeyboardFrom(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}


/**
 * Perceived brightness weights the 0..255 channels by 0.299, 0.587 and 0.114, and the colour is
 * dark when 1 minus that ratio reaches 0.5; grey 128,128,128 gives 1 - 128/255 ≈ 0.498, so it
 * counts as light.
 */
fun Activity.isColorDark(color: Int): Boolean {
    val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(
        color
    )) / 255
    // It's a dark color
    return darkness >= 0.5
}

/**
 * A dark colour clears the light-status-bar flag so icons draw light, and a light colour sets it
 * so icons draw dark; the flags change only when a decor view exists.
 */
fun Activity.setStatusBarColor(color: Int) {
    val systemUiVisibility = window?.decorView?.systemUiVisibility
    if (systemUiVisibility != null) {
        if (isColorDark(color)) {
            this.window?.decorView?.systemUiVisibility =
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else
            this.window?.decorView?.systemUiVisibility =
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    this.window?.statusBarColor = color
}

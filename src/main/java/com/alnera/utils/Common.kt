/*
 * Holds shared helpers for one-shot LiveData observation, for checking whether a package is
 * installed, and for opening a URI in whichever activity handles it.
 */
package com.alnera.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

object Common {
    var TestDeviceId = "YOUR_TEST_DEVICE_ID_1"
    var TestDeviceId2 = "YOUR_TEST_DEVICE_ID_2"
    var TestDeviceId3 = "YOUR_TEST_DEVICE_ID_3"
    var TestDeviceId4 = "YOUR_TEST_DEVICE_ID_4"
    var TestDeviceId5 = "YOUR_TEST_DEVICE_ID_5"
    var TestDeviceId6 = "YOUR_TEST_DEVICE_ID_6"
    var TestDeviceId7 = "YOUR_TEST_DEVICE_ID_7"
    var TestDeviceId8 = "YOUR_TEST_DEVICE_ID_8"
    var TestDeviceId9 = "YOUR_TEST_DEVICE_ID_9"


    /**
     * Delivers only the first emitted value, then removes the observer.
     */
    fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: ((T) -> Unit)) {
        // The owner-bound observer is removed after the callback runs, and LiveData also drops it
        // if the owner is destroyed before any value arrives.
        observe(owner, object : Observer<T> {
            override fun onChanged(t: T) {
                observer(t)
                this@observeOnce.removeObserver(this)
            }
        })
    }

    /**
     * Delivers only the first emitted value, then removes the observer.
     */

    fun <T> LiveData<T>.observeOnce(observer: ((T) -> Unit)) {
        // Without an owner, the observer stays registered until a value comes. Removing it before
        // the callback means a value set inside the callback is not delivered to it again.
        observeForever(object : Observer<T> {
            override fun onChanged(t: T) {
                this@observeOnce.removeObserver(this)
                observer(t)
            }
        })
    }

  /**
   * Only NameNotFoundException maps to false; other exceptions propagate.
   */
  fun appInstalledOrNot(context: Context, packageName: String): Boolean {
        val pm: PackageManager = context.packageManager
        return try {
            // Only whether this call throws matters; the returned PackageInfo is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToAppPlayStore(context: Context, uri: String) {
        // Any failure, such as no activity handling the URI, is printed and swallowed, so the
        // caller gets no signal.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            context.startActivity(intent)
        } catch (exception: Exception){
            exception.printStackTrace()
        }
    }


}

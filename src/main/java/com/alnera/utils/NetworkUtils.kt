package com.alnera.utils

import android.content.Context

class NetworkUtils {

    companion object {
        /**
         * The same check as Context.isNetworkAvailable in Extensions.kt.
         */
        fun isInternetAvailable(context: Context): Boolean = context.isNetworkAvailable()
    }
}

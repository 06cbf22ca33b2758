/*
 * Callbacks for an app open ad being loaded or its flow ending.
 */
package com.alnera.ads

interface OnShowAdCompleteListener {
    fun onShowAdComplete()
    fun onAdLoaded()
}

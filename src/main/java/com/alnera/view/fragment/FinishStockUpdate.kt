/*
 * Ends a stock edit by hiding the keyboard, clearing the search, showing a toast, resetting the
 * market and reloading the alerts.
 */
package com.alnera.view.fragment

import android.widget.Toast
import com.alnera.PriceAlert.Companion.hideKeyboard

suspend fun DashboardFragment.finishStockUpdate() {
    hideKeyboard()
    clearSearchData()
    Toast.makeText(requireActivity(), "Stock Updated Successfully", Toast.LENGTH_SHORT).show()
    strMarket = "N"
    getAlertData() // Reload the alert data.
}

/*
 * After an alert is saved, this clears the search, hides the keyboard, shows a toast, resets the
 * market to "N" and reloads the alerts.
 */
package com.alnera.view.fragment

import android.widget.Toast
import com.alnera.PriceAlert.Companion.hideKeyboard

class DashboardSaveSuccessAction(
    private val fragment: DashboardFragment
) {
    suspend fun execute() {
        fragment.clearSearchData()
        fragment.hideKeyboard()
        Toast.makeText(fragment.requireActivity(), "Alert added successfully", Toast.LENGTH_SHORT).show()
        fragment.strMarket = "N"
        fragment.getAlertData()
    }
}

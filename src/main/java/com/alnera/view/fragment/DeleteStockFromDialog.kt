/*
 * Deletes an alert stock from the database, then on the main thread runs the dashboard delete
 * action and reloads the alerts.
 */
package com.alnera.view.fragment

import com.alnera.models.AlertStockData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DashboardFragment.deleteStockFromDialog(alertStockData: AlertStockData) {
    try {
        stockDatabase.stockDao().deleteStock(alertStockData)
        withContext(Dispatchers.Main) {
            DashboardDeleteAction(this@deleteStockFromDialog).execute()
            getAlertData() // Reload the alert data.
        }
    } catch (e: Exception) {
        // Errors are only printed, and no reload follows.
        e.printStackTrace()
    }
}

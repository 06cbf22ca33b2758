/*
 * Reloads the fragment's alert data by calling getAlertData when executed.
 */
package com.alnera.view.fragment

class DashboardOnReceiveAction(
    private val fragment: DashboardFragment
) {
    suspend fun execute() {
        fragment.getAlertData()
    }
}

/*
 * Clears the fragment's search data, then shows its maximum-stocks dialog.
 */
package com.alnera.view.fragment

class DashboardClearSearchAction(
    private val fragment: DashboardFragment
) {
    suspend fun execute() {
        fragment.clearSearchData()
        fragment.showMaxStocksDialog()
    }
}

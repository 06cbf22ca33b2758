/*
 * Finishes a delete by hiding the shared progress dialog and showing a short confirmation toast.
 */
package com.alnera.view.fragment

import android.widget.Toast
import com.alnera.PriceAlert

class DashboardDeleteAction(
    private val fragment: DashboardFragment
) {
    suspend fun execute() {
        PriceAlert.hideProgressDialog()
        // requireActivity throws if the fragment is not attached at this point.
        Toast.makeText(fragment.requireActivity(), "Stock Deleted successfully", Toast.LENGTH_SHORT).show()
    }
}

package com.alnera.view.fragment

import android.widget.Toast
import com.alnera.utils.Utility

class DashboardDeleteAction(
    private val fragment: DashboardFragment
) {
    suspend fun execute() {
        Utility.hideProgressDialog()
        // requireActivity throws if the fragment is no longer attached.
        Toast.makeText(fragment.requireActivity(), "Stock Deleted successfully", Toast.LENGTH_SHORT).show()
    }
}

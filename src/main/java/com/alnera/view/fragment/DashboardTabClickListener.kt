package com.alnera.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Forwards clicks to DashboardFragment.onTabClick with the same views and holder on every click.
 */
class DashboardTabClickListener(
    private val buyTab: TextView,
    private val fragment: DashboardFragment,
    private val sellTab: TextView,
    private val holdTab: TextView,
    private val selectedType: Ref.ObjectRef<*>,
    private val buyLayout: LinearLayout,
    private val sellLayout: LinearLayout
) : View.OnClickListener {
    override fun onClick(view: View) {
        DashboardFragment.onTabClick(buyTab, fragment, sellTab, holdTab, selectedType, buyLayout, sellLayout, view)
    }
}

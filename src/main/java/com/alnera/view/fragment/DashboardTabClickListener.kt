/*
 * Forwards a tab click to DashboardFragment.onTabClick, along with the above, below and both
 * labels, the two layouts, the price-selection holder and the clicked view.
 */
package com.alnera.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DashboardTabClickListener(
    private val tvAbove: TextView,
    private val fragment: DashboardFragment,
    private val tvBelow: TextView,
    private val tvBoth: TextView,
    private val strPriceSelect: Ref.ObjectRef<*>,
    private val llAbove: LinearLayout,
    private val llBelow: LinearLayout
) : View.OnClickListener {
    override fun onClick(view: View) {
        DashboardFragment.onTabClick(tvAbove, fragment, tvBelow, tvBoth, strPriceSelect, llAbove, llBelow, view)
    }
}

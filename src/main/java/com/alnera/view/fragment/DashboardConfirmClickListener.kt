/*
 * Turns a click on the alert dialog's confirm button into one call to
 * DashboardFragment.onConfirmClick. The call passes the dialog's views, the Ref holders, the
 * AlertStockData and the clicked view exactly as captured.
 */
package com.alnera.view.fragment

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnera.models.AlertStockData
import kotlin.jvm.internal.Ref

class DashboardConfirmClickListener(
    private val fragment: DashboardFragment,
    private val tvStockName: TextView,
    private val edtBelow: EditText,
    private val edtAbove: EditText,
    private val stockPrice: Ref.ObjectRef<*>,
    private val tvValidTill: TextView,
    private val strPriceSelect: Ref.ObjectRef<*>,
    private val dialog: Dialog,
    private val stockId: Ref.ObjectRef<*>,
    private val updateTimeStamp: Ref.ObjectRef<*>,
    private val isHigh: Ref.ObjectRef<*>,
    private val isLow: Ref.ObjectRef<*>,
    private val dayHigh: Ref.ObjectRef<*>,
    private val dayLow: Ref.ObjectRef<*>,
    private val data: AlertStockData
) : View.OnClickListener {
    override fun onClick(view: View) {
        DashboardFragment.onConfirmClick(fragment, tvStockName, edtBelow, edtAbove, stockPrice, tvValidTill, strPriceSelect, dialog, stockId, updateTimeStamp, isHigh, isLow, dayHigh, dayLow, data, view)
    }
}

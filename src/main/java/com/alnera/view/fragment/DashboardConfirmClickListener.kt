package com.alnera.view.fragment

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnera.models.AlertStockData
import kotlin.jvm.internal.Ref

/**
 * Forwards the confirm click to DashboardFragment.onConfirmClick along with the clicked view.
 */
class DashboardConfirmClickListener(
    private val fragment: DashboardFragment,
    private val errorView: TextView,
    private val nameInput: EditText,
    private val priceInput: EditText,
    private val priceRef: Ref.ObjectRef<*>,
    private val dateView: TextView,
    private val dateRef: Ref.ObjectRef<*>,
    private val dialog: Dialog,
    private val highRef: Ref.ObjectRef<*>,
    private val lowRef: Ref.ObjectRef<*>,
    private val selectRef: Ref.ObjectRef<*>,
    private val marketRef: Ref.ObjectRef<*>,
    private val idRef: Ref.ObjectRef<*>,
    private val scriptRef: Ref.ObjectRef<*>,
    private val data: AlertStockData
) : View.OnClickListener {
    override fun onClick(view: View) {
        DashboardFragment.onConfirmClick(fragment, errorView, nameInput, priceInput, priceRef, dateView, dateRef, dialog, highRef, lowRef, selectRef, marketRef, idRef, scriptRef, data, view)
    }
}

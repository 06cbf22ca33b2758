/*
 * Shows a dimmed dialog with a title, a message and up to two text buttons, and reports which
 * button was tapped to a CommonDialogHandler together with the dialog's tag. The texts are saved
 * in onSaveInstanceState and read back in onCreate, so they survive recreation, but the handler is
 * not saved. onCreateView applies the texts to the binding and routes both buttons to onClick,
 * which dismisses and then calls the handler.
 */
package com.alnera.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alnera.R
import com.alnera.databinding.CommonDialogBinding

/**
 * The defaults give the no-argument constructor that the fragment manager uses to recreate a
 * showing dialog; the texts then come back from the saved state.
 */
class CommonDialog(
    private var titleMessage: String = "",
    private var infoMessage: String = "",
    private var positiveButtonText: String = "",
    private var negativeButtonText: String = "",
    private var infoDialogTAG: String = "",
) : DialogFragment(), View.OnClickListener {

    /**
     * response is true for the positive button and false for the negative one; infoDialogTAG tells
     * apart dialogs that share one handler.
     */
    interface CommonDialogHandler {
        fun commonResponse(response: Boolean, infoDialogTAG: String)
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: CommonDialogBinding

    var responseHandler: CommonDialogHandler? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each stored value falls back to the constructor value if its key is missing.
        if (savedInstanceState != null) {
            titleMessage = savedInstanceState.getString("titleMessage", titleMessage)
            infoMessage = savedInstanceState.getString("infoMessage", infoMessage)
            positiveButtonText = savedInstanceState.getString("positiveButtonText", positiveButtonText)
            negativeButtonText = savedInstanceState.getString("negativeButtonText", negativeButtonText)
            infoDialogTAG = savedInstanceState.getString("infoDialogTAG", infoDialogTAG)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate.
        outState.putString("titleMessage", titleMessage)
        outState.putString("infoMessage", infoMessage)
        outState.putString("positiveButtonText", positiveButtonText)
        outState.putString("negativeButtonText", negativeButtonText)
        outState.putString("infoDialogTAG", infoDialogTAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonDialogBinding.inflate(inflater,container,false)
        // dialog is non-null here because DialogFragment creates it before onCreateView. The
        // transparent window background lets the layout's own background show, with the screen
        // behind dimmed to half.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog!!.window!!.setDimAmount(0.5f);


        binding.apply {
            tvTitle.text=titleMessage
            tvMessage.text=infoMessage

            // An empty text hides its button; with both texts empty, no button is shown.
            if (positiveButtonText.isNotEmpty()){
                tvPositive.text=positiveButtonText
                tvPositive.visibility=View.VISIBLE
            }else{
                tvPositive.visibility=View.GONE
            }

            if (negativeButtonText.isNotEmpty()){
                tvNegative.text=negativeButtonText
                tvNegative.visibility=View.VISIBLE
            }else{
                tvNegative.visibility=View.GONE
            }

            tvPositive.setOnClickListener {
                onClick(it)
            }

            tvNegative.setOnClickListener {
                onClick(it)
            }

        }
        return binding.root
    }

    /**
     * commitAllowingStateLoss lets show run after the host saved its state without throwing,
     * though the dialog may then be lost on recreation. An IllegalStateException is still logged
     * and dropped.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val fragmentTransaction: FragmentTransaction
        try {
            fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.d("IllegalStateException", "IllegalStateException " + e.message)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {

            // A dialog recreated by the fragment manager has no responseHandler, so the tap only
            // dismisses it. dismiss is requested before the callback runs.
            R.id.tvPositive -> {
                dismiss()
                responseHandler?.commonResponse(true,infoDialogTAG)

            }

            R.id.tvNegative -> {
                dismiss()
                responseHandler?.commonResponse(false,infoDialogTAG)
            }
        }
    }


}

/*
 * Keeps a message, a button label and its click callback in a chained builder, then builds and
 * shows a platform AlertDialog from them on each show call.
 */
package com.alnera.iosDialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/**
 * A message dialog with one button.
 */
class IOSDialog {

    class Builder(private val activity: Activity?) {
        private var message: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var positiveListener: ((DialogInterface, Int) -> Unit)? = null

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        fun setPositiveButton(text: CharSequence, listener: (DialogInterface, Int) -> Unit): Builder {
            positiveText = text
            positiveListener = listener
            return this
        }

        fun show() {
            // Read once here, so the button runs the callback set before show; with none set, a
            // click only closes the dialog.
            val listener = positiveListener
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText) { d, which -> listener?.invoke(d, which) }
                .show()
        }
    }
}

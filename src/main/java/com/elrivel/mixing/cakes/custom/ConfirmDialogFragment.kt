/*
 * Builds a confirmation AlertDialog from four strings that newInstance stores in its arguments; a
 * missing or empty string leaves out the title, the message or that button. Clicks on the buttons
 * go to the ConfirmListener set through setConfirmListener, since the property's own setter is
 * private. onStart recolours both buttons after the dialog has been shown.
 */
package com.elrivel.mixing.cakes.custom

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Dialog for confirm
 *
 */
class ConfirmDialogFragment : DialogFragment() {

    /**
     * The button lambdas read this property at click time, so a listener set after the dialog is
     * built is still the one that gets called.
     */
    var listener: ConfirmListener? = null
        private set

    fun setConfirmListener(confirmListener: ConfirmListener) {
        listener = confirmListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Load string from arguments
        val title = arguments?.getString(TITLE)
        val msg = arguments?.getString(MESSAGE)
        val positiveText = arguments?.getString(POSITIVE)
        val negativeText = arguments?.getString(NEGATIVE)

        // Creating alert dialog builder
        val builder: AlertDialog.Builder? =
            activity?.run { AlertDialog.Builder(this) }

        // Configure Title
        if (!title.isNullOrEmpty()) {
            builder?.setTitle(title)
        }

        // Configure Message
        if (!msg.isNullOrEmpty()) {
            builder?.setMessage(msg)
        }

        // Configure button positive
        if (!positiveText.isNullOrEmpty()) {
            builder?.setPositiveButton(
                positiveText
            ) { _: DialogInterface?, _: Int -> listener?.onPositive() }
        }

        // Configure button negative
        if (!negativeText.isNullOrEmpty()) {
            builder?.setNegativeButton(
                negativeText
            ) { _: DialogInterface?, _: Int -> listener?.onNegative() }
        }

        // Creating dialog box
        return builder!!.create()
    }

    override fun onStart() {
        super.onStart()
        // AlertDialog creates its buttons only when it is shown, so recolouring is done in onStart
        // rather than in onCreateDialog.
        this.run {
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor("#3d0c0c"))
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor("#3d0c0c"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Interface for confirm action
     */
    interface ConfirmListener {
        fun onPositive()
        fun onNegative()
    }

    companion object {

        private const val TITLE: String = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"


        /**
         * All four strings are required; passing an empty string is how a caller hides the title,
         * the message or one of the buttons.
         */
        fun newInstance(
            title: String,
            message: String,
            positive: String,
            negative: String
        ): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(POSITIVE, positive)
            args.putString(NEGATIVE, negative)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Builds a bottom sheet with an optional message and up to three text options (positive, neutral,
 * negative), each of which reports its selection to a BasicSlidingDialogListener. Callers
 * configure it through the nested Builder, which resolves string and color resources right away
 * and passes plain values to the private constructor. An empty string hides the matching view, and
 * a color of -1 keeps the layout's own color. Every visible option logs the click through
 * UserInteractions, notifies the listener if one was set, and then dismisses the sheet.
 */
package com.ixvevo.bucketlist.views.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.utils.ViewUtils

/**
 * Parameters take the texts in positive, negative, neutral order, followed by the colors in that
 * same order, which differs from the on-screen order, so keep build() in step when changing them.
 */
class SlidingDialog private constructor(
    context: Context,
    message: String,
    positiveText: String,
    negativeText: String,
    neutralText: String,
    positiveTextColor: Int,
    negativeTextColor: Int,
    neutralTextColor: Int,
    listener: BasicSlidingDialogListener?
) {

    companion object {
        /**
         * Tag passed to UserInteractions.logClick to mark clicks that come from this dialog.
         */
        private const val TAG = "SlidingDialog"
    }

    private val bottomSheetDialog: BottomSheetDialog

    init {
        bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_basic_sliding_dialog, null, false)
        bottomSheetDialog.setContentView(view)

        val tvMessage = view.findViewById<TextView>(R.id.tv_sliding_dialog_message)
        val tvPositive = view.findViewById<TextView>(R.id.tv_sliding_dialog_positive)
        val tvNeutral = view.findViewById<TextView>(R.id.tv_sliding_dialog_neutral)
        val tvNegative = view.findViewById<TextView>(R.id.tv_sliding_dialog_negative)

        // setup message
        if (TextUtils.isEmpty(message)) {
            tvMessage.visibility = View.GONE
        } else {
            tvMessage.visibility = View.VISIBLE
            tvMessage.text = message
        }
        // setup positive option
        if (TextUtils.isEmpty(positiveText)) {
            tvPositive.visibility = View.GONE
        } else {
            tvPositive.visibility = View.VISIBLE
            tvPositive.text = positiveText
            // -1 is the Builder's default and means no color was set. Any other value is an
            // already resolved color int, not a resource id.
            if (positiveTextColor != -1) {
                tvPositive.setTextColor(positiveTextColor)
            }
            // A listener is optional, and without one the option still logs the click and closes
            // the sheet.
            tvPositive.setOnClickListener {
                UserInteractions.logClick(TAG, "tv_bottom_sheet_dialog_positive")
                listener?.onPositiveOptionSelected()
                bottomSheetDialog.dismiss()
            }
        }
        // setup neutral option
        if (TextUtils.isEmpty(neutralText)) {
            tvNeutral.visibility = View.GONE
        } else {
            tvNeutral.visibility = View.VISIBLE
            tvNeutral.text = neutralText
            if (neutralTextColor != -1) {
                tvNeutral.setTextColor(neutralTextColor)
            }
            tvNeutral.setOnClickListener {
                UserInteractions.logClick(TAG, "tv_bottom_sheet_dialog_neutral")
                listener?.onNeutralOptionSelected()
                bottomSheetDialog.dismiss()
            }
        }
        // setup negative option
        if (TextUtils.isEmpty(negativeText)) {
            tvNegative.visibility = View.GONE
        } else {
            tvNegative.visibility = View.VISIBLE
            tvNegative.text = negativeText
            if (negativeTextColor != -1) {
                tvNegative.setTextColor(negativeTextColor)
            }
            tvNegative.setOnClickListener {
                UserInteractions.logClick(TAG, "tv_bottom_sheet_dialog_negative")
                listener?.onNegativeOptionSelected()
                bottomSheetDialog.dismiss()
            }
        }
    }

    fun dismiss() {
        bottomSheetDialog.dismiss()
    }

    fun show() {
        bottomSheetDialog.show()
    }

    //region Builder
    class Builder(private val context: Context) {

        //region global variable
        private var listener: BasicSlidingDialogListener? = null
        /**
         * These defaults mean absent: an empty text hides its view, and -1 leaves the text color
         * unchanged.
         */
        private var message: String = ""
        private var positiveText: String = ""
        private var neutralText: String = ""
        private var negativeText: String = ""
        private var positiveTextColor: Int = -1
        private var negativeTextColor: Int = -1
        private var neutralTextColor: Int = -1
        //endregion

        //region public method
        fun build(): SlidingDialog {
            return SlidingDialog(
                context,
                message,
                positiveText,
                negativeText,
                neutralText,
                positiveTextColor,
                negativeTextColor,
                neutralTextColor,
                listener
            )
        }

        fun setListener(listener: BasicSlidingDialogListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Text setters look up the string at once with the builder's context and store the result,
         * returning the builder for chaining.
         */
        fun setMessage(@StringRes textId: Int): Builder {
            this.message = context.getString(textId)
            return this
        }

        fun setNegativeText(@StringRes negativeTextId: Int): Builder {
            this.negativeText = context.getString(negativeTextId)
            return this
        }

        /**
         * Color setters resolve the resource to a color int through ViewUtils, and the constructor
         * then applies it with setTextColor.
         */
        fun setNegativeTextColor(@ColorRes negativeTextColor: Int): Builder {
            this.negativeTextColor = ViewUtils.getColor(context.resources, negativeTextColor)
            return this
        }

        fun setNeutralText(@StringRes neutralTextId: Int): Builder {
            this.neutralText = context.getString(neutralTextId)
            return this
        }

        fun setNeutralTextColor(@ColorRes neutralTextColor: Int): Builder {
            this.neutralTextColor = ViewUtils.getColor(context.resources, neutralTextColor)
            return this
        }

        fun setPositiveText(@StringRes positiveTextId: Int): Builder {
            this.positiveText = context.getString(positiveTextId)
            return this
        }

        fun setPositiveTextColor(@ColorRes positiveTextColor: Int): Builder {
            this.positiveTextColor = ViewUtils.getColor(context.resources, positiveTextColor)
            return this
        }
        //endregion
    }
    //endregion

    //region Interface
    interface BasicSlidingDialogListener {
        /**
         * Called after the positive option is clicked and logged, just before the sheet dismisses.
         */
        fun onPositiveOptionSelected()
        fun onNeutralOptionSelected()
        fun onNegativeOptionSelected()
    }

    /**
     * This no-op implementation lets callers subclass it and override only the callbacks they
     * need.
     */
    open class VoidSlidingDialogListener : BasicSlidingDialogListener {
        override fun onPositiveOptionSelected() { }
        override fun onNeutralOptionSelected() { }
        override fun onNegativeOptionSelected() { }
    }
    //endregion
}

package com.ixvevo.bucketlist.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.views.dialogs.AlertDialog
import java.util.Calendar
import java.util.Date

object DialogUtils {

    /**
     * A date picker that opens on today; the picked day (at the current time of day) is passed on.
     */
    @JvmStatic
    fun createDatePickerDialog(context: Context, onDateSelected: (Date) -> Unit): Dialog {
        // The same Calendar is reused, so a picked date keeps the current time of day.
        val calendar = Calendar.getInstance()
        // month is zero-based in both the picker and Calendar, so it passes through unchanged.
        return DatePickerDialog(context, { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            onDateSelected(calendar.time)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Explains why a permission is needed; OK asks again through the callback.
     */
    @JvmStatic
    fun showRationaleDialog(context: Context, @StringRes messageId: Int, onRetry: () -> Unit) {
        AlertDialog(context, message = messageId, positiveButton = R.string.ok, positiveClick = onRetry,
            negativeButton = R.string.cancel).show()
    }
}

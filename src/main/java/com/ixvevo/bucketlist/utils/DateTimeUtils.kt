package com.ixvevo.bucketlist.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date to text and back, by default as "Dec 25, 2022". */
object DateTimeUtils {
    /**
     * The month name follows the default locale.
     */
    private const val DEFAULT_FORMAT = "MMM dd, yyyy"

    @JvmStatic
    @JvmOverloads
    fun dateToString(date: Date, format: String = DEFAULT_FORMAT): String =
        SimpleDateFormat(format, Locale.getDefault()).format(date)

    /** Null when the text is not a date in [format]. */
    @JvmStatic
    @JvmOverloads
    fun stringToDate(text: String?, format: String = DEFAULT_FORMAT): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            // Parsing is lenient, so "Feb 30, 2022" rolls over to Mar 2 instead of failing. A new
            // formatter is made per call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat(format, Locale.getDefault()).parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}

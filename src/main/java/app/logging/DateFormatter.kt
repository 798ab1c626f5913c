package app.logging

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {

    /**
     * Formats a date, by default to say "Dec 25, 2022"
     */
    fun format2(date: Date, pattern: String = "MMM dd, yyyy"): String {
        // A new formatter is created on every call, since SimpleDateFormat is not thread-safe.
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Gets current timestamp
     */
    fun now(): Long = System.currentTimeMillis()
}

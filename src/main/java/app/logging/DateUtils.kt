/*
 * Date helpers over epoch milliseconds: counting days from now, same-day checks in the default
 * calendar, and conversion to Date or formatted text through DateFormatter.
 */
package app.logging

import com.ixvevo.bucketlist.extensions.year

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** Number of days between [System.currentTimeMillis] and this timestamp (negative if past). */
fun Long.daysUntil(): Int {
    val diff = this - System.currentTimeMillis()
    // toDays truncates toward zero. For example, 36 hours ahead gives 1, 36 hours ago gives -1,
    // and anything under 24 hours either way gives 0.
    return TimeUnit.MILLISECONDS.toDays(diff).toInt()
}

fun isSameDay(time1: Long, time2: Long): Boolean {
    val calendar1 = Calendar.getInstance().apply {
        timeInMillis = time1
    }
    val calendar2 = Calendar.getInstance().apply {
        timeInMillis = time2
    }
    return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) &&
            calendar1.year() == calendar2.year()
}

fun isSameDate(date1: Date?, date2: Date?): Boolean {
    // Two nulls count as the same date, and one null never matches.
    if (date1 == null && date2 == null) return true
    if (date1 == null || date2 == null) return false
    return isSameDay(date1.time, date2.time)
}

/** Converts millis to [Date] using calendar time. */
fun Long.toDate2(): Date {
    val calendar = Calendar.getInstance().apply {
        timeInMillis = this@toDate2
    }
    return calendar.time
}

/** Formats a millis timestamp; empty string if 0. */
fun Long.formatMillis(format: String = "MMM dd, yyyy"): String {
    if (this == 0L) {
        return ""
    }
    return this.toDate2().let { DateFormatter.format2(it, format) }
}

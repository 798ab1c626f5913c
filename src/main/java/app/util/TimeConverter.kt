/*
 * Converts millisecond durations to whole minutes or hours and reads date fields from a Calendar.
 */
package app.util

import java.util.Calendar

fun toMinutes(millis: Long): Long {
    // Division truncates: 119_999 ms gives 1.
    return (millis / 1_000) / 60
}

fun toHours(millis: Long): Long {
    return millis / 1_000 / 60 / 60
}

fun Calendar.getDayOfMonth(): Int {
    return this[Calendar.DAY_OF_MONTH]
}

fun Calendar.getMonth(): Int {
    return this[Calendar.MONTH]
}

fun Calendar.getYear(): Int {
    return this[Calendar.YEAR]
}

/*
 * Reads single fields from a Calendar and converts millisecond durations to whole minutes, hours
 * or days.
 */
package com.ixvevo.bucketlist.extensions

import com.ixvevo.bucketlist.utils.DateTimeUtils
import java.util.Calendar

fun Calendar.year(): Int = this.get(Calendar.YEAR)

/**
 * Calendar.MONTH is zero-based, so January gives 0.
 */
fun Calendar.month(): Int = this.get(Calendar.MONTH)

fun Calendar.day(): Int = this.get(Calendar.DAY_OF_MONTH)

fun Calendar.hour(): Int = this.get(Calendar.HOUR_OF_DAY)

fun Calendar.minute(): Int = this.get(Calendar.MINUTE)

fun Calendar.formatShort(): String = DateTimeUtils.dateToString(this.time, "MMM, yyyy")

/**
 * Integer division drops the remainder: 119999 ms gives 1 minute.
 */
fun Long.millisecsToMinutes(): Long = this / 1000 / 60

fun Long.millisecsToHours(): Long = this / 1000 / 60 / 60

fun Long.millisecsToDays(): Long = this / 1000 / 60 / 60 / 24

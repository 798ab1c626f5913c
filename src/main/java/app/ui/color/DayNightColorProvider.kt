/*
 * Returns one of two stored values depending on night mode. Equality is by value, so two providers
 * holding equal day and night values compare equal.
 */
package app.ui.color

import android.content.Context
import app.ui.color.e_2
import u0.s0_2
import y2.a_2

internal class DayNightColorProvider(
    val day: s0_2,
    val night: s0_2,
) : a_2 {

    override fun a(context: Context): s0_2 = b(e_2.b(context))

    /**
     * A true flag returns night and a false flag returns day; nothing else is considered.
     */
    fun b(isNightMode: Boolean): s0_2 = if (isNightMode) night else day

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is DayNightColorProvider -> false
            else -> day == other.day && night == other.night
        }

    /**
     * The hash is built from the same two fields that equals compares, which keeps the two methods
     * consistent.
     */
    override fun hashCode(): Int = day.hashCode() * 31 + night.hashCode()

    override fun toString(): String =
        "DayNightColorProvider(day=$day, night=$night)"
}

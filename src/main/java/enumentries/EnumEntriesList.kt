package enumentries

import java.io.Serializable
import kotlin.collections.AbstractList

/**
 * Lookups assume entries[i] has ordinal i, as in the enum's declaration order.
 */
internal class EnumEntriesList(private val entries: Array<out Enum<*>>) : AbstractList<Enum<*>>(), EnumEntries<Enum<*>>, Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: Enum<*>): Boolean {
        // Only the entry with the same ordinal can be at this position in the array.
        return containsElement(element)
    }

    /**
     * Compares by identity at the element's ordinal; a constant from another enum fails, and an
     * out-of-range ordinal yields null.
     */
    fun containsElement(element: Enum<*>): Boolean = entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: Enum<*>): Int {
        return indexOfElement(element)
    }

    fun indexOfElement(element: Enum<*>): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun get(index: Int): Enum<*> {
        val size = entries.size
        if (index !in 0 until size )
            throw IndexOutOfBoundsException("Index: $index, Size: $size")
        return entries[index]
    }

    override fun lastIndexOf(element: Enum<*>): Int {
        return lastIndexOfElement(element)
    }

    /**
     * Each constant holds one slot, so the first index is also the last.
     */
    fun lastIndexOfElement(element: Enum<*>): Int {
        return indexOf(element)
    }

    /**
     * Serializes only the enum class; the entries are looked up again when deserialized.
     */
    private fun writeReplace(): Any {
        return EnumEntriesSerialized(entries)
    }
}

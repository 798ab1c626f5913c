/*
 * Shared empty arrays, binary searches over the first size elements of a sorted primitive array,
 * and helpers that round array capacity requests up.
 */
package app.util.collections

val EMPTY_INTS: IntArray = intArrayOf()

val EMPTY_LONGS: LongArray = longArrayOf()

val EMPTY_OBJECTS: Array<Any> = arrayOf()

/**
 * Returns the index of value, or lo.inv() (minus the insertion point, minus 1) when it is absent;
 * e.g. [1, 3, 5], size 3, value 4 ends with lo = 2 and returns -3.
 */
fun binarySearch(array: IntArray, size: Int, value: Int): Int {
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {
        // ushr keeps the midpoint non-negative even if lo + hi overflows Int.
        val mid = (lo + hi) ushr 1
        val midVal = array[mid]

        when {
            midVal < value -> lo = mid + 1
            midVal > value -> hi = mid - 1
            else -> return mid
        }
    }
    return lo.inv()
}

fun binarySearch(array: LongArray, size: Int, value: Long): Int {
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        val midVal = array[mid]

        when {
            midVal < value -> lo = mid + 1
            midVal > value -> hi = mid - 1
            else -> return mid
        }
    }
    return lo.inv()
}

fun equalElements(a: Any?, b: Any?): Boolean = a == b

fun idealByteArraySize(need: Int): Int {
    for (shift in 4..31) {
        // Candidates are 2^shift minus 12: need 20 gives 20 at shift 5, and need 100 gives 116.
        val size = (1 shl shift) - 12
        if (need <= size) return size
    }
    return need
}

/**
 * Rounds in bytes and then converts back: need 10 ints is 40 bytes, which rounds to 52, so the
 * result is 13.
 */
fun idealIntArraySize(need: Int): Int = idealByteArraySize(need * 4) / 4

fun idealLongArraySize(need: Int): Int = idealByteArraySize(need * 8) / 8

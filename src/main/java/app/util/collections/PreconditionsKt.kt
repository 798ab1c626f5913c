/*
 * Internal helpers that each throw one standard exception with the given message; the Nothing
 * return type lets callers use them inside expressions.
 */
package app.util.collections

import java.util.NoSuchElementException

internal fun throwIllegalArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

internal fun throwIllegalState(message: String): Nothing {
    throw IllegalStateException(message)
}

internal fun throwIndexOutOfBounds(message: String): Nothing {
    throw IndexOutOfBoundsException(message)
}

internal fun throwNoSuchElement(message: String): Nothing {
    throw NoSuchElementException(message)
}

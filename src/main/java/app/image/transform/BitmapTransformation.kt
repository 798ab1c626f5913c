package app.image.transform

import size.Size
import android.graphics.Bitmap

/**
 * Base for transformations whose identity rests only on cacheKey.
 */
public abstract class BitmapTransformation {

    /**
     * Identifies this transformation; transformations with equal keys are equal.
     */
    public abstract val cacheKey: String

    /**
     * Return the result of transforming [input].
     */
    public abstract suspend fun transform(input: Bitmap, size: Size): Bitmap

    /**
     * Equality ignores the concrete class: any two transformations with the same cacheKey are
     * equal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is BitmapTransformation -> false
        else -> cacheKey == other.cacheKey
    }

    /**
     * Derived from cacheKey, matching equals.
     */
    override fun hashCode(): Int = cacheKey.hashCode()

    override fun toString(): String {
        return "${this::class.simpleName}(cacheKey=$cacheKey)"
    }
}

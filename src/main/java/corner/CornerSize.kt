/*
 * Compose corner size fixed in dp, with equality, hashing and text all based only on that dp
 * value.
 */
package corner

import androidx.compose.foundation.shape.CornerSize as CornerBase
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class CornerSize(
    private val size: Dp
) : CornerBase {

    /**
     * The shape's size is ignored, so 8.dp at density 2.0 gives 16 px whatever the shape's width
     * or height.
     */
    override fun toPx(shapeSize: Size, density: Density): Float = with(density) { size.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSize) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}

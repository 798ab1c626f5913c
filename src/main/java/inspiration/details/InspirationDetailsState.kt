/*
 * Holds the loaded inspiration, if any, and whether progress shows.
 */
package inspiration.details

import com.tallatix.evlenia.core.models.Inspiration

data class InspirationDetailsState(
    val inspiration: Inspiration? = null,
    val showProgress: Boolean = false,
)

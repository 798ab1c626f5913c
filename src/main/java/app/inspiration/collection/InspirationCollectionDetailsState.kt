/*
 * Immutable screen state holding the loaded inspirations, the loading and adding flags, and the
 * selected index.
 */
package app.inspiration.collection

import com.tallatix.evlenia.core.models.Inspiration

data class InspirationCollectionDetailsState(
    val inspirations: List<Inspiration> = emptyList(),
    val isLoading: Boolean = false,
    val currentIndex: Int = 0,
    val isAddingToList: Boolean = false
)

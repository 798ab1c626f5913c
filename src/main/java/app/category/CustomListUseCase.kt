/*
 * Sends custom-list edits to the repository. Only the name is checked; the bucket map and the
 * feature image pass through unchanged.
 */
package app.category

import com.tallatix.evlenia.category.usecase.InvalidCustomListName
import com.tallatix.evlenia.core.repositories.CustomListRepository

internal class CustomListUseCase(
    private val customListRepository: CustomListRepository,
) : UpdateCustomListUseCase {
    /**
     * Passes the bucket map through unchanged; no validation happens here.
     */
    override suspend fun updateBuckets(listId: String, buckets: Map<String, String>) {
        customListRepository.updateBuckets(listId, buckets)
    }

    @Throws(InvalidCustomListName::class)
    override suspend fun updateCustomList(id: String, name: String, featureImage: String) {
        // A name that is empty or only whitespace, such as "  ", throws before the repository is
        // called.
        if (name.isBlank()) throw InvalidCustomListName
        customListRepository.update(id, name, featureImage)
    }
}

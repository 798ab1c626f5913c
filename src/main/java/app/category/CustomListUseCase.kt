package app.category

import com.tallatix.evlenia.category.usecase.InvalidCustomListName
import com.tallatix.evlenia.core.repositories.CustomListRepository

internal class CustomListUseCase(
    private val customListRepository: CustomListRepository,
) : UpdateCustomListUseCase {
    /**
     * Passes the property map through unchanged; no validation happens here.
     */
    override suspend fun updateCustomList(listId: String, properties: Map<String, String>) {
        customListRepository.updateBuckets(listId, properties)
    }

    @Throws(InvalidCustomListName::class)
    override suspend fun createCustomList(id: String, name: String, icon: String) {
        // Blank or whitespace-only names are rejected before anything reaches the repository.
        if (name.isBlank()) throw InvalidCustomListName
        customListRepository.update(id, name, icon)
    }
}

package app.bucket.feature

import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.repositories.CategoryRepository

/** The user's categories, or the failure that kept them from loading. */
class AllCategoriesLoader(
    private val categoryRepository: CategoryRepository,
) : LoadAllCategoriesUseCase {

    /**
     * Any exception from the repository comes back as a failure Result and is never thrown.
     */
    override suspend fun invoke(): Result<List<Category>> =
        runCatching { categoryRepository.fetchCategories(true, false) }
}

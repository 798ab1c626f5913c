package app.category

import com.tallatix.evlenia.category.usecase.InvalidCustomListName
import com.tallatix.evlenia.category.usecase.UpdateCustomListFeatureImageUseCase
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository

class CreateCustomListUseCase2(
	private val customListRepository: CustomListRepository,
	private val userRepository: UserRepository,
	private val updateCustomListFeatureImage: UpdateCustomListFeatureImageUseCase
) : CreateCustomListUseCase {

	override suspend fun createCustomList(highQuality: Boolean, id: String?, name: String?, localImagePath: String?, featureImageUrl: String?) {
		// A null, empty or whitespace-only name throws before anything is saved.
		if (name.isNullOrBlank()) throw InvalidCustomListName

		val currentUser = userRepository.getCurrentUserId()

		// The current user id seeds both the buckets and members lists; customImage takes
		// featureImageUrl while the feature image update takes localImagePath.
		val customList = CustomList(
			uuid = id.orEmpty(),
			name = name,
			admins = mutableListOf(currentUser),
			users = mutableListOf(currentUser),
			featureImage = featureImageUrl.orEmpty()
		)
		customListRepository.saveList(customList)

		// The list is already saved here, so a missing local feature image does not undo creation;
		// any other exception still propagates.
		try {
			updateCustomListFeatureImage.updateFeatureImage(highQuality, id.orEmpty(), localImagePath.orEmpty())
		} catch (e: UpdateCustomListFeatureImageUseCase.LocalFeatureImageNotFoundException) {
			// a missing local feature image is ignored
		}
	}
}

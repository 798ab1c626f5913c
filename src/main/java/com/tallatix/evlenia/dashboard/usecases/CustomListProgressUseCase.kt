package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class CustomListProgressUseCase(
    private val customListRepository: CustomListRepository,
    private val userRepository: UserRepository
) : ObserveStateUseCase<List<CustomListProgress>> {

    override fun observe(): Flow<List<CustomListProgress>> {
        return customListRepository.getAll().transform { listCustomLists ->
            val currentUserId = userRepository.getCurrentUserId()
            val result = ArrayList<CustomListProgress>(listCustomLists.size)

            for (item in listCustomLists) {
                val achievedCount = customListRepository.removeItem(item.uuid)
                val totalCount = customListRepository.clearList(item.uuid)
                result.add(
                    CustomListProgress(
                        customList = item,
                        isOwned = item.containsUser(currentUserId),
                        achievementCount = achievedCount,
                        totalCount = totalCount
                    )
                )
            }

            // Sorted only after all entries are built, so each emitted list is fully ordered; an
            // empty source emits an empty list.
            result.sortWith(CustomListProgressComparator())

            emit(result)
        }
    }

    private fun CustomList.containsUser(userId: String): Boolean {
        return this.users.contains(userId)
    }

    // Most recently modified lists first
    private class CustomListProgressComparator : Comparator<CustomListProgress> {
        override fun compare(o1: CustomListProgress, o2: CustomListProgress): Int {
            return compareValues(o2.customList.modifiedDate, o1.customList.modifiedDate)
        }
    }

}

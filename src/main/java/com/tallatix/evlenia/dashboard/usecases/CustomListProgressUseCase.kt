/*
 * Turns each emission of all custom lists into progress rows. Each row holds the list's achieved
 * and total bucket counts from the repository and whether the current user is among its users. The
 * rows are then sorted and emitted as one list for each upstream emission.
 */
package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class CustomListProgressUseCase(
    private val customListRepository: CustomListRepository,
    private val userRepository: UserRepository
) : ObserveStateUseCase<List<CustomListData>> {

    override fun observe(): Flow<List<CustomListData>> {
        return customListRepository.getAll().transform { listCustomLists ->
            val currentUserId = userRepository.getCurrentUserId()
            val result = ArrayList<CustomListData>(listCustomLists.size)

            for (item in listCustomLists) {
                // Each list takes two count calls, so N lists mean 2N calls before anything is
                // emitted.
                val achievedCount = customListRepository.countAchievedBuckets(item.uuid)
                val totalCount = customListRepository.countBuckets(item.uuid)
                result.add(
                    CustomListData(
                        customList = item,
                        isAccepted = item.containsUser(currentUserId),
                        bucketsCount = totalCount,
                        achievedCount = achievedCount
                    )
                )
            }

            result.sortWith(CustomListProgressComparator())

            emit(result)
        }
    }

    private fun CustomList.containsUser(userId: String): Boolean {
        return this.users.contains(userId)
    }

    // Most recently modified lists first
    private class CustomListProgressComparator : Comparator<CustomListData> {
        override fun compare(o1: CustomListData, o2: CustomListData): Int {
            // The arguments are swapped for descending order: with dates 5 and 9, compareValues(9,
            // 5) is positive, so the date-9 list sorts first. Equal dates keep the order from
            // getAll.
            return compareValues(o2.customList.modifiedDate, o1.customList.modifiedDate)
        }
    }

}

package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.CustomList

/**
 * A custom list with its achieved and total bucket counts, and whether the user is a member.
 */
data class CustomListProgress(
    val customList: CustomList,
    val isOwned: Boolean,
    val achievementCount: Int,
    val totalCount: Int
)

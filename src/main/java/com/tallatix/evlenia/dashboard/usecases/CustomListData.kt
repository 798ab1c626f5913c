/*
 * Pairs a custom list with its acceptance flag, bucket count and achieved count.
 */
package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.CustomList

data class CustomListData(
    val customList: CustomList,
    val isAccepted: Boolean,
    val bucketsCount: Int,
    val achievedCount: Int,
)

/*
 * Stores a recommended photo as a Room row keyed by its id and converts it back into the
 * RecommendPhoto model.
 */
package com.tallatix.evlenia.core.database.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tallatix.evlenia.core.models.RecommendPhoto

@Entity("recommend_photos")
data class RRecommendPhoto(
    @PrimaryKey val id: String,
    val description: String,
    val regularUrl: String,
    val thumbnailUrl: String,
    val userId: String,
    val username: String,
    val authorName: String,
    val avatar: String,
) {
    fun toEntity(): RecommendPhoto = with(this) {
        // The arguments are positional, so their order must match the RecommendPhoto constructor;
        // reordering the parameters there would silently swap these same-typed strings.
        RecommendPhoto(
            id,
            description,
            regularUrl,
            thumbnailUrl,
            userId,
            username,
            authorName,
            avatar
        )
    }
}

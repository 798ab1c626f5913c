package com.tallatix.evlenia.category.usecase

interface UpdateCustomListFeatureImageUseCase {
    /**
     * Set a local feature image on the custom list.
     * It will be uploaded to Firebase Storage.
     */
    @Throws(LocalFeatureImageNotFoundException::class)
    suspend fun updateFeatureImage(highQuality: Boolean, customListUuid: String, imagePath: String): String

    /**
     * Thrown before any upload starts, so nothing remote is changed.
     */
    class LocalFeatureImageNotFoundException : Exception("Local custom list feature image not found")
}

package com.tallatix.evlenia.bucket.photos

sealed class RecommendPhotosEvent {
    object LoadFailed : RecommendPhotosEvent()
}

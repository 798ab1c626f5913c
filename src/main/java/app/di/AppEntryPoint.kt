package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.UserRepository

/**
 * Entry point of the application graph for the receivers (due-date alarms, home-screen widgets),
 * which Android creates without injection.
 */
interface AppEntryPoint {
    /**
     * Receivers call these getters on each broadcast instead of holding injected fields.
     */
    val userRepository: UserRepository

    val bucketRepository: BucketRepository

    val categoryRepository: CategoryRepository

    val firebaseAnalytics: FirebaseAnalytics
}

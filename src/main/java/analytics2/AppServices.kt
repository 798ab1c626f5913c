/*
 * Bundles a user repository, a bucket repository and a FirebaseAnalytics instance behind one
 * interface for implementers to supply.
 */
package analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.UserRepository

interface AppServices {
    val repository: UserRepository
    val categoryRepository: BucketRepository
    val analytics: FirebaseAnalytics
}

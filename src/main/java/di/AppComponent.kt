/*
 * Declares nine provision methods through which code that is not injected, such as SyncDataWorker,
 * pulls repositories, use cases and helpers out of the application graph. Each call returns
 * whatever the graph binds for that type.
 */
package di

import app.billing.usecase.PremiumChecker
import app.firestore.FirebaseStorageHelper
import app.network.NetworkManager
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.dashboard.usecases.ExportImportUseCase
import com.tallatix.evlenia.dashboard.usecases.RequireLoginUseCase

/**
 * Entry point of the application graph for SyncDataWorker, which WorkManager creates without
 * injection.
 */
interface AppComponent {
    /**
     * None of these methods takes arguments, and they need no particular call order.
     */
    fun userRepository(): UserRepository

    fun networkManager(): NetworkManager

    fun exportImportUseCase(): ExportImportUseCase

    fun premiumChecker(): PremiumChecker

    fun requireLoginUseCase(): RequireLoginUseCase

    fun firebaseStorageHelper(): FirebaseStorageHelper

    fun bucketRepository(): BucketRepository

    fun categoryRepository(): CategoryRepository

    fun photoUploadRepository(): PhotoUploadRepository
}

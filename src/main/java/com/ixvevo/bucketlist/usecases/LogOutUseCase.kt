/*
 * Logs the user out in strict order: sync first, then wipe local repositories, then end the auth
 * session and clear preferences. Each step starts only after the previous one completes. If any
 * step fails, the later steps do not run, so a failed sync leaves local data and the login
 * untouched.
 */
package com.ixvevo.bucketlist.usecases

import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.CategoryRepository
import com.ixvevo.bucketlist.repositories.UserRepository

import io.reactivex.Completable

class LogOutUseCase(private val firebaseAuthentication: FirebaseAuthentication,
                    private val userRepository: UserRepository,
                    private val bucketRepository: BucketRepository,
                    private val categoryRepository: CategoryRepository,
                    private val sharedPrefs: EvleniaSharedPrefs,
                    private val syncDataUseCase: SyncDataUseCase,
                    private val schedulers: SchedulersProvider) {

    fun execute(): Completable {
        // Sync runs before any delete so local changes are pushed before they are wiped; the
        // deleteAll() calls happen while the chain is built, but their Completables are subscribed
        // one after another.
        return syncDataUseCase.execute(true)
                .observeOn(schedulers.io())
                .andThen(categoryRepository.deleteAll())
                .andThen(bucketRepository.deleteAll())
                .andThen(userRepository.deleteAll())
                .andThen(Completable.fromAction {
                    // This runs last, after the repositories are empty.
                    firebaseAuthentication.logout()
                    sharedPrefs.clearAllData()
                })
    }
}

/*
 * Uploads a local image and then records what the upload emits as the user's profile photo, all as
 * one Completable.
 */
package com.ixvevo.bucketlist.usecases.user

import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper
import com.ixvevo.bucketlist.repositories.UserRepository
import io.reactivex.Completable
import java.io.File

class UpdateProfilePhotoUseCaseImpl(private val userRepository: UserRepository,
                                    private val firebaseStorageHelper: FirebaseStorageHelper) : UpdateProfilePhotoUseCase {
    override fun execute(localPath: String): Completable {
        // The last path segment names the upload, and an upload error ends the chain before
        // upsertProfilePhoto runs.
        return File(localPath).name
                .let { name ->
                    firebaseStorageHelper.uploadImage(localPath, name)
                            .flatMapCompletable {
                                userRepository.upsertProfilePhoto(it)
                            }
                }
    }
}

/*
 * Creates a comment on an inspiration for the signed-in user, stores it through the repository and
 * emits the stored comment.
 */
package com.ixvevo.bucketlist.usecases.inspiration

import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.entities.Comment
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.ixvevo.bucketlist.repositories.CommentRepository
import io.reactivex.Single
import java.util.UUID

class AddCommentUseCase(
    private val firebaseAuthentication: FirebaseAuthentication,
    private val commentRepository: CommentRepository
) {

    fun execute(inspirationId: String, comment: String): Single<Comment> {
        // The user is read when execute is called, not on subscribe. With no user, the Single
        // fails with LoginRequiredException and nothing is stored.
        return firebaseAuthentication.getUser()?.let { user ->
            val newComment = with(user) {
                Comment(UUID.randomUUID().toString(), inspirationId, displayName.orEmpty(), uid, photoUrl?.toString().orEmpty(), comment)
            }
            commentRepository.add(newComment)
                    .andThen(Single.just(newComment))
        } ?: Single.error(LoginRequiredException())
    }
}

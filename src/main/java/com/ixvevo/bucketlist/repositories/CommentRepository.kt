/*
 * Declares how comments are read per inspiration id and added, using RxJava types.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.entities.Comment

import io.reactivex.Completable
import io.reactivex.Single

interface CommentRepository {

    fun getByInspirationId(inspirationUuid: String): Single<List<Comment>>

    fun add(comment: Comment): Completable

}

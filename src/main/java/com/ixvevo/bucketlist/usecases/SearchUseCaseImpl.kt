/*
 * Searches buckets and inspirations with the same query and joins both result lists into one
 * SearchResult.
 */
package com.ixvevo.bucketlist.usecases

import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.InspirationRepository

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import javax.inject.Inject

class SearchUseCaseImpl @Inject internal constructor(private val bucketRepository: BucketRepository,
                                                     private val inspirationRepository: InspirationRepository) : SearchUseCase {

    override fun execute(query: String): Single<SearchResult> {
        // zip subscribes to both searches and emits only after both succeed; if either one fails,
        // the whole Single fails and no partial result is returned.
        return Single.zip(bucketRepository.search(query),
                inspirationRepository.search(query),
                BiFunction<List<Bucket>, List<Inspiration>, SearchResult> { buckets, inspirations ->
                    SearchResult(buckets, inspirations)
                })
    }
}

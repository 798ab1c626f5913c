/*
 * Contract that takes a query string and yields one SearchResult or an error.
 */
package com.ixvevo.bucketlist.usecases

import io.reactivex.Single

interface SearchUseCase {
    fun execute(query: String): Single<SearchResult>
}

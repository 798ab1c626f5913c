/*
 * Contract for a Completable step; the implementation stores default categories only when none are
 * stored.
 */
package com.ixvevo.bucketlist.modules.splash

import io.reactivex.Completable

interface CreateDefaultCategoriesUseCase {
    fun execute(): Completable
}

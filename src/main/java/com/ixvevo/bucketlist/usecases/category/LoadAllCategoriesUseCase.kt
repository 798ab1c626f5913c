/*
 * Loads every category with its bucket counts, plus the category matching an optional id.
 */
package com.ixvevo.bucketlist.usecases.category

import com.ixvevo.bucketlist.entities.Category
import io.reactivex.Single
import kotlin.Pair

interface LoadAllCategoriesUseCase {

    fun execute(selectedCategoryId: String? = null): Single<Pair<List<CategoryInfo>, Category?>>
}

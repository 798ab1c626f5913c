package com.ixvevo.bucketlist.modules.splash

import android.content.Context
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.database.room.entity.RCategory
import io.reactivex.Completable
import java.util.UUID
import javax.inject.Inject

/**
 * On the first run (no category stored yet, deleted ones included) stores the starter categories,
 * one for each of the first default icons.
 */
class CreateDefaultCategoriesUseCaseImpl @Inject constructor(
    private val context: Context,
    private val categoryDao: CategoryDao
) : CreateDefaultCategoriesUseCase {

    override fun execute(): Completable {
        return Completable.fromAction {
            if (categoryDao.getAll().isNotEmpty()) return@fromAction

            val categories = DEFAULT_CATEGORIES.map { (titleRes, icon) ->
                RCategory(uuid = UUID.randomUUID().toString(), title = context.getString(titleRes), icon = icon)
            }
            categoryDao.insert(*categories.toTypedArray())
        }
    }

    companion object {
        private val DEFAULT_CATEGORIES = listOf(
            R.string.default_category_travel to "ic_travel.png",
            R.string.default_category_learn to "ic_learn.png",
            R.string.default_category_work to "ic_work.png",
            R.string.default_category_fitness to "ic_fitness.png",
            R.string.default_category_love to "ic_love.png"
        )
    }
}

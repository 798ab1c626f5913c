package com.ixvevo.bucketlist.modules.splash

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.database.room.entity.RCategory
import com.ixvevo.bucketlist.utils.FileUtils
import io.reactivex.Completable
import javax.inject.Inject

/**
 * On the first run (no category stored yet) stores the default categories listed in the app's
 * assets, data/categories.json, the same list the category repository seeds from.
 */
class CreateDefaultCategoriesUseCaseImpl @Inject constructor(
    private val context: Context,
    private val categoryDao: CategoryDao
) : CreateDefaultCategoriesUseCase {

    override fun execute(): Completable {
        return Completable.fromAction {
            // Any stored row skips seeding, so the defaults are written only once.
            if (categoryDao.getAll().isNotEmpty()) return@fromAction

            val content = FileUtils.getStringFromAssets(context.assets, "data/categories.json")
            // The TypeToken keeps the element type, so Gson builds RCategory objects rather than
            // maps.
            val categories: List<RCategory> = Gson().fromJson(content, object : TypeToken<List<RCategory>>() {}.type)
            categoryDao.insert(*categories.toTypedArray())
        }
    }
}

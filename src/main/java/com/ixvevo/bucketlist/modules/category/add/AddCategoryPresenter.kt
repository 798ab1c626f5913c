package com.ixvevo.bucketlist.modules.category.add

import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BasePresenter
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.repositories.CategoryRepository
import timber.log.Timber

/**
 * Loads the category being edited (none for a new one) and saves the form as a new or updated
 * category.
 */
class AddCategoryPresenter(
    private val categoryRepo: CategoryRepository,
    private val schedulers: SchedulersProvider
) : BasePresenter<AddCategoryActivity>() {

    /**
     * The category being edited. It is null for a new category or when the uuid was not found.
     */
    private var category: Category? = null

    fun loadCategory(uuid: String) {
        if (uuid.isEmpty()) {
            view?.bindCategory(null)
            return
        }
        disposables.add(categoryRepo.getById(uuid)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ optional ->
                category = if (optional.isPresent) optional.get() else null
                view?.bindCategory(category)
            }, { e ->
                view?.showError(R.string.load_categories_failed)
                Timber.tag(TAG).e(e, "Load category $uuid failed")
            }))
    }

    /** The icon of the loaded category, or null for a new one. */
    fun getIcon(): String? = category?.icon

    /** The feature image changed (it is stored on disk): the loaded category counts as modified now. */
    fun updateCategoryModifiedTime() {
        // This does nothing before a category has loaded, and nothing is written until
        // addOrUpdateCategory.
        category?.modifiedDate = System.currentTimeMillis()
    }

    fun addOrUpdateCategory(uuid: String, title: String, icon: String?) {
        // An empty title is rejected before anything is written.
        if (title.isEmpty()) {
            view?.showError(R.string.title_required)
            return
        }
        val current = category
        val now = System.currentTimeMillis()
        // An edit keeps the stored icon when none is given. A new category gets an empty icon.
        val updated = current?.copy(title = title, icon = icon ?: current.icon, modifiedDate = now)
            ?: Category(uuid = uuid, title = title, icon = icon ?: "", createdDate = now, modifiedDate = now)
        view?.showProgressDialog()
        disposables.add(categoryRepo.upsert(updated)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                view?.hideProgressDialog()
                view?.goBack()
            }, { e ->
                view?.hideProgressDialog()
                view?.showError(R.string.update_category_failed)
                Timber.tag(TAG).e(e, "Save category $uuid failed")
            }))
    }

    companion object {
        private const val TAG = "AddCategoryPresenter"
    }
}

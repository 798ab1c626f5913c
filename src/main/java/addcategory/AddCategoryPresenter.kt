/*
 * Backs a screen for creating or editing a category. loadCategory reads the first value the
 * repository emits for a uuid and caches it in selectedCategory. saveCategory then uses that cache
 * both to skip saving when nothing changed and to copy the existing category instead of building a
 * new one. Each operation runs in a coroutine from scope() and reports to the view only if one is
 * attached.
 */
package addcategory

import android.net.Uri
import android.text.TextUtils
import app.base.PurchasesPresenter
import app.category.DeleteCategoryFeatureImage
import app.category.FeatureImageUpdater
import com.tallatix.evlenia.category.feature.addcategory.AddCategoryActivity
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.repositories.CategoryRepository
import resources.StringRes
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

class AddCategoryPresenter(
    private val updateCategoryFeatureImage: FeatureImageUpdater,
    private val deleteCategoryFeatureImage: DeleteCategoryFeatureImage,
    private val categoryRepo: CategoryRepository
) : PurchasesPresenter<AddCategoryActivity>() {

    /**
     * Null until loadCategory finds a category; while null, saves create a fresh Category and
     * deleteFeatureImage reports the category as not existing.
     */
    private var selectedCategory: Category? = null

    fun saveCategory(
        uuid: String,
        name: String,
        icon: String?,
        featureImage: String?
    ) {
        if (TextUtils.isEmpty(name)) {
            view?.showMessage(StringRes.input_category_name)
            return
        }
        // Null icon and feature image count as "" on both sides, so a null icon matches a stored
        // "". With no selected category the title check is already false, because name is
        // non-empty here.
        if (selectedCategory?.title == name
            && selectedCategory?.icon == (icon ?: "")
            && selectedCategory?.featureImage == (featureImage ?: "")
        ) {
            view?.navigateBack()
            return
        }
        // copy keeps the existing uuid, index and any other fields; only a new category gets index
        // 0 and the uuid argument.
        val newCategory = selectedCategory?.copy(
            title = name,
            icon = icon ?: "",
            featureImage = featureImage ?: ""
        ) ?: Category(uuid, name, icon ?: "", featureImage ?: "", index = 0)
        scope().launch {
            try {
                view?.showProgress()
                categoryRepo.upsertCategory(newCategory, false)
                view?.navigateBack()
            } catch (e: Exception) {
                // A NetworkNotAvailableException leads back to the previous screen just like a
                // successful save, with no error message.
                when (e) {
                    is NetworkNotAvailableException -> view?.navigateBack()
                    else -> {
                        view?.showMessage(StringRes.common_error)
                        Timber.tag(TAG)
                            .d(e, "Update category failed")
                    }
                }
            } finally {
                // Runs on success and on every failure path, so the progress indicator is always
                // dismissed.
                view?.dismissProgress()
            }
        }
    }

    fun loadCategory(uuid: String) {
        if (uuid.isNotEmpty()) {
            scope().launch {
                try {
                    val category = categoryRepo.observeCategory(uuid).firstOrNull()
                    if (category != null) {
                        view?.showCategory(category)
                        // If the category is missing or the read fails, selectedCategory keeps
                        // whatever value it had before.
                        selectedCategory = category
                    } else {
                        view?.showMessage(StringRes.category_not_found)
                    }
                } catch (e: Exception) {
                    view?.showMessage(StringRes.category_not_found)
                    Timber.tag(TAG)
                        .d(e, "Load category failed")
                }
            }
        }
    }

    fun getCategoryIcon(): String {
        return selectedCategory?.icon ?: ""
    }

    fun updateFeatureImage(
        uuid: String,
        uri: Uri
    ) {
        scope().launch {
            try {
                updateCategoryFeatureImage.updateFeatureImage(uuid, uri)
                Timber.tag(TAG)
                    .i("Update feature image success: $uuid - $uri")
            } catch (e: Exception) {
                Timber.tag(TAG)
                    .i("Update feature image failed")
            }
        }
    }

    fun deleteFeatureImage(uuid: String) {
        scope().launch {
            // Read when the coroutine starts, so the result depends on whether loadCategory has
            // already completed.
            val isCategoryExisted = selectedCategory != null
            try {
                deleteCategoryFeatureImage.deleteFeatureImage(uuid, isCategoryExisted)
                Timber.tag(TAG)
                    .i("Delete feature image success")
            } catch (e: Exception) {
                Timber.tag(TAG)
                    .d(e, "Delete feature photo failed")
            }
        }
    }

    companion object {
        private const val TAG = "AddCategoryPresenter"
    }
}

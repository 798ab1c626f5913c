/*
 * Drives the add/edit bucket screen. loadBucket reads the bucket on the io scheduler and stores it
 * in the bucket field. It then chains loadCategories, whose completion binds the bucket on the ui
 * scheduler. createOrUpdateBucket later reads that field to keep the original creation time. Every
 * subscription is added to disposables from BasePresenter, and view calls go through view?., so
 * nothing is called on a null view.
 */
package com.ixvevo.bucketlist.modules.bucket.add

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BasePresenter
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.InspirationRepository
import com.ixvevo.bucketlist.repositories.RecommendPhotoRepository
import com.ixvevo.bucketlist.usecases.bucket.UpdateBucketUseCase
import com.ixvevo.bucketlist.usecases.category.LoadAllCategoriesUseCase
import java.util.Date
import timber.log.Timber

/**
 * Add or edit a bucket: loads the categories (then the bucket being edited), suggests photos for
 * the title, and saves the form through UpdateBucketUseCase (publishing public buckets to the
 * inspirations).
 */
class AddBucketPresenter(
    private val bucketRepository: BucketRepository,
    private val photoRepository: RecommendPhotoRepository,
    private val firebaseAuthentication: FirebaseAuthentication,
    private val inspirationRepository: InspirationRepository,
    private val firebaseStorageHelper: FirebaseStorageHelper,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val loadAllCategories: LoadAllCategoriesUseCase,
    private val schedulers: SchedulersProvider
) : BasePresenter<AddBucketActivity>() {

    /**
     * Set only by loadBucket. It is null for a new bucket or when the uuid matched no row, and
     * then createOrUpdateBucket stamps createdDate with the current time.
     */
    private var bucket: Bucket? = null

    /**
     * Categories are bound before the bucket, since binding the bucket selects its category in
     * the categories list. A new bucket (empty uuid) preselects the given category.
     */
    fun loadBucket(uuid: String, categoryUuid: String) {
        if (uuid.isEmpty()) {
            // An empty category uuid is passed on as null rather than as an empty id.
            loadCategories(categoryUuid.ifEmpty { null }) { view?.bindBucket(null) }
            return
        }
        disposables.add(bucketRepository.getById(uuid)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ optional ->
                bucket = if (optional.isPresent) optional.get() else null
                // When no row matched, bucket stays null, no category is preselected and the view
                // binds null, exactly as for a new bucket.
                loadCategories(bucket?.category?.uuid) { view?.bindBucket(bucket) }
            }, { e ->
                view?.error(R.string.load_bucket_failed)
                // On this path categories are never loaded and nothing is bound; the view only
                // shows the error.
                Timber.tag(TAG).e(e, "Load bucket $uuid failed")
            }))
    }

    /**
     * then runs only after the categories are bound, and not at all if loading them fails, so a
     * failed category load also leaves the bucket unbound.
     */
    private fun loadCategories(selectedCategoryId: String?, then: () -> Unit) {
        disposables.add(loadAllCategories.execute(selectedCategoryId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ (categoryInfos, selectedCategory) ->
                view?.bindCategories(categoryInfos.map { it.category }, selectedCategory)
                then()
            }, { e ->
                view?.error(R.string.load_categories_failed)
                Timber.tag(TAG).e(e, "Load categories failed")
            }))
    }

    /**
     * A failure is only logged; the view is not told about it.
     */
    fun loadRecommendedPhotos(query: String) {
        disposables.add(photoRepository.searchPhotos(query)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ photos ->
                view?.bindRecommendedPhotos(photos)
            }, { e ->
                Timber.tag(TAG).e(e, "Load recommended photos for $query failed")
            }))
    }

    fun createOrUpdateBucket(
        uuid: String,
        title: String,
        description: String,
        category: Category?,
        isAchieved: Boolean,
        targetDate: Date?,
        achievedDate: Date?,
        todoList: List<TodoItem>,
        isPublic: Boolean
    ) {
        // Without a view nothing is saved, because the use case is built from the activity.
        val activity = view ?: return
        val now = System.currentTimeMillis()
        // Null dates become 0L. For example, no target date gives targetDate 0, while an edited
        // bucket keeps its loaded createdDate and gets modifiedDate = now.
        val updated = Bucket(
            uuid = uuid,
            title = title,
            description = description,
            category = category,
            targetDate = targetDate?.time ?: 0L,
            achievedDate = achievedDate?.time ?: 0L,
            isAchieved = isAchieved,
            todoList = todoList,
            createdDate = bucket?.createdDate ?: now,
            modifiedDate = now
        )
        // A fresh use case is built for each save because it takes the current activity.
        val updateBucket = UpdateBucketUseCase(activity, bucketRepository, inspirationRepository,
            firebaseAuthentication, firebaseStorageHelper, firebaseAnalytics)
        // Both the success and the error branch dismiss this dialog.
        activity.showProgressDialog()
        disposables.add(updateBucket.execute(updated, isPublic)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                view?.dismissProgressDialog()
                // The screen closes only after a successful save; on failure it stays open with an
                // error message.
                view?.finish()
            }, { e ->
                view?.dismissProgressDialog()
                view?.error(R.string.update_bucket_failed)
                Timber.tag(TAG).e(e, "Save bucket $uuid failed")
            }))
    }

    companion object {
        private const val TAG = "AddBucketPresenter"
    }
}

/*
 * Backs a screen that creates or edits a bucket entry, keeping every form field in an
 * AddBucketState and sending AddBucketAction events for one-off outcomes. loadBucketWithCategory
 * fills the state from stored details and the category list in two separate coroutines. The
 * setters change single fields, and saveBucket sends the whole state to UpdateBucket. The feature
 * image use cases are keyed by the state's id, so that id should be settled before images are
 * uploaded or deleted: it is random for a new bucket and becomes the stored uuid once a bucket
 * loads. Image deletion runs on Rx and is added to the inherited disposables, while the rest runs
 * on viewModelScope.
 */
package com.tallatix.evlenia.bucket.add

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.repositories.RecommendPhotoRepository
import usecases.DeleteBucketFeatureImage
import usecases.LoadAllCategories
import usecases.LoadBucketDetails
import usecases.UpdateBucket
import usecases.UpdateBucketFeatureImage
import base.BaseViewModel
import viewstate.AddBucketState
import datetime.toDate
import downloader.PhotoDownloader
import downloader.PhotoDownloaderImpl
import rx.addTo
import rx.applySchedulers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber
import java.net.URL
import java.util.Date
import java.util.UUID

class AddBucketViewModel(
    private val photoRepository: RecommendPhotoRepository,
    private val loadBucketDetails: LoadBucketDetails,
    private val loadAllCategories: LoadAllCategories,
    private val deleteBucketFeatureImage: DeleteBucketFeatureImage,
    private val updateBucket: UpdateBucket,
    private val updateBucketFeatureImage: UpdateBucketFeatureImage
) : BaseViewModel<AddBucketState, AddBucketAction>() {

    private val photoDownloader: PhotoDownloader = PhotoDownloaderImpl()

    companion object {
        private const val TAG = "AddBucketViewModel"
    }

    override fun createInitialState(): AddBucketState {
        // A random id gives a new bucket its own key even if nothing is loaded; loading an
        // existing bucket replaces it with the stored uuid.
        return AddBucketState(
            id = UUID.randomUUID().toString()
        )
    }

    /**
     * The two launches run concurrently and both write category, so the final category depends on
     * which one finishes last.
     */
    fun loadBucketWithCategory(bucketId: String?, categoryId: String?) {
        viewModelScope.launch {
            if (bucketId != null) {
                try {
                    // If the flow completes without a value, the coroutine returns with no action
                    // sent; details.first may itself be null, and then every field falls back to
                    // its default.
                    val details = loadBucketDetails.load(bucketId).firstOrNull() ?: return@launch
                    val bucket = details.first
                    // A value of 0L means unset. An achieved bucket with a non-zero achievedDate
                    // shows that date; otherwise a non-zero targetDate is used. For example, an
                    // achieved bucket with achievedDate 0 and a set targetDate shows the target
                    // date.
                    val date = when {
                        bucket == null -> null
                        bucket.isAchieved && bucket.achievedDate != 0L -> bucket.achievedDate.toDate()
                        bucket.targetDate != 0L -> bucket.targetDate.toDate()
                        else -> null
                    }
                    setState {
                        copy(
                            bucket = bucket,
                            id = bucket?.uuid ?: UUID.randomUUID().toString(),
                            title = bucket?.title ?: "",
                            description = bucket?.description ?: "",
                            featureImage = bucket?.featureImage ?: "",
                            isAchieved = bucket?.isAchieved ?: false,
                            category = bucket?.category ?: category,
                            date = date,
                            todoList = bucket?.todoList ?: emptyList(),
                            location = bucket?.location,
                            website = bucket?.website ?: ""
                        )
                    }
                    sendAction(AddBucketAction.LoadSucceeded)
                } catch (e: Throwable) {
                    sendAction(AddBucketAction.LoadFailed)
                }
            }
        }
        viewModelScope.launch {
            val result = loadAllCategories.load()
            if (result.isSuccess) {
                val categories = result.getOrNull() ?: listOf()
                // A null or unmatched categoryId falls back to the first category, and an empty
                // list leaves category null.
                val theCategory = categories.firstOrNull { category ->
                    category.uuid == categoryId
                }
                setState {
                    copy(
                        category = theCategory ?: categories.firstOrNull(),
                        categories = categories
                    )
                }
            } else {
                sendAction(AddBucketAction.LoadFailed)
            }

        }
    }

    fun searchPhotos(query: String) {
        // An empty query starts no search and keeps the previous results.
        if (query.isEmpty()) return

        viewModelScope.launch {
            try {
                val res = photoRepository.search(query)
                setState {
                    // Only the last 20 results are kept; for example, 50 results leave items 31 to
                    // 50.
                    copy(searchResults = res.takeLast(20))
                }
            } catch (e: Throwable) {
                // Search failures leave the results unchanged
            }
        }
    }

    fun saveBucket() {
        // The state is read once here, so edits made after this call are not part of this save.
        val state = state.value

        if (state.title.isEmpty()) {
            sendAction(AddBucketAction.TitleRequired)
            return
        }

        viewModelScope.launch {
            try {
                setState { copy(isSaving = true) }
                updateBucket.update(
                    bucketId = state.id,
                    title = state.title,
                    description = state.description,
                    category = state.category,
                    achieved = state.isAchieved,
                    targetDate = if (state.isAchieved) null else state.date,
                    achievedDate = if (!state.isAchieved) null else state.date,
                    todoList = state.todoList,
                    featureImage = state.featureImage,
                    private = !state.isPublic,
                    website = state.website,
                    location = state.location
                )
                sendAction(AddBucketAction.SaveSucceeded)
            } catch (e: Throwable) {
                // A missing network still counts as a successful save
                if (e is NetworkNotAvailableException) {
                    sendAction(AddBucketAction.SaveSucceeded)
                } else {
                    sendAction(AddBucketAction.SaveFailed)
                }
            } finally {
                // Runs on success and on every failure, so the saving flag is always cleared.
                setState { copy(isSaving = false) }
            }
        }
    }

    fun setCategory(category: Category) {
        setState { copy(category = category) }
    }

    fun setDate(date: Date?) {
        setState { copy(date = date) }
    }

    fun setDescription(desc: String) {
        setState { copy(description = desc) }
    }

    fun updateFeatureImage(uri: Uri) {
        viewModelScope.launch {
            try {
                // The id is read when the coroutine runs, and the use case's returned image
                // reference replaces featureImage; on failure the field keeps its old value.
                val featureImage = updateBucketFeatureImage.updateFromUri(state.value.id, uri)
                setState { copy(featureImage = featureImage) }
                Timber.tag(TAG)
                    .i("Update feature image success: ${state.value.id} - $uri")
            } catch (e: Throwable) {
                Timber.tag(TAG).i("Update feature image failed")
            }
        }
    }

    fun updateFeatureImageFromPath(path: String) {
        viewModelScope.launch {
            try {
                val featureImage = updateBucketFeatureImage.updateFromPath(
                    state.value.id,
                    path
                )
                setState { copy(featureImage = featureImage) }
                Timber.tag(TAG)
                    .i("Update feature image success: ${state.value.id} - $featureImage")
            } catch (e: Throwable) {
                Timber.tag(TAG).i("Update feature image failed")
            }
        }
    }

    fun setAchieved(achieved: Boolean) {
        setState { copy(isAchieved = achieved) }
    }

    fun setLocation(location: Location) {
        setState {
            copy(
                location = location
            )
        }
    }

    fun setTitle(name: String) {
        setState { copy(title = name) }
    }

    private fun onDeleteFeatureImageSuccess() {
        setState { copy(featureImage = "") }
        Timber.tag(TAG).i("Delete feature image success")
    }

    fun deleteFeatureImage() {
        // On success featureImage becomes empty; on failure the error is only logged and the field
        // is unchanged.
        deleteBucketFeatureImage.execute(state.value.id)
            .applySchedulers()
            .subscribe(
                { onDeleteFeatureImageSuccess() },
                { e -> Timber.tag(TAG).d(e, "Delete feature photo failed") }
            )
            .addTo(disposables)
    }

    fun setPublic(isPublic: Boolean) {
        setState { copy(isPublic = isPublic) }
    }

    fun setTodoList(todoList: List<String>) {
        setState { copy(todoList = todoList) }
    }

    /**
     * The website is stored before any check; a string that is not a valid URL yields no photo.
     */
    fun setWebsite(url: String) {
        setState { copy(website = url) }

        viewModelScope.launch {
            // Each call starts its own download, and the results may arrive out of order. A failed
            // download or an invalid URL sets photo to null, which clears any earlier photo.
            val photo = runCatching { URL(url) }.getOrNull()
                ?.let { photoDownloader.download(it).getOrNull() }
            setState { copy(photo = photo) }
        }
    }
}

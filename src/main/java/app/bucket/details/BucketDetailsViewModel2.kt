package app.bucket.details

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.bucket.feature.LoadAllCategoriesUseCase
import app.bucket.feature.LoadBucketDetailsUseCase
import app.bucket.feature.UpdateBucketUseCase
import app.logging.Logger
import com.tallatix.evlenia.bucket.usecases.UpdatePrivacyUseCase
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.InspirationRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import fetch.UrlMetadataFetcher
import fetch.UrlMetadataFetcherImpl
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.net.URL
import java.util.Date

class BucketDetailsViewModel(
    private val userRepository: UserRepository,
    private val bucketRepository: BucketRepository,
    private val inspirationRepository: InspirationRepository,
    private val updatePrivacyUseCase: UpdatePrivacyUseCase,
    private val updateBucketUseCase: UpdateBucketUseCase,
    private val loadAllCategoriesUseCase: LoadAllCategoriesUseCase,
    private val loadBucketDetailsUseCase: LoadBucketDetailsUseCase,
) : BaseStateViewModel<BucketDetailsState, BucketUpdateFailure>() {

    /**
     * Built here rather than injected, and used only by loadWebsiteMetadata.
     */
    private val metadataFetcher: UrlMetadataFetcher = UrlMetadataFetcherImpl()

    override fun createInitialState(): BucketDetailsState = BucketDetailsState()

    fun loadBucket(uuid: String) {
        // Load bucket and owner.
        viewModelScope.launch {
            // The flow can emit more than once; each emission overwrites bucket and owner and
            // starts another inspiration observer and another metadata fetch.
            loadBucketDetailsUseCase(uuid)
                .catch {
                    sendEvent(BucketUpdateFailure.LoadFailed)
                }
                .collect { (bucket, owner) ->
                    updateState {
                        it.copy(
                            bucket = bucket,
                            owner = owner
                        )
                    }
                    // A null bucket still clears bucket in state but skips both follow-ups; a null
                    // website skips only the preview.
                    observeInspiration(bucket?.uuid ?: return@collect)
                    loadWebsiteMetadata(bucket.website ?: return@collect)
                }
        }

        // Load user and categories.
        viewModelScope.launch {
            // The use case returns a Result, so a failure only sends LoadFailed and the user
            // lookup below still runs.
            val deferredCategories = loadAllCategoriesUseCase()
            if (deferredCategories.isSuccess) {
                updateState {
                    it.copy(categories = deferredCategories.getOrDefault(emptyList()))
                }
            } else {
                sendEvent(BucketUpdateFailure.LoadFailed)
            }
            try {
                // A null user leaves the default user from BucketDetailsState, and any error here
                // is swallowed without an event.
                val currentUser = userRepository.getCurrentUser() ?: return@launch
                updateState { it.copy(user = currentUser) }
                Logger.logInfo(tag = "BucketDetailsViewModel", message = "loadBucket: $currentUser")
            } catch (e: Throwable) {
                // Ignored
            }
        }
    }

    /**
     * isPublic is three-valued: true when an inspiration exists for the bucket, false when the
     * flow emits null, null when the flow fails.
     */
    private fun observeInspiration(uuid: String) {
        viewModelScope.launch {
            inspirationRepository.observeInspiration(uuid)
                .catch { updateState { it.copy(isPublic = null) } }
                .collect { inspiration ->
                    updateState { it.copy(isPublic = inspiration != null) }
                }
        }
    }

    private fun loadWebsiteMetadata(url: String) {
        viewModelScope.launch {
            // An empty website means no preview, and urlPreviewMetadata keeps its previous value.
            if (url.isEmpty()) return@launch
            try {
                val fullUrl =
                    if (url.startsWith("http://") || url.startsWith("https://")) url
                    else "https://$url"
                // A malformed address makes the URL constructor throw, which is only logged below
                // and leaves the preview unchanged; a failed Result clears the preview to null.
                val result = metadataFetcher.fetch(URL(fullUrl))
                updateState {
                    it.copy(
                        urlPreviewMetadata = if (result.isSuccess) result.getOrNull() else null
                    )
                }
            } catch (e: Throwable) {
                Logger.logError(
                    tag = "BucketDetailsViewModel",
                    message = "Load website metadata failed ($url)",
                    t = e
                )
            }
        }
    }

    fun toggleAchieved() {
        val bucket = currentState.bucket ?: return
        // An empty ownerId counts as unowned, so anyone may toggle it; otherwise the owner must
        // match the current user's id.
        if (bucket.ownerId.isNotEmpty() && bucket.ownerId != currentState.user.id) {
            // Just an owner who can edit
            sendEvent(BucketUpdateFailure.UserNotAuthorized)
            return
        }
        // modifiedDate is wall-clock milliseconds taken when the toggle is requested, not when it
        // is saved.
        val updatedBucket = bucket.copy(
            isAchieved = !bucket.isAchieved,
            modifiedDate = System.currentTimeMillis()
        )
        viewModelScope.launch {
            try {
                bucketRepository.upsertBucket(updatedBucket, false)
                // State changes only after the upsert returns, so the screen never shows a flag
                // that failed to save.
                updateState { it.copy(bucket = updatedBucket) }
                sendEvent(BucketUpdateFailure.UpdateStatusSuccess)
            } catch (e: Exception) {
                // On a missing network the success event is sent, but the state update above was
                // skipped, so the shown flag stays as it was.
                if (e !is NetworkNotAvailableException) {
                    sendEvent(BucketUpdateFailure.UpdateStatusFailed)
                } else {
                    // A missing network counts as success
                    sendEvent(BucketUpdateFailure.UpdateStatusSuccess)
                }
            }
        }
    }

    fun updateCategory(category: Category) {
        val bucket = currentState.bucket ?: return
        val updatedBucket = bucket.copy(category = category)
        updateBucket(
            bucket = updatedBucket,
            onSuccess = {
                Logger.logInfo(
                    tag = "BucketDetailsViewModel",
                    message = "Update category: $category, bucket: $updatedBucket"
                )
            },
            onFailed = {
                sendEvent(BucketUpdateFailure.UpdateCategoryFailed)
            }
        )
    }

    fun updateDate(value: Date?) {
        val bucket = currentState.bucket ?: return
        // Clearing the date (null) is stored as 0L, not as a missing value. The achieved flag
        // decides which field is written: an achieved bucket updates achievedDate, otherwise
        // targetDate.
        val time = value?.time ?: 0L
        // For example, clearing the date of an achieved bucket writes achievedDate = 0 and leaves
        // targetDate untouched.
        val updatedBucket = if (bucket.isAchieved) {
            bucket.copy(achievedDate = time)
        } else {
            bucket.copy(targetDate = time)
        }
        updateBucket(
            bucket = updatedBucket,
            onSuccess = {
                Logger.logInfo(
                    tag = "BucketDetailsViewModel",
                    message = "Update date: $value, bucket: $updatedBucket"
                )
            },
            onFailed = {
                sendEvent(BucketUpdateFailure.UpdateDateFailed)
            }
        )
    }

    /**
     * Unlike the other edits, the bucket is read inside the coroutine and no ownership check is
     * made here; authorization is left to the use case and reported through its exceptions.
     */
    fun updatePrivacy(value: Boolean) {
        viewModelScope.launch {
            val bucket = currentState.bucket ?: return@launch
            try {
                val user = currentState.user
                updatePrivacyUseCase.updatePrivacy(
                    bucket = bucket,
                    isPublic = value,
                    user = user,
                )
            } catch (exception: Exception) {
                // Each known exception maps to its own event, and anything else becomes the
                // generic UpdatePrivacyFailed; a successful update sends no event.
                when (exception) {
                    is UpdatePrivacyUseCase.NotAuthorizedUserException -> {
                        sendEvent(BucketUpdateFailure.UpdatePrivacyUserNotAuthorized)
                    }
                    is UpdatePrivacyUseCase.NotFoundInspirationException -> {
                        sendEvent(BucketUpdateFailure.UpdatePrivacyInspirationNotFound)
                    }
                    is LoginRequiredException -> {
                        sendEvent(BucketUpdateFailure.UpdatePrivacyLoginRequired)
                    }
                    else -> {
                        sendEvent(BucketUpdateFailure.UpdatePrivacyFailed)
                    }
                }
            }
        }
    }

    fun updateTodoList(todoList: List<TodoItem>) {
        val bucket = currentState.bucket ?: return
        val updatedBucket = bucket.copy(todoList = todoList)
        updateBucket(
            bucket = updatedBucket,
            onSuccess = {
                Logger.logInfo(
                    tag = "BucketDetailsViewModel",
                    message = "Update todo item: $todoList, bucket: $updatedBucket"
                )
            },
            onFailed = {
                sendEvent(BucketUpdateFailure.UpdateTodoFailed)
            }
        )
    }

    private fun updateBucket(
        bucket: Bucket,
        onSuccess: Runnable,
        onFailed: Runnable,
    ) {
        viewModelScope.launch {
            // The check reads ownerId from the edited copy, which is the same as the bucket in
            // state because the callers change only other fields.
            if (bucket.ownerId.isNotEmpty() && bucket.ownerId != currentState.user.id) {
                // Just an owner who can edit
                sendEvent(BucketUpdateFailure.UserNotAuthorized)
                return@launch
            }
            try {
                updateBucketUseCase.updateBucket(bucket = bucket, publish = false, draft = false)
                onSuccess.run()
            } catch (e: Throwable) {
                // A missing network runs neither callback, so the caller sends no failure event,
                // but the error is still logged.
                if (e !is NetworkNotAvailableException) {
                    onFailed.run()
                }
                Logger.logError(
                    tag = "BucketDetailsViewModel",
                    message = "Update bucket failed",
                    t = e
                )
            }
        }
    }
}

package com.tallatix.evlenia.bucket.details

import androidx.lifecycle.viewModelScope
import usecases.LoadAllCategoriesUseCase
import usecases.LoadBucketDetailsUseCase
import usecases.UpdateBucketUseCase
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
import java.net.URL
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import base.BaseViewModel
import metadata.MetadataFetcher
import metadata.MetadataFetcherImpl
import viewstate.BucketDetailsState

class BucketDetailsViewModel(
    private val userRepository: UserRepository,
    private val bucketRepository: BucketRepository,
    private val inspirationRepository: InspirationRepository,
    private val updatePrivacyUC: UpdatePrivacyUseCase,
    private val updateBucket: UpdateBucketUseCase,
    private val loadAllCategories: LoadAllCategoriesUseCase,
    private val loadBucketDetails: LoadBucketDetailsUseCase
) : BaseViewModel<BucketDetailsState, BucketDetailsEvent>() {
    /**
     * Built here rather than passed to the constructor, so it cannot be replaced through the
     * constructor.
     */
    private val metadataFetcher: MetadataFetcher = MetadataFetcherImpl()

    override fun initialState() = BucketDetailsState()

    fun loadBucket(uuid: String) {
        viewModelScope.launch {
            // Each emission is a pair of the bucket (first, nullable) and its owner (second).
            loadBucketDetails.invoke(uuid)
                .catch {
                    // An error ends the collection and sends a single LoadError event.
                    sendEvent(BucketDetailsEvent.LoadError)
                }
                .collect {
                    updateState { state ->
                        state.copy(bucket = it.first, owner = it.second)
                    }
                    // Each emission with a non-null bucket launches another inspiration collector
                    // and metadata fetch; ones started by earlier emissions keep running.
                    it.first?.let { bucket -> loadInspiration(bucket.uuid) }
                    it.first?.website?.let { website -> loadWebsiteMetadata(website) }
                }
        }

        viewModelScope.launch {
            // Runs before the user load in the same coroutine; a category failure only sends an
            // event and does not skip the user load.
            loadAllCategories.invoke()
                .onSuccess {
                    updateState { state ->
                        state.copy(categories = it)
                    }
                }
                .onFailure {
                    sendEvent(BucketDetailsEvent.LoadError)
                }
            try {
                withContext(Dispatchers.IO) {
                    // Reads the current value once, so later changes to the user are not picked up
                    // here.
                    val result = userRepository.getCurrentUser().value
                    updateState { it.copy(user = result.data) }
                    Logger.d(TAG, "loadBucket: $result")
                }
            } catch (e: Throwable) {
                // Failing to load the current user is ignored.
            }
        }
    }

    private fun loadInspiration(uuid: String) {
        viewModelScope.launch {
            inspirationRepository.getInspiration(uuid)
                .catch {
                    // Null marks the inspiration state as unknown, which is kept apart from false.
                    updateState { it.copy(hasInspiration = null) }
                }
                .collect {
                    // Any non-null emission counts as having inspiration.
                    updateState { state ->
                        state.copy(hasInspiration = it != null)
                    }
                }
        }
    }

    private fun loadWebsiteMetadata(website: String) {
        viewModelScope.launch {
            // Only the empty string is skipped; a blank string still reaches the URL constructor.
            if (website.isEmpty()) {
                return@launch
            }
            try {
                val url = if (!website.startsWith("http://") && !website.startsWith("https://")) {
                    "https://$website"
                } else {
                    website
                }
                // A malformed URL throws and is caught below. A failed fetch stores null through
                // getOrNull, which replaces any earlier metadata.
                val result = metadataFetcher.fetch(URL(url))
                updateState { state ->
                    state.copy(websiteMetadata = result.getOrNull())
                }
            } catch (e: Throwable) {
                Logger.e(TAG, "Load website metadata failed ($website)", e)
            }
        }
    }

    fun toggleAchieved() {
        // The new value comes from state at call time, so two taps before the reload both send the
        // same flipped value.
        val current = state.bucket ?: return
        val bucket = current.copy(isAchieved = !current.isAchieved, updatedAt = System.currentTimeMillis())
        viewModelScope.launch {
            try {
                bucketRepository.updateBucket(bucket, false)
                sendEvent(BucketDetailsEvent.Reload)
            } catch (e: Exception) {
                // A missing network is handled like success and triggers a Reload. Any other
                // failure sends ToggleFailed.
                if (e !is NetworkNotAvailableException) {
                    sendEvent(BucketDetailsEvent.ToggleFailed)
                } else {
                    sendEvent(BucketDetailsEvent.Reload)
                }
            }
        }
    }

    fun updateCategory(category: Category) {
        // Ownership is not checked here; updateBucketWithCallbacks checks it before writing.
        val bucket = state.bucket?.copy(category = category) ?: return
        updateBucketWithCallbacks(
            bucket,
            onSuccess = {
                Logger.d(TAG, "Update category: $category, bucket: $bucket")
            },
            onFailure = {
                sendEvent(BucketDetailsEvent.CategoryUpdateFailed)
            }
        )
    }

    fun updateDate(date: Date?) {
        val current = state.bucket ?: return
        // A cleared date is stored as 0. The field it goes to depends on isAchieved: achievedAt if
        // set, otherwise dueDate.
        val dateMillis = date?.time ?: 0L
        val bucket = if (current.isAchieved) {
            current.copy(achievedAt = dateMillis)
        } else {
            current.copy(dueDate = dateMillis)
        }
        updateBucketWithCallbacks(
            bucket,
            onSuccess = {
                Logger.d(TAG, "Update date: $date, bucket: $bucket")
            },
            onFailure = {
                sendEvent(BucketDetailsEvent.DateUpdateFailed)
            }
        )
    }

    fun updatePrivacy(isPublic: Boolean) {
        viewModelScope.launch {
            // Unlike the other edits, the bucket is read inside the coroutine rather than before
            // launching it.
            val bucket = state.bucket ?: return@launch
            try {
                // The second argument is the negation of isPublic.
                updatePrivacyUC.invoke(bucket, !isPublic, state.user)
            } catch (e: Exception) {
                // Each known failure type maps to its own event; anything else becomes
                // PrivacyUpdateFailed.
                when (e) {
                    is UpdatePrivacyUseCase.NotAuthorizedUserException -> {
                        sendEvent(BucketDetailsEvent.NotAuthorized)
                    }
                    is UpdatePrivacyUseCase.NotFoundInspirationException -> {
                        sendEvent(BucketDetailsEvent.InspirationNotFound)
                    }
                    is LoginRequiredException -> {
                        sendEvent(BucketDetailsEvent.LoginRequired)
                    }
                    else -> {
                        sendEvent(BucketDetailsEvent.PrivacyUpdateFailed)
                    }
                }
            }
        }
    }

    fun updateTodoList(todoList: List<TodoItem>) {
        val bucket = state.bucket?.copy(todoList = todoList) ?: return
        updateBucketWithCallbacks(
            bucket,
            onSuccess = {
                Logger.d(TAG, "Update todo item: $todoList, bucket: $bucket")
            },
            onFailure = {
                sendEvent(BucketDetailsEvent.TodoUpdateFailed)
            }
        )
    }

    private fun updateBucketWithCallbacks(
        bucket: Bucket,
        onSuccess: Runnable,
        onFailure: Runnable
    ) {
        viewModelScope.launch {
            // state.user is read when the coroutine runs, so an edit before the user has loaded
            // sends NotOwner. This check is why doCheckOwnership is false below.
            if (bucket.ownerId != state.user.id) {
                sendEvent(BucketDetailsEvent.NotOwner)
                return@launch
            }

            try {
                updateBucket.invoke(bucket, addHistory = false, doCheckOwnership = false)
                onSuccess.run()
            } catch (e: Throwable) {
                // A missing network skips onFailure but is still logged; onSuccess does not run in
                // that case.
                if (e !is NetworkNotAvailableException) {
                    onFailure.run()
                }
                Logger.e(TAG, "Update bucket failed", e)
            }
        }
    }

    companion object {
        /**
         * Tag passed to every Logger call in this class.
         */
        const val TAG = "BucketDetailsViewModel"
    }
}

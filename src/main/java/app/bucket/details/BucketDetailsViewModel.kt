/*
 * Runs the top-bar actions on a bucket by uuid and reports each outcome as a BucketDetailsEvent,
 * since BucketActionsState holds nothing. Share, calendar and edit go through loadBucket, which
 * fetches the bucket in viewModelScope and passes it to a callback. Edit also compares the owner
 * with UserRepository. Delete calls its use case directly and turns its exceptions into events.
 */
package app.bucket.details

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.bucket.feature.LoadBucketDetailsUseCase
import com.tallatix.evlenia.bucket.usecases.DeleteBucketUseCase
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/** The actions view model has no screen state of its own. */
class BucketActionsState

/**
 * Actions of the buckets pager's top bar (share, add to calendar, edit, delete). Every action
 * fetches the bucket again by uuid instead of reading it from the state. The single bucket page
 * has its own view model, BucketDetailsViewModel.
 */
class BucketActionsViewModel(
    private val deleteBucket: DeleteBucketUseCase,
    private val loadBucketDetails: LoadBucketDetailsUseCase,
    private val userRepository: UserRepository,
) : BaseStateViewModel<BucketActionsState, BucketDetailsEvent>() {

    override fun createInitialState() = BucketActionsState()

    fun shareBucket(uuid: String) {
        loadBucket(uuid) {
            sendEvent(BucketDetailsEvent.ShareBucket(it))
        }
    }

    fun addToCalendar(uuid: String) {
        loadBucket(uuid) {
            sendEvent(BucketDetailsEvent.NavigateToAddCalendar(it))
        }
    }


    fun editBucket(uuid: String) {
        loadBucket(uuid) {
            // Any owner id that differs from the current user's id sends NotBucketOwner, and no
            // navigation happens.
            if (it.ownerId != userRepository.getCurrentUserId()) {
                sendEvent(BucketDetailsEvent.NotBucketOwner)
            } else {
                sendEvent(BucketDetailsEvent.NavigateToEditBucket(it))
            }
        }
    }

    fun deleteBucket(uuid: String) {
        viewModelScope.launch {
            try {
                deleteBucket.deleteBucket(uuid)
                // Deleted is sent only after deleteBucket returns without throwing.
                sendEvent(BucketDetailsEvent.Deleted)
            } catch (t: Throwable) {
                // Exceptions other than the two known types all become GenericError.
                when (t) {
                    is NetworkNotAvailableException -> {
                        sendEvent(BucketDetailsEvent.NetworkUnavailable)
                    }
                    is DeleteBucketUseCase.DeleteOthersBucketException -> {
                        sendEvent(BucketDetailsEvent.DeleteNotAllowed)
                    }
                    else -> {
                        sendEvent(BucketDetailsEvent.GenericError)
                    }
                }
            }
        }
    }

    /**
     * Collects only the first emission, so later values from the flow are ignored. The callback
     * gets that emission's first component when it is non-null.
     */
    private fun loadBucket(uuid: String, callback: (bucket: Bucket) -> Unit) {
        viewModelScope.launch {
            loadBucketDetails(uuid)
                .catch {
                    // catch ends the flow after sending LoadFailed, so firstOrNull yields null and
                    // the callback is skipped. An empty flow or a null first component ends
                    // silently, with no event.
                    sendEvent(BucketDetailsEvent.LoadFailed)
                }
                .firstOrNull()
                ?.first
                ?.let {
                    callback(it)
                }
        }
    }
}

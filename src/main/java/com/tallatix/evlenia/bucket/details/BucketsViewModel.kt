/*
 * Handles actions on a bucket screen by turning each request into a one-off event. Open, edit and
 * share all fetch the bucket's details through the shared loadBucket helper, and they emit only
 * when a bucket arrives. Edit also compares the bucket's owner with the current user. Removal
 * calls the delete use case directly and maps each failure type to its own event.
 */
package com.tallatix.evlenia.bucket.details

import androidx.lifecycle.viewModelScope
import bucketdetails.LoadBucketDetailsUseCase
import com.tallatix.evlenia.bucket.usecases.DeleteBucketUseCase
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import base.BaseViewModel
import bucketsstate.BucketsState

class BucketsViewModel(
    private val deleteBucket: DeleteBucketUseCase,
    private val loadBucketDetails: LoadBucketDetailsUseCase,
    private val userRepository: UserRepository
) : BaseViewModel<BucketsState, BucketsEvent>() {

    override fun createInitialState(): BucketsState = BucketsState()

    fun openBucket(uuid: String) {
        loadBucket(uuid) {
            sendEvent(BucketsEvent.OpenBucket(it))
        }
    }

    /**
     * A missing network still closes the screen, just as a successful delete does. Deleting
     * someone else's bucket and any other error each get a separate event.
     */
    fun removeBucket(uuid: String) {
        viewModelScope.launch {
            try {
                deleteBucket(uuid)
                sendEvent(BucketsEvent.Close)
            } catch (error: Throwable) {
                if (error is NetworkNotAvailableException) {
                    sendEvent(BucketsEvent.Close)
                } else if (error is DeleteBucketUseCase.DeleteOthersBucketException) {
                    sendEvent(BucketsEvent.OthersBucketError)
                } else {
                    sendEvent(BucketsEvent.GenericError)
                }
            }
        }
    }

    fun editBucket(uuid: String) {
        loadBucket(uuid) {
            // Only the bucket's owner reaches the editor; any other user gets NotOwner.
            if (it.ownerId != userRepository.currentUserId()) {
                sendEvent(BucketsEvent.NotOwner)
            } else {
                sendEvent(BucketsEvent.EditBucket(it))
            }
        }
    }

    fun shareBucket(uuid: String) {
        loadBucket(uuid) {
            sendEvent(BucketsEvent.ShareBucket(it))
        }
    }

    private fun loadBucket(uuid: String, onLoaded: (bucket: Bucket) -> Unit) {
        viewModelScope.launch {
            // Only the first emission is used. If the flow fails, catch sends LoadError and
            // completes without emitting, so firstOrNull yields null and the coroutine returns.
            val details = loadBucketDetails(uuid)
                .catch { sendEvent(BucketsEvent.LoadError) }
                .firstOrNull() ?: return@launch

            // The bucket is the first component of the emitted details
            val (bucket) = details
            // A null bucket in the details means no callback and no event.
            if (bucket != null) onLoaded(bucket)
        }
    }
}

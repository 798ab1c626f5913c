/*
 * Drives the collection details screen by loading inspirations for a list of bucket ids and adding
 * one through the use case. Progress is shown through state flags and each outcome through an
 * event. Every state change goes through updateState with a private copy helper. The add flow sets
 * isAddingToList first and clears it on every outcome, so later calls are ignored while the flag
 * is set.
 */
package app.inspiration.collection

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.logging.Logger
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.repositories.InspirationRepository
import com.tallatix.evlenia.dashboard.usecases.AddInspirationUseCase
import kotlinx.coroutines.launch

class InspirationCollectionDetailsViewModel(
    private val inspirationRepository: InspirationRepository,
    private val addInspirationUseCase: AddInspirationUseCase
) : BaseStateViewModel<InspirationCollectionDetailsState, InspirationEvent>() {

    override fun createInitialState() = InspirationCollectionDetailsState()

    fun addInspiration(context: Context, inspiration: Inspiration) {
        // Returns at once while an earlier add still has isAddingToList set.
        if (currentState.isAddingToList) return

        viewModelScope.launch {
            try {
                updateState { it.startAdding() }
                addInspirationUseCase.addInspiration(context, inspiration)
                updateState { it.finishAdding() }
                sendEvent(InspirationEvent.AddSucceeded)
            } catch (e: AddInspirationUseCase.InspirationAlreadyAddedException) {
                // This catch sits before the generic one, so a duplicate gets its own event and is
                // not logged.
                updateState { it.finishAddingAlreadyAdded() }
                sendEvent(InspirationEvent.AlreadyAdded)
            } catch (e: Exception) {
                // Any other exception also clears the flag, so a retry is accepted. The exception
                // is passed in the event and logged with the inspiration uuid.
                updateState { it.finishAddingWithError() }
                sendEvent(InspirationEvent.AddFailed(e))
                Logger.logError(TAG, "Add inspiration ${inspiration.uuid} failed", e)
            }
        }
    }

    fun loadInspirations(bucketIds: List<String>) {
        viewModelScope.launch {
            try {
                updateState { it.startLoading() }
                // Ids for which the repository returns null are dropped, so the list can be
                // shorter than bucketIds. An empty bucketIds gives an empty list.
                val inspirationList = bucketIds.mapNotNull { bucketId ->
                    inspirationRepository.getInspiration(bucketId)
                }
                // withInspirations also clears isLoading, so success needs no separate
                // clearLoading.
                updateState { it.withInspirations(inspirationList) }
            } catch (e: Exception) {
                // On failure the previous inspirations stay as they were, and only the loading
                // flag is cleared.
                updateState { it.clearLoading() }
                sendEvent(InspirationEvent.LoadFailed)
            }
        }
    }

    fun setCurrentIndex(index: Int) {
        updateState { it.withCurrentIndex(index) }
    }

    private fun InspirationCollectionDetailsState.withCurrentIndex(index: Int) = copy(currentIndex = index)

    private fun InspirationCollectionDetailsState.startAdding() = copy(isAddingToList = true)

    private fun InspirationCollectionDetailsState.finishAdding() = copy(isAddingToList = false)

    /**
     * Makes the same change as finishAdding, because the outcome is told apart by the event sent
     * and not by state.
     */
    private fun InspirationCollectionDetailsState.finishAddingAlreadyAdded() = copy(isAddingToList = false)

    private fun InspirationCollectionDetailsState.finishAddingWithError() = copy(isAddingToList = false)

    private fun InspirationCollectionDetailsState.startLoading() = copy(isLoading = true)

    private fun InspirationCollectionDetailsState.clearLoading() = copy(isLoading = false)

    private fun InspirationCollectionDetailsState.withInspirations(inspirations: List<Inspiration>) =
        copy(inspirations = inspirations, isLoading = false)

    companion object {
        private const val TAG = "InspirationCollectionDetailsViewModel"
    }
}

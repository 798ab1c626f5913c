package inspiration.details

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import logging.AppLogger
import app.logging.Logger
import com.tallatix.evlenia.core.repositories.InspirationRepository
import com.tallatix.evlenia.dashboard.usecases.AddInspirationUseCase
import kotlinx.coroutines.launch

/**
 * Holds the details screen state and sends AddResult events for one-off outcomes, with loading and
 * adding each run in viewModelScope.
 */
class InspirationDetailsViewModel(
    private val inspirationRepository: InspirationRepository,
    private val addInspiration: AddInspirationUseCase
) : BaseStateViewModel<InspirationDetailsState, AddResult>() {

  override fun createInitialState(): InspirationDetailsState = InspirationDetailsState()

  fun addInspiration(context: Context) {
    // Returns early while an earlier add still shows progress, so repeated taps do not start a
    // second add.
    if (currentState.showProgress) return

    // Nothing is added until loadInspiration has stored an inspiration in state.
    val inspiration = currentState.inspiration ?: return
    viewModelScope.launch {
      updateState { it.copy(showProgress = true) }

      try {
        val addedInspiration = addInspiration.addInspiration(context, inspiration)
        // Replaces the stored inspiration with the one the use case returns.
        updateState { it.copy(inspiration = addedInspiration) }
        sendEvent(AddResult.AddSuccess)
      } catch (e: AddInspirationUseCase.InspirationAlreadyAddedException) {
        sendEvent(AddResult.AlreadyExist)
      } catch (e: Exception) {
        sendEvent(AddResult.AddFailed(e))
        Logger.logError(TAG, "Add inspiration ${inspiration.uuid} failed", e)
      } finally {
        // Runs on success and on every failure, so progress is always cleared.
        updateState { it.copy(showProgress = false) }
      }
    }
  }

  fun loadInspiration(inspirationId: String) {
    viewModelScope.launch {
      try {
        val inspiration = inspirationRepository.getInspiration(inspirationId)
        if (inspiration != null) {
          updateState { it.copy(inspiration = inspiration) }
        } else {
          // A null result is reported as PrivateStatus rather than a load failure.
          sendEvent(AddResult.PrivateStatus)
        }
      } catch (e: Exception) {
        // Load failures send LoadFailed without the exception, unlike AddFailed.
        sendEvent(AddResult.LoadFailed)
        AppLogger.tag(TAG).e(e, "Load inspiration details failed")
      }
    }
  }

  companion object {
    private const val TAG = "InspirationDetailsViewModel"
  }
}

/*
 * Fills ExploreState for the explore screen from the inspiration repository and an ad loader.
 * loadInspirations starts four independent coroutines in viewModelScope: three collect ongoing
 * flows and one fetches the collections once. Each coroutine writes only its own field through
 * updateState, so they can finish in any order. Failures are sent as ExploreEvent.Error events
 * instead of being stored in state.
 */
package explore2

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.AdmobUtils
import app.base.BaseStateViewModel
import app.billing.usecase.PremiumChecker
import com.tallatix.evlenia.core.repositories.InspirationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ExploreViewModel(
    private val inspirationRepository: InspirationRepository,
    private val checkPremium: PremiumChecker,
) : BaseStateViewModel<ExploreState, ExploreEvent>() {

    override fun createInitialState() = ExploreState()

    fun loadAd(context: Context) {
        viewModelScope.launch {
            // Premium users never trigger an ad request, so their ad field stays null.
            if (checkPremium.isPremium(context)) return@launch

            val nativeAd = AdmobUtils.fetchNativeAd(
                context,
                "YOUR_AD_UNIT_ID"
            )

            // A failed fetch leaves any ad already in state untouched.
            if (nativeAd == null) return@launch

            updateState { it.copy(ad = nativeAd) }
        }
    }

    fun loadInspirations() {

        viewModelScope.launch {
            inspirationRepository.observeHotInspirations()
                .catch { sendEvent(ExploreEvent.Error(it)) }
                .collect {
                    // Empty emissions are dropped, so a later empty result does not clear a list
                    // already shown.
                    if (it.isNotEmpty()) updateState { state -> state.copy(hotInspirations = it) }
                }
        }

        viewModelScope.launch {
            inspirationRepository.observeNewInspirations()
                .flowOn(Dispatchers.IO)
                .catch { sendEvent(ExploreEvent.Error(it)) }
                .collect {
                    if (it.isNotEmpty()) updateState { state -> state.copy(newInspirations = it) }
                }
        }

        viewModelScope.launch {
            inspirationRepository.observeRandomInspirations()

                .flowOn(Dispatchers.IO)
                .catch { sendEvent(ExploreEvent.Error(it)) }
                .collect {
                    if (it.isNotEmpty()) updateState { state ->
                        state.copy(randomInspirations = it)
                    }
                }
        }
        // Collections are read once rather than observed; a failure sends an error event and keeps
        // the current list.
        viewModelScope.launch {
            try {
                val inspirations = inspirationRepository.getInspirationCollections()
                updateState { it.copy(inspirationCollections = inspirations) }
            } catch (e: Exception) {
                sendEvent(ExploreEvent.Error(e))
            }
        }

    }
}

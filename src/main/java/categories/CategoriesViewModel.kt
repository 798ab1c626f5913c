/*
 * Holds the state of a categories screen: built-in categories, the user's custom lists with
 * pending invitations, premium status, a native ad and a list/grid display flag. Public methods
 * either rebuild state through the private copy helpers passed to updateState, or emit one-off
 * CategoriesEffect events for the screen. loadAll fills both lists in two independent coroutines,
 * and accepting or declining an invitation calls it again to reload. Premium status is written to
 * state only by loadNativeAd, and the click and add checks read it from currentState.
 */
package categories

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.billing.usecase.PremiumChecker
import app.prefs.AppPrefs
import com.google.android.gms.ads.nativead.NativeAd
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.core.models.ViewMode
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.dashboard.usecases.AcceptInvitationUseCase
import com.tallatix.evlenia.dashboard.usecases.CustomListData
import com.tallatix.evlenia.dashboard.usecases.CustomListSyncRepository as DeclineInvitationUseCase
import com.tallatix.evlenia.dashboard.usecases.CategoryProgressUseCase as LoadAllCategoriesUseCase
import com.tallatix.evlenia.dashboard.usecases.CustomListProgressUseCase as LoadAllCustomListsUseCase
import models.CategoryInfo as CategoryItem
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * State changes go through updateState and events through sendEvent, both inherited from
 * BaseStateViewModel.
 */
class CategoriesViewModel(
    private val loadAllCategories: LoadAllCategoriesUseCase,
    private val loadAllCustomLists: LoadAllCustomListsUseCase,
    private val acceptInvitation: AcceptInvitationUseCase,
    private val declineInvitation: DeclineInvitationUseCase,
    private val checkPremium: PremiumChecker,
    private val userRepository: UserRepository,
    private val uiSharedPrefs: AppPrefs,
) : BaseStateViewModel<CategoriesState, CategoriesEffect>() {

    override fun createInitialState(): CategoriesState {
        return CategoriesState()
    }

    /**
     * Premium status is stored before the ad request, so the premium flag is set even when no ad
     * loads.
     */
    fun loadNativeAd(context: Context) {
        viewModelScope.launch {
            val isPremium = checkPremium.isPremium(context)
            updateState { it.withPremium(isPremium) }
            if (isPremium) return@launch

            // A null result returns early and leaves any earlier nativeAd in state untouched.
            val nativeAd = app.ads.AdmobUtils.fetchNativeAd(
                context,
                "ca-app-pub-0000000000000000/0000000000",
            ) ?: return@launch

            updateState { it.withNativeAd(nativeAd) }
        }
    }

    /**
     * Each helper returns a copied state with a single field changed, for use inside updateState
     * lambdas.
     */
    private fun CategoriesState.withPremium(isPremium: Boolean) = copy(isPremium = isPremium)
    private fun CategoriesState.withNativeAd(nativeAd: NativeAd) = copy(nativeAd = nativeAd)
    private fun CategoriesState.withCategories(categories: List<CategoryItem>) =
        copy(categories = categories)
    private fun CategoriesState.withCustomLists(customLists: List<CustomListData>) =
        copy(customLists = customLists)
    /**
     * withFlag takes a ready Boolean, while withFlagFromMode derives it from a raw mode, where 0
     * gives true.
     */
    private fun CategoriesState.withFlag(isListView: Boolean) =
        copy(showCategoryPercent = isListView)
    private fun CategoriesState.withFlagFromMode(mode: Int) =
        copy(showCategoryPercent = mode == 0)

    fun loadAll() {
        // The display flag is set synchronously from prefs before either load starts, so it does
        // not wait for data.
        val isListView = uiSharedPrefs.viewMode.value == 0
        updateState { it.withFlag(isListView) }

        viewModelScope.launch {
            // On an error the flow stops after logging, and the last custom lists stay in state.
            loadAllCustomLists.observe().catch { throwable ->
                app.logging.Logger.logError(
                    "CategoriesViewModel", "Load custom lists failed",
                    throwable
                )
            }.collect { customLists ->
                updateState { it.withCustomLists(customLists) }
            }
        }
        // Categories load once per call rather than being observed, so a failure is only logged
        // and the old list is kept.
        viewModelScope.launch {
            try {
                val categories = loadAllCategories.execute("")
                updateState { it.withCategories(categories) }
            } catch (throwable: Throwable) {
                app.logging.Logger.logError(
                    "CategoriesViewModel",
                    "Load categories failed",
                    throwable
                )
            }
        }
    }

    /**
     * The preference is written from ViewMode.from(mode), but the state flag uses the raw int:
     * mode 0 gives showCategoryPercent true, and mode 1 gives false.
     */
    fun setViewMode(mode: Int) {
        uiSharedPrefs.viewMode = ViewMode.from(mode)
        updateState { it.withFlagFromMode(mode) }
    }

    fun onCategoryClicked(index: Int, customList: CustomList) {
        // The item at index 0 is always open; for a non-premium user, index 2 shows the premium
        // dialog.
        if (currentState.isPremium.not() && index != 0) {
            sendEvent(CategoriesEffect.ShowPremiumDialog_View)
        } else {
            sendEvent(CategoriesEffect.ShowCustomList(customList))
        }
    }

    fun onAddCategory() {
        // The login check runs before the list-count check, so a logged-out user only sees the
        // login dialog.
        if (userRepository.isLoggedIn().not()) {
            sendEvent(CategoriesEffect.ShowLoginRequiredDialog)
            return
        }

        // Without premium only one such list is allowed: the lists the user is a member of count.
        val createdListCount = currentState.customLists.count { it.isAccepted }
        // For example, one accepted list plus two pending invites gives a count of 1, so a free
        // user is shown the premium dialog.
        if (currentState.isPremium.not() && createdListCount >= 1) {
            sendEvent(CategoriesEffect.ShowPremiumDialog_Create)
        } else {
            sendEvent(CategoriesEffect.GoToCreateCustomList)
        }
    }

    fun onAcceptClicked(customList: CustomList) {
        val createdListCount = currentState.customLists.count { it.isAccepted }
        // Accepting an invitation obeys the same one-list limit as adding, so a free user with one
        // list cannot join another shared list.
        if (currentState.isPremium.not() && createdListCount >= 1) {
            sendEvent(CategoriesEffect.ShowPremiumDialog_Accept)
        } else {
            acceptInvite(customList.uuid)
        }
    }

    /**
     * Only Exception is caught here, unlike loadAll, which catches Throwable.
     */
    private fun acceptInvite(uuid: String) {
        viewModelScope.launch {
            try {
                acceptInvitation.request(uuid)
                // Reload
                loadAll()
            } catch (t: Exception) {
                // The error event is sent to the screen before the failure is logged.
                sendEvent(CategoriesEffect.ErrorOccurred(t))
                app.logging.Logger.logError(
                    "CategoriesViewModel", "Accept invitation failed", t
                )
            }
        }
    }

    fun declineInvite(customList: CustomList) {
        viewModelScope.launch {
            try {
                declineInvitation.declineInvitation(customList.uuid)
                // Reload
                loadAll()
            } catch (t: Exception) {
                // Decline failures send UnknownError, whereas accept failures send ErrorOccurred.
                sendEvent(CategoriesEffect.UnknownError(t))
                app.logging.Logger.logError(
                    "CategoriesViewModel", "Decline invitation failed", t
                )
            }
        }
    }

    companion object
}

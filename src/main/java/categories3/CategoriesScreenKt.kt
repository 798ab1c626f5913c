/*
 * Builds the categories screen: it feeds the view model's state into the shared content view and
 * turns the view model's one-off effects into navigation callbacks, snackbar messages or dialog
 * flags. Dialog visibility lives in remembered state holders owned by CategoriesScreen; the effect
 * collector or the content view sets them, and each dialog composable reads them and clears them
 * on any choice. The invitation dialog holds the list itself rather than a flag, so null means
 * hidden. User choices in the dialogs go back to the view model or to the caller's callbacks.
 */
package categories3

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.commonui.view.BaseScreen
import app.commonui.view.CommonAlertDialog as ConfirmDialog
import app.commonui.view.CommonAlertDialog as StateConfirmDialog
import categories.CategoriesEffect
import categories.CategoriesViewModel
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.CustomList
import dashboard.categories.view.CategoriesContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resources.StringRes

@Composable
fun CategoriesScreen(
  viewModel: CategoriesViewModel = viewModel(),
  onBack: () -> Unit = {},
  onPrimaryAction: () -> Unit = {},
  onIgnoreList: (CustomList) -> Unit = {},
  onIgnoreCategory: (Category) -> Unit = {},
  onAction: () -> Unit = {},
  onNavigateToLogin: () -> Unit = {},
  onSelect: () -> Unit = {}
) {
  val context = LocalContext.current
  // collectAsState recomposes the screen on every emission of stateFlow, so uiState is always its
  // latest value.
  val uiState by viewModel.stateFlow.collectAsState()
  val snackbarHostState = remember { SnackbarHostState() }
  val coroutineScope = rememberCoroutineScope()
  // remember keeps these holders across recompositions only; a configuration change recreates them
  // as false or null, closing any open dialog.
  val showPremiumViewDialog = remember { mutableStateOf(value = false) }
  val showPremiumCreateDialog = remember { mutableStateOf(value = false) }
  val showPremiumAcceptDialog = remember { mutableStateOf(value = false) }
  val invitationDialog = remember { mutableStateOf<CustomList?>(value = null) }
  val loginRequiredDialog = remember { mutableStateOf(value = false) }
  // The Unit key runs the ad load once when the screen enters composition, not on each
  // recomposition.
  LaunchedEffect(Unit) {
    viewModel.loadNativeAd(context)
  }
  // Lists and categories load again each time the screen comes back, as after a list was added.
  LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.loadAll() }
  // The invitation callback only stores the chosen list in invitationDialog, which makes
  // ConsumeInvitationDialog below appear.
  BaseScreen(snackbarHostState = snackbarHostState) { innerPadding ->
    CategoriesContent(
      uiState,
      { i, item ->
        viewModel.onCategoryClicked(i, item)
      },
      onIgnoreCategory,
      onBack,
      { viewModel.onAddCategory() },
      { invitationDialog.value = it },
      { viewModel.setViewMode(it) },
      onSelect
    )
  }
  ConsumeInvitationDialog(
    invitationDialog = invitationDialog,
    onAccept = { viewModel.onAcceptClicked(it) },
    onDecline = { viewModel.declineInvite(it) }
  )
  PremiumDialog(
    showPremiumCreateDialog = showPremiumCreateDialog,
    showPremiumViewDialog = showPremiumViewDialog,
    showPremiumAcceptDialog = showPremiumAcceptDialog,
    onAction = onAction
  )
  LoginRequiredDialog(showLoginRequiredDialog = loginRequiredDialog, navigateToLogin = onNavigateToLogin)
  // The constant key keeps one collector for as long as the screen stays in composition; it is
  // cancelled when the screen leaves.
  LaunchedEffect("side-effects_key") {
    viewModel.eventFlow.onEach { event ->
      when (event) {
        is CategoriesEffect.ErrorOccurred -> {
          // The snackbar runs in coroutineScope rather than in this effect, because showSnackbar
          // suspends until dismissed and would otherwise hold up later events.
          launchConsumeInvitation(coroutineScope, snackbarHostState, context.getString(StringRes.error_occurred_message))
        }

        CategoriesEffect.GoToCreateCustomList -> onPrimaryAction()
        is CategoriesEffect.ShowCustomList -> {
          // ShowCustomList passes its list to the caller's onIgnoreList callback.
          onIgnoreList(event.customList)
        }

        is CategoriesEffect.UnknownError -> {
          launchConsumeInvitation(coroutineScope, snackbarHostState, context.getString(StringRes.unknown_error_message))
        }

        // These branches only raise flags; each dialog clears its own flags when closed.
        CategoriesEffect.ShowPremiumDialog_Accept -> showPremiumAcceptDialog.value = true
        CategoriesEffect.ShowPremiumDialog_Create -> showPremiumCreateDialog.value = true
        CategoriesEffect.ShowPremiumDialog_View -> showPremiumViewDialog.value = true
        CategoriesEffect.ShowLoginRequiredDialog -> loginRequiredDialog.value = true
      }
    }.collect()
  }
}

// Shows the given message in the snackbar without blocking the caller.
private fun launchConsumeInvitation(scope: CoroutineScope, snackbarHostState: SnackbarHostState, message: String) {
  // The snackbar coroutine is tied to the screen's remembered scope, so it is cancelled if the
  // screen leaves composition.
  scope.launch {
    snackbarHostState.showSnackbar(message)
  }
}

@Composable
private fun ConsumeInvitationDialog(
  invitationDialog: MutableState<CustomList?>,
  onAccept: (CustomList) -> Unit,
  onDecline: (CustomList) -> Unit
) {
  // The list is read once, so the button lambdas keep a non-null value even after the state is
  // reset to null.
  val value = invitationDialog.value
  if (value != null) {
    val title = stringResource(StringRes.invitation_dialog_title)
    val message = stringResource(StringRes.invitation_dialog_message, value.name)
    val acceptText = stringResource(StringRes.invitation_accept)
    val declineText = stringResource(StringRes.invitation_decline)
    ConfirmDialog(
      title,
      message,
      { invitationDialog.value = null },
      declineText,
      acceptText,
      {
        // The state is cleared before the callback runs, so the dialog closes whatever the view
        // model does next.
        invitationDialog.value = null
        onDecline(value)
      },
      {
        invitationDialog.value = null
        onAccept(value)
      }
    )
  }
}

@Composable
fun LoginRequiredDialog(showLoginRequiredDialog: MutableState<Boolean>, navigateToLogin: () -> Unit) {
  val title = stringResource(StringRes.login_required_title)
  val message = stringResource(StringRes.login_required_message)
  val confirmText = stringResource(StringRes.login)
  val dismissText = stringResource(StringRes.cancel)
  // The flag holder itself is passed in rather than its value; confirming only calls
  // navigateToLogin.
  StateConfirmDialog(
    showLoginRequiredDialog,
    title,
    message,
    dismissText,
    confirmText,
    onConfirm = { navigateToLogin() }
  )
}

@Composable
private fun PremiumDialog(
  showPremiumCreateDialog: MutableState<Boolean>,
  showPremiumViewDialog: MutableState<Boolean>,
  showPremiumAcceptDialog: MutableState<Boolean>,
  onAction: () -> Unit
) {
  // Message precedence is view, then create, then accept: with view and accept both true, the view
  // message shows, and any choice then clears both.
  if (showPremiumViewDialog.value || showPremiumCreateDialog.value || showPremiumAcceptDialog.value) {
    // The message depends on which premium feature was requested.
    val message = when {
      showPremiumViewDialog.value -> stringResource(StringRes.premium_view_message)
      showPremiumCreateDialog.value -> stringResource(StringRes.premium_create_message)
      showPremiumAcceptDialog.value -> stringResource(StringRes.premium_accept_message)
      else -> return
    }
    val title = stringResource(StringRes.premium_dialog_title)
    val confirmText = stringResource(StringRes.premium_dialog_confirm)
    val dismissText = stringResource(StringRes.cancel)
    ConfirmDialog(
      title,
      message,
      { hidePremiumDialogs(showPremiumCreateDialog, showPremiumViewDialog, showPremiumAcceptDialog) },
      dismissText,
      confirmText,
      { hidePremiumDialogs(showPremiumCreateDialog, showPremiumViewDialog, showPremiumAcceptDialog) },
      {
        // The action runs before the flags are cleared.
        onAction()
        hidePremiumDialogs(showPremiumCreateDialog, showPremiumViewDialog, showPremiumAcceptDialog)
      }
    )
  }
}

/**
 * All three flags are cleared together, so a second raised flag does not open another premium
 * dialog right after the first closes.
 */
private fun hidePremiumDialogs(
  showPremiumCreateDialog: MutableState<Boolean>,
  showPremiumViewDialog: MutableState<Boolean>,
  showPremiumAcceptDialog: MutableState<Boolean>
) {
  showPremiumCreateDialog.value = false
  showPremiumViewDialog.value = false
  showPremiumAcceptDialog.value = false
}

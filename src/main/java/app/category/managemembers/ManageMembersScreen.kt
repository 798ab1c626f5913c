/*
 * Renders a screen for viewing and managing who belongs to one custom list, identified by
 * customListId. On first composition it asks the view model to load members. It then draws from
 * the view model's collected state: a search box whose icon starts a user search, one row per
 * search hit with an invite action, and the member rows with a remove action and dividers. Every
 * action goes to the view model with the same customListId. Outcomes come back as one-off events
 * on eventFlow, which a second effect turns into snackbars or back navigation.
 */
package app.category.managemembers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.extensions.showError
import app.ui.extensions.showSuccess
import app.ui.extensions.showWarning
import app.ui.density.topBarElevation
import app.commonui.view.BaseScreen
import app.commonui.view.HeaderText
import app.commonui.view.SearchBox
import androidx.compose.material3.DividerDefaults
import resources.StringRes
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.collectAsState

/**
 * viewModel comes before the required parameters, so callers must pass customListId and
 * onNavigateBack by name to keep the default instance that viewModel() supplies.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageMembersScreen(
    viewModel: CustomListMembersViewModel = viewModel(),
    customListId: String,
    onNavigateBack: () -> Unit,
) {
    // Context is captured during composition because the event handlers below run outside it,
    // where stringResource cannot be called, so they resolve messages with context.getString.
    val context = LocalContext.current
    // Each new value emitted by stateFlow recomposes the screen; isSearching, searchResult and
    // members below are all read from this snapshot.
    val uiState by viewModel.stateFlow.collectAsState()
    val snackBarHostState = remember { SnackbarHostState() }
    // The query is held only in this composition and kept across recompositions by remember;
    // nothing is sent to the view model while typing.
    var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    // Scope bound to this composable and handed to the snackbar helpers; rememberCoroutineScope
    // cancels it when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the load runs once when the screen enters composition and not on
    // recomposition; a changed customListId alone does not trigger another load.
    LaunchedEffect(key1 = Unit) { viewModel.loadMembers(customListId) }

    BaseScreen(
        snackbarHostState = snackBarHostState,
        topBarContent = {
            TopAppBar(
                title = { Text(text = stringResource(StringRes.manage_members_title)) },
                modifier = Modifier.shadow(elevation = topBarElevation),
                navigationIcon = {
                    IconButton(onClick = { onNavigateBack() }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) {
        // padding(it) applies the content padding that BaseScreen passes to this lambda before
        // scrolling, and the horizontal padding is added inside it.
        Column(
            modifier =
                Modifier.fillMaxSize().padding(it).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        ) {
            // The search fires only on icon click and uses trimmed text, so a query of "  bob " is
            // sent as "bob"; the loading indicator follows uiState.isSearching.
            SearchBox(
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                value = textFieldValue,
                onValueChange = { text -> textFieldValue = text },
                onIconClick = {
                    viewModel.searchUser(
                        customListId = customListId,
                        query = textFieldValue.text.trim(),
                    )
                },
                placeholder = stringResource(StringRes.search_user_placeholder),
                loading = uiState.isSearching,
            )
            // Each result carries isMember and isInvited flags for its row, and the invite
            // callback sends the chosen user along with this list's id.
            uiState.searchResult.forEach { item ->
                UserSearchItem(
                    modifier = Modifier.padding(vertical = 16.dp),
                    user = item.user,
                    isMember = item.isMember,
                    isInvited = item.isInvited,
                    onInviteUserClicked = { inviteUser -> viewModel.inviteUser(customListId, inviteUser) },
                )
            }
            HeaderText(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(StringRes.members_header),
            )
            // Each member entry is destructured into a user and a boolean, and that boolean is
            // handed to MemberItem as isCurrentUser.
            uiState.members.forEach { (user, canRemove) ->
                MemberItem(
                    modifier = Modifier.padding(vertical = 16.dp),
                    user = user,
                    isCurrentUser = canRemove,
                    onRemoveUserClicked = { removeUser ->
                        viewModel.removeUser(customListId = customListId, user = removeUser)
                    },
                )
                // A divider follows every member row, the last one included.
                HorizontalDivider(
                    color = DividerDefaults.color,
                )
            }
        }
    }

    // The key is constant, so this collector starts once with the screen and keeps running until
    // the screen leaves composition.
    LaunchedEffect("side-effects_key") {
        // onEach with collect suspends for the life of the effect and handles events one at a
        // time, in the order they are emitted.
        viewModel.eventFlow.onEach { event ->
            when (event) {
                // Payload-free events are matched by equality, while the is branches match by type
                // and ignore any data the event carries.
                ManageMembersEvent.InviteFailedNoPermission -> {
                    snackBarHostState.showError(
                        scope = coroutineScope,
                        message = context.getString(StringRes.invite_failed_no_permission),
                    )
                }

                is ManageMembersEvent.InviteFailed -> {
                    snackBarHostState.showError(
                        scope = coroutineScope,
                        message = context.getString(StringRes.invite_failed),
                    )
                }

                is ManageMembersEvent.InviteSuccess -> {
                    // Success snackbars use a person icon that matches the action: add for
                    // invites, remove for removals.
                    snackBarHostState.showSuccess(
                        scope = coroutineScope,
                        icon = Icons.Filled.PersonAdd,
                        message = context.getString(StringRes.invite_success),
                    )
                }

                is ManageMembersEvent.LeaveSuccess -> onNavigateBack()
                // A load failure only shows an error snackbar; no retry is started from here.
                ManageMembersEvent.MembersLoadFailed -> {
                    snackBarHostState.showError(
                        scope = coroutineScope,
                        message = context.getString(StringRes.members_load_failed),
                    )
                }

                // Connectivity problems use the warning style with the offline icon, not the error
                // style used for the other failures.
                ManageMembersEvent.NoInternet -> {
                    snackBarHostState.showWarning(
                        scope = coroutineScope,
                        icon = Icons.Filled.WifiOff,
                        message = context.getString(StringRes.no_internet),
                    )
                }

                is ManageMembersEvent.RemoveFailed -> {
                    snackBarHostState.showError(
                        scope = coroutineScope,
                        message = context.getString(StringRes.remove_failed),
                    )
                }

                // A removal refused for lack of permission gets its own message, separate from the
                // generic removal failure above.
                ManageMembersEvent.RemoveFailedNoPermission -> {
                    snackBarHostState.showError(
                        scope = coroutineScope,
                        message = context.getString(StringRes.remove_failed_no_permission),
                    )
                }

                is ManageMembersEvent.RemoveSuccess -> {
                    snackBarHostState.showSuccess(
                        scope = coroutineScope,
                        icon = Icons.Filled.PersonRemove,
                        message = context.getString(StringRes.remove_success),
                    )
                }

                is ManageMembersEvent.SearchFailed -> {
                    // Search failures show an error snackbar, and the typed query is left in the
                    // box.
                    snackBarHostState.showError(
                        scope = coroutineScope,
                        message = context.getString(StringRes.search_failed),
                    )
                }
            }
        }.collect()
    }
}

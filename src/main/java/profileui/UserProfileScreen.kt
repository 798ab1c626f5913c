/*
 * Shows another user's profile, found by uuid. Loading is started from a uuid-keyed effect, and
 * load failures arrive as events that become toasts. The list always starts with the profile card
 * and ends with a footer. Between them sits either a loading item or the user's buckets. A bucket
 * tap passes its uuid together with the uuids of every bucket in state.
 */
package profileui

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.res.SubscriptionScaffold
import dashboard.profile.DashboardViewModel
import dashboard.profile.ProfileCard
import dashboard.profile.ProfileResult
import dashboard.profile.ProfileScreenSingletons
import dashboard.profile.profileBuckets

/**
 * Another user's public profile: their card and their buckets grouped by category. Opening a
 * bucket passes the uuids of all the user's buckets, so the details screen can page through them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserProfileScreen(
    uuid: String,
    onOpenBucket: (String, List<String>) -> Unit,
    onBack: () -> Unit,
    viewModel: DashboardViewModel = viewModel(),
) {
    // The title, the card and the bucket list all read from this one state, so each emission
    // redraws them together.
    val state by viewModel.stateFlow.collectAsState()
    val context = LocalContext.current

    // Keyed on uuid, so opening a different user cancels the running effect and loads again.
    LaunchedEffect(uuid) {
        viewModel.loadUserDetails(uuid)
    }

    LaunchedEffect(Unit) {
        // A failure with a null message still shows a toast, with empty text.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ProfileResult.LoadProfileFailed ->
                    Toast.makeText(context, event.error.message.orEmpty(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    SubscriptionScaffold {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(state.user.name) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "back")
                        }
                    }
                )
            }
        ) { padding ->
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The card is drawn even while loading, with whatever user state holds at that
                // moment.
                item {
                    ProfileCard(modifier = Modifier.fillMaxWidth(), user = state.user)
                }
                if (state.isLoading) {
                    // While loading, one loading item takes the place of the whole bucket section.
                    item(content = ProfileScreenSingletons.loadingItem)
                } else {
                    // The ids keep the list order of state.buckets. For example, with buckets a, b
                    // and c, tapping b calls onOpenBucket("b", ["a", "b", "c"]).
                    val ids = state.buckets.map { it.uuid }
                    profileBuckets(state) { bucket -> onOpenBucket(bucket.uuid, ids) }
                }
                // The footer comes last in both branches.
                item { ProfileScreenSingletons.footerText() }
            }
        }
    }
}

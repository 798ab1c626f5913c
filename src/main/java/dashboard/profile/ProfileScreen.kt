/*
 * Renders the profile tab as one lazy column: a row with search and settings buttons, the profile
 * card, then for a non-guest user either a loading item or the bucket section, and a footer. All
 * content comes from the view model's stateFlow. The only call back into the view model is
 * loadUserDetails with the Firebase user id, and profileBuckets turns ProfileState into list
 * items.
 */
package dashboard.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.bucket.BucketGridCard
import com.google.firebase.auth.FirebaseAuth
import com.tallatix.evlenia.core.models.Category

/**
 * The dashboard's profile tab: the signed-in user's card and public buckets, grouped by category.
 * A guest sees the guest card only.
 */
@Composable
fun ProfileScreen(
    modifier: Modifier = Modifier,
    onClickTopIcons: () -> Unit,
    navigateToAccount: () -> Unit,
    viewModel: DashboardViewModel = viewModel(),
) {
    val state by viewModel.stateFlow.collectAsState()

    // Keyed on Unit, the effect runs once when the screen enters composition. With no signed-in
    // user the id is empty and no load starts.
    LaunchedEffect(Unit) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
        if (userId.isNotEmpty()) viewModel.loadUserDetails(userId)
    }

    LazyColumn(
        modifier = modifier.statusBarsPadding(),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                IconButton(onClick = onClickTopIcons) {
                    Icon(imageVector = Icons.Filled.Search, contentDescription = "search")
                }
                IconButton(onClick = navigateToAccount) {
                    Icon(imageVector = Icons.Filled.Settings, contentDescription = "settings")
                }
            }
        }
        item {
            ProfileCard(
                modifier = Modifier.fillMaxWidth(),
                user = state.user,
                onGuestAction = navigateToAccount,
                onMemberAction = navigateToAccount
            )
        }
        // Guests get neither the loading item nor the buckets. For others, the loading item stands
        // in for the whole bucket section while isLoading is true.
        if (!state.user.isGuest()) {
            if (state.isLoading) {
                item(content = ProfileScreenSingletons.loadingItem)
            } else {
                profileBuckets(state)
            }
        }
        item { ProfileScreenSingletons.footerText() }
    }
}

/**
 * Adds the buckets under a heading per category, in the order the buckets are sorted.
 */
internal fun androidx.compose.foundation.lazy.LazyListScope.profileBuckets(
    state: ProfileState,
    onBucketClick: (com.tallatix.evlenia.core.models.Bucket) -> Unit = {},
) {
    // groupBy keeps groups in the order each category first appears: buckets A(cat1), B(no
    // category), C(cat1) give a cat1 heading over A and C, then one over B. The title comes from
    // state.categories, else from the first bucket's own category, else the uncategorized title;
    // first() is safe since groupBy makes no empty group.
    state.buckets.groupBy { it.category?.uuid }.forEach { (categoryId, buckets) ->
        val title = state.categories.firstOrNull { it.uuid == categoryId }?.title
            ?: buckets.first().category?.title
            ?: Category.UNCATEGORIZED.title
        item {
            Text(
                text = title,
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
        // Bucket uuids are the item keys, and Compose needs keys to be unique across the whole
        // list, so the same bucket must not appear twice.
        items(buckets, key = { it.uuid }) { bucket ->
            BucketGridCard(
                modifier = Modifier.fillMaxWidth(),
                bucket = bucket,
                user = state.user,
                onClick = onBucketClick,
                showCategory = false
            )
        }
    }
}

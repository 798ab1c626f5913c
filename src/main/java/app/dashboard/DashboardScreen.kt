/*
 * Hosts a five-page dashboard whose selected page lives in one remembered index. The index picks
 * which page renders inside BaseScreen, and a bottom nav bar overlays the pages and writes its
 * selection back into that index. On entering composition, a stored preference decides whether a
 * widget intro bottom sheet appears. Dismissing the sheet clears both the in-memory flag and the
 * stored one. The sheet's action calls requestWidgetPin, which pins the widget, shows a toast or
 * opens the widget picker, depending on API level and launcher support.
 */
package app.dashboard

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.compose.AndroidFragment
import app.buckets.state.DashboardViewModel
import app.nav.CategoryNavigator.openAddCategory
import app.nav.CategoryNavigator.openCategory
import app.nav.CustomListNavigator.openAddCustomList
import app.nav.CustomListNavigator.openCustomList
import app.nav.LoginNavigator.openLogin
import app.nav.SubscriptionsNavigator.openSubscriptions
import categories3.CategoriesScreen
import com.tallatix.evlenia.core.models.Bucket
import app.commonui.view.BaseScreen
import app.settings.SharedPrefs as MiscSharedPrefs
import app.wiggle.WiggleButtonNavBar
import com.ixvevo.bucketlist.widget.OverallWidgetReceiver
import dashboard.buckets.BucketsScreen
import dashboard.intro.WidgetIntroBottomSheet
import dashboard.profile.ProfileScreen
import dashboard.widget.WidgetFragment
import explore.ExploreScreen

/**
 * Most callbacks pass straight through to BucketsScreen, and onSearch is also reused as
 * ProfileScreen's top-icon handler. initialPage only seeds the index on first composition, because
 * remember has no key, so later changes to it are ignored.
 */
@Composable
fun DashboardScreen(
    modifier: Modifier = Modifier,
    bucketsViewModel: DashboardViewModel,
    miscSharedPrefs: MiscSharedPrefs,
    initialPage: Int,
    onBucketClicked: (Bucket, List<Bucket>) -> Unit,
    onManualSort: (Boolean) -> Unit,
    onSearch: () -> Unit,
    onFilter: () -> Unit,
    showError: (String) -> Unit,
    navigateToAddBucket: () -> Unit,
    onShareProfile: (Boolean) -> Unit,
    onSyncData: () -> Unit,
    navigateToAccount: () -> Unit,
) {

    // 0 = Buckets, 1 = Profile, 2 = Widget, 3 = Explore, 4 = Categories
    var pageIndex by remember { mutableIntStateOf(initialPage) }
    // Starts false and is only set from preferences in the effect below, so the sheet can appear
    // at the earliest one frame after the screen.
    var showWidgetIntro by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Keyed on Unit, so it runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        showWidgetIntro =
            miscSharedPrefs.shouldShowWidgetIntro()
    }

    // paddingValues is used only for the nav bar's bottom inset, so pages draw full size beneath
    // the overlaid bar.
    BaseScreen { paddingValues ->
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier.fillMaxSize()
        ) {
            // Only 0 to 4 render a page; any other initialPage or index leaves the content area
            // empty while the nav bar still shows.
            when (pageIndex) {
                0 -> BucketsScreen(
                    bucketsViewModel = bucketsViewModel,
                    onBucketClicked = onBucketClicked,
                    onManualSort = onManualSort,
                    onSearch = onSearch,
                    onFilter = onFilter,
                    showError = showError,
                    navigateToAddBucket = navigateToAddBucket,
                    onShareProfile = onShareProfile,
                    onSyncData = onSyncData,
                    navigateToAccount = navigateToAccount
                )

                1 -> ProfileScreen(
                    modifier = Modifier.fillMaxSize(),
                    onClickTopIcons = onSearch,
                    navigateToAccount = navigateToAccount
                )

                // The fragment-hosted widget page pads itself by the status bar height, since it
                // gets no top inset from BaseScreen.
                2 -> AndroidFragment<WidgetFragment>(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                )
                // ExploreScreen reports errors as string resource ids, which are resolved to text
                // here before reaching showError.
                3 -> ExploreScreen(showError = { showError(context.getString(it)) })
                // The navigator functions below use the Activity as their receiver, so this page
                // requires LocalContext to be an Activity, or the cast throws ClassCastException.
                4 -> with(context as Activity) {
                    CategoriesScreen(
                        onBack = { openAddCategory() },
                        onPrimaryAction = { openAddCustomList() },
                        onIgnoreList = { openCustomList(it.uuid) },
                        onIgnoreCategory = { openCategory(it.uuid) },
                        onAction = { openSubscriptions() },
                        onNavigateToLogin = { openLogin() }
                    )
                }
            }
// The bottom padding adds the system inset to 8dp, so a 24dp inset gives 32dp below a 64dp-high
// bar.
WiggleButtonNavBar(modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 8.dp)
                .padding(
                    top = 8.dp,
                    bottom = 8.dp + paddingValues
                        .calculateBottomPadding()
                )
                .height(64.dp),
                selectedIndex = pageIndex
            ) { index ->
                pageIndex = index
            }
        }
    }

    if(showWidgetIntro)
    // onDismiss clears both flags, so the intro is not shown again on later visits.
    WidgetIntroBottomSheet(onDismiss = {
        showWidgetIntro = false
        miscSharedPrefs.setShowWidgetIntro(false)
    }) {
        // This action leaves showWidgetIntro and the stored flag unchanged, so only onDismiss
        // hides the sheet for good.
        requestWidgetPin(context)
    }
}

// Pins the widget directly on API 26+, otherwise opens the system widget picker.
internal fun requestWidgetPin(context: Context) {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val widgetProvider = ComponentName(context, OverallWidgetReceiver::class.java)
        // If the launcher cannot pin, the code shows the toast and returns without falling back to
        // the picker.
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            // The null extras and null callback mean no configuration bundle is sent and no
            // success notification comes back.
            appWidgetManager.requestPinAppWidget(widgetProvider, null, null)
            return
        }
        Toast.makeText(context, "Your device doesn't support widget pinning", Toast.LENGTH_SHORT).show()
        return
    }
    // Below API 26, the system picker is opened with INVALID_APPWIDGET_ID, since no widget id has
    // been allocated here.
    val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    context.startActivity(intent)
}

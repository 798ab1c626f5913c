/*
 * Hosts the Compose dashboard screen and routes its callbacks to bucket navigation, manual sort,
 * search, profile sharing, a category filter sheet and data refresh. Every resume runs three steps
 * in order: a background force-update check, a possible in-app review prompt, and a bucket reload
 * through the view model. Premium status changes hand the new state to the sync worker. State is
 * shared through the inherited sharedPrefs and uiSharedPrefs and the injected miscSharedPrefs. The
 * filter sheet writes hidden category ids to uiSharedPrefs and then reloads buckets so the list
 * picks them up.
 */
package com.tallatix.evlenia.dashboard.features

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.dashboard.features.profile.AccountActivity
import com.tallatix.evlenia.dashboard.features.search.SearchActivity
import com.tallatix.evlenia.dashboard.features.seldaria.SeldaRiaActivity
import com.tallatix.evlenia.dashboard.usecases.LogoutUseCase
import com.tallatix.evlenia.dashboard.workers.SyncDataWorker
import bottomsheet.showComposeBottomSheet
import dashboard.intro.IntroDialog
import com.tallatix.evlenia.dashboard.features.FilterSheetContent
import logging.AppLogger
import app.nav.BucketNavigator
import app.settings.SharedPrefs as MiscSharedPrefs
import app.dashboard.DashboardScreen
import app.res.SubscriptionScaffold
import app.logging.ThemeHelper
import app.buckets.state.DashboardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DashboardActivity: DashboardBaseActivity() {
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Supplies getForceUpdateData, which runForceUpdateCheck calls off the main thread.
     */
    @Inject lateinit var checkForceUpdate: LogoutUseCase
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var categoryRepository: CategoryRepository

    /**
     * Gives the tab the dashboard opens on and is also handed to DashboardScreen.
     */
    @Inject lateinit var miscSharedPrefs: MiscSharedPrefs

    /**
     * Scoped to this activity through viewModels(), so it outlives configuration changes.
     */
    private val viewModel: DashboardViewModel by viewModels()

    // Asks for an in-app review once, more than a week after the date was first stored
    private fun maybeRequestReview() {
        if (sharedPrefs.isReviewRequested) {
            return
        }

        // When no date is stored yet, the first call only records the current time and returns, so
        // a prompt can come no sooner than a later resume.
        val firstRunTimestamp = sharedPrefs.firstRunDate
        if (firstRunTimestamp == null) {
            sharedPrefs.firstRunDate = Date()
            return
        }

        val differenceMillis = System.currentTimeMillis() - firstRunTimestamp.time
        // toDays truncates, so a date stored 7 days 23 hours ago gives 7, which fails the > 7
        // test; a prompt needs at least 8 whole days.
        val daysSinceFirstRun = TimeUnit.MILLISECONDS.toDays(differenceMillis)
        if (daysSinceFirstRun > 7L) {
            requestReview()

            // The flag is stored right after the asynchronous request starts, whatever its
            // outcome, so every later call stops at the first check.
            sharedPrefs.firstRunDate = Date()
            sharedPrefs.isReviewRequested = true
        }
    }

    private fun runForceUpdateCheck() {
        lifecycleScope.launch {
            try {
                // The fetch runs on the IO dispatcher, and the result is used back on the
                // activity's main context.
                val updateInfo = withContext(Dispatchers.IO) { checkForceUpdate.getForceUpdateData() }
                // The dialog appears only when the installed version code is strictly lower than
                // the required one.
                if (ThemeHelper.versionCode(this@DashboardActivity) < updateInfo.versionCode) {
                    IntroDialog(this@DashboardActivity, updateInfo).show()
                }
            } catch (t: Throwable) {
                // A failing fetch or dialog is logged at debug level and otherwise ignored, so the
                // dashboard keeps working.
                AppLogger.tag("DashboardActivity").d(t, "Check force update failed")
            }
        }
    }

    override fun onPremiumStatusChanged(isActive: Boolean) {
        super.onPremiumStatusChanged(isActive)

        val workManager = WorkManager.getInstance(this@DashboardActivity)
        // The worker is re-enqueued with the current premium flag each time the base class reports
        // a change.
        SyncDataWorker.enqueue(workManager, isActive)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SubscriptionScaffold {
                DashboardScreen(
                    bucketsViewModel = viewModel,
                    miscSharedPrefs = miscSharedPrefs,
                    initialPage = miscSharedPrefs.defaultTab(),
                    onBucketClicked = { bucket, ownerBoards ->
                        with(BucketNavigator) {
                            // Passes the clicked bucket's uuid, the uuids of every owner board,
                            // and the premium state at the moment of the click.
                            openBucket(
                                bucket.uuid,
                                buckets = ownerBoards.map { it.uuid },
                                isPremium = isPremiumActive(),
                            )
                        }
                    },
                    onManualSort = { openSeldaRia(it) },
                    onSearch = { openSearch() },
                    onFilter = {
                        showFilterBottomSheet()
                    },
                    showError = { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() },
                    navigateToAddBucket = {
                        with(BucketNavigator) { openAddBucket() }
                    },
                    onShareProfile = { shareProfile(it) },
                    onSyncData = {
                        viewModel.refreshData(true)
                    },
                    navigateToAccount = {
                        startActivity(AccountActivity.createIntent(this))
                    },
                )
            }
        }

        // Runs after the content is set, so any premium check starts once the screen exists.
        if (sharedPrefs.hasPendingPremiumNotice()) {
            checkPremiumStatus()
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume repeats the force-update check, so a returning user sees the dialog again
        // while still outdated.
        runForceUpdateCheck()
        maybeRequestReview()

        viewModel.loadBuckets()
    }

    // region Review In-App

    private fun requestReview() {
        // Logs the completion and records an analytics event. The task argument is not inspected.
        fun onReviewFlowCompleted(it: Task<*>) {
            AppLogger.tag("DashboardActivity").i("Review flow completed")
            firebaseAnalytics.logEvent("b_complete_inapp_review", null)
        }

        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // The review flow is launched only when the request task succeeds. A failure is only
        // logged.
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(this@DashboardActivity, reviewInfo)
                flow.addOnCompleteListener { onReviewFlowCompleted(it) }
            } else {
                AppLogger.tag("DashboardActivity").e("Request review flow failed " + request.exception?.message)
            }
        }
    }

    //endregion

    // region View model actions
    private fun openSeldaRia(isSortFromBoard: Boolean) {
        // The event is logged before navigation so the tap is counted.
        firebaseAnalytics.logEvent("b_dashboard_manual_sort", null)

        val i = SeldaRiaActivity.createIntent(this, isSortFromBoard)
        startActivity(i)
    }

    private fun openSearch() {
        startActivity(SearchActivity.createIntent(this))
        firebaseAnalytics.logEvent("b_search", null)
    }

    // Shares the link that opens this user's profile; a guest is sent to the account screen to sign in.
    private fun shareProfile(isSignedIn: Boolean) {
        if (!isSignedIn) {
            Toast.makeText(this, getString(com.tallatix.evlenia.dashboard.R.string.dashboard_share_profile_login), Toast.LENGTH_SHORT).show()
            startActivity(AccountActivity.createIntent(this))
            return
        }
        // Uses the userId from the view model's current state snapshot at the time of sharing.
        val link = "app://evlenia.app/profile?custom-list-uuid=" + viewModel.stateFlow.value.userId
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // The chooser lets the user pick any app that accepts plain-text shares.
        startActivity(Intent.createChooser(intent, getString(com.tallatix.evlenia.dashboard.R.string.dashboard_share_profile_title)))
    }
    // endregion

    // region Bottom sheets
    private fun showFilterBottomSheet() {
        lifecycleScope.launch {
            // The fetched categories are copied into a mutable list so UNCATEGORIZED can be
            // appended as the last filter option.
            val dynamicCategories = categoryRepository.fetchCategories(true, false)
                .toMutableList()
                .also {
                    // Add uncategorized
                    it.add(Category.UNCATEGORIZED)
                }
            // Hidden ids are read once, when the sheet opens, and become the sheet's starting
            // selection.
            val hiddenCategoryIds = uiSharedPrefs.hiddenCategoryIds

            // The sheet is shown only after the suspending category fetch returns inside this
            // coroutine.
            showComposeBottomSheet(this@DashboardActivity) {
                FilterSheetContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .navigationBarsPadding(),
                    dynamicCategories = dynamicCategories,
                    hiddenCategoryIds = hiddenCategoryIds,
                    onApply = {
                        uiSharedPrefs.hiddenCategoryIds = it
                        viewModel.loadBuckets()
                    },
                )
            }
        }
    }
    // endregion

    //region Companion
    companion object
    //endregion
}

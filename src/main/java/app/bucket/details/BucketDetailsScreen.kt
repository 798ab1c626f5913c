/*
 * Shows one bucket's details over a full-screen feature image: a gradient column holds a
 * three-page pager (info, progress, extras), a page indicator, and either an achieved toggle or,
 * when read-only, a bottom spacer. The screen reads everything from the view model's stateFlow and
 * sends tab edits back as view model update calls. The load is started once with the given uuid,
 * and the default view model is keyed by uuid so each bucket gets its own instance. A second
 * effect collects the view model's eventFlow and turns each outcome into a localized message
 * through showErrorMsg or showSuccessMsg.
 */
package app.bucket.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import bucket.details.ui.BucketExtraTab
import bucket.details.ui.BucketProgressTab
import bucket.details.ui.BucketInfoTab
import com.google.gson.Gson
import app.common.R
import app.commonui.view.AppAsyncImage
import app.commonui.view.PagerIndicator
import app.nav.BucketNavigator
import app.res.backgroundGradientColors
import com.tallatix.evlenia.core.models.Bucket

/**
 * Bucket details screen using tabs
 */
@Composable
fun BucketDetailsScreen(
    scaffoldPadding: PaddingValues,
    uuid: String,
    showAuthor: Boolean,
    readOnly: Boolean,
    viewModel: BucketDetailsViewModel = viewModel(key = uuid),
    showErrorMsg: (String) -> Unit,
    showSuccessMsg: (String) -> Unit
) {
    val context = LocalContext.current

    // Each emission of stateFlow recomposes the screen; state.bucket stays null until the load
    // delivers a bucket, so every use below handles null.
    val state by viewModel.stateFlow.collectAsState()
    // The page count is fixed at 3 to match the pager's branches: 0 is info, 1 is progress, and
    // every other index falls to the extras tab.
    val pagerState = rememberPagerState {
        3
    }

    // With the constant Unit key this runs once when the screen enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadBucket(uuid)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Until the bucket arrives, an empty string is passed as the image data.
        AppAsyncImage(
            modifier = Modifier.fillMaxSize(),
            data = state.bucket?.getFeatureImage(context) ?: "",
            placeholder = R.drawable.placeholder,
            contentScale = ContentScale.Crop,
            contentDescription = "bucket background"
        )

        // startY is 400dp turned into pixels at the current density (for example 1100px at density
        // 2.75), so the gradient begins that far down the column over the image.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        colors = backgroundGradientColors,
                        startY = with(LocalDensity.current) { 400.dp.toPx() }
                    )
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val bucket = state.bucket ?: Bucket()
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.Bottom
            ) { index ->
                when (index) {
                    0 -> {
                        BucketInfoTab(
                            bucket = bucket,
                            categories = state.categories,
                            isPrivate = state.isPublic?.not(),
                            readOnly = readOnly,
                            user = if (showAuthor) state.owner else null,
                            onCategoryUpdated = {
                                viewModel.updateCategory(category = it)
                            },
                            onDateUpdated = {
                                viewModel.updateDate(it)
                            },
                            onPrivacyUpdated = {
                                viewModel.updatePrivacy(it)
                            }
                        )
                    }

                    1 -> {
                        BucketProgressTab(
                            bucket = bucket,
                            readOnly = readOnly,
                            onNavigateToTodoList = {
                                // Open the bucket's to-do list, which saves the edited list itself
                                with(BucketNavigator) {
                                    // The current to-do list is serialized to JSON with Gson and
                                    // passed with the bucket uuid; this screen does not save that
                                    // list itself.
                                    context.startActivity(
                                        context.todoListIntent(bucket.uuid, Gson().toJson(bucket.todoList))
                                    )
                                }
                            },
                            onTodoListChanged = {
                                viewModel.updateTodoList(todoList = it)
                            }
                        )
                    }

                    else -> {
                        // The location, website and URL preview metadata come from the default
                        // Bucket until loading finishes.
                        BucketExtraTab(bucket.location, bucket.website, state.urlPreviewMetadata)
                    }
                }
            }

            PagerIndicator(
                pagerState = pagerState,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(16.dp)
            )

            if (!readOnly) {
                // A null bucket counts as not achieved, so before loading the button uses default
                // colours and the "mark done" label.
                val achieved = state.bucket?.isAchieved == true
                Button(
                    onClick = {
                        viewModel.toggleAchieved()
                    },
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .width(200.dp)
                        .height(48.dp),
                    colors = if (achieved) {
                        // An achieved bucket gets the theme's secondary container colour, so the
                        // two button states look different.
                        ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
                    } else {
                        ButtonDefaults.buttonColors()
                    }
                ) {
                    // The label is upper-cased with the default locale after the string resource
                    // is resolved.
                    Text(
                        text = stringResource(
                            if (achieved) R.string.bucket_action_mark_not_done
                            else R.string.bucket_action_mark_done
                        ).uppercase()
                    )
                }
            } else {
                // In read-only mode the spacer reserves the scaffold's bottom padding plus 16dp;
                // with 56dp bottom padding it is 72dp tall, keeping the indicator clear of the
                // bottom bar.
                Spacer(Modifier.height(scaffoldPadding.calculateBottomPadding() + 16.dp))
            }
        }
    }

    // The constant key starts the collector once, and it runs for as long as the screen stays in
    // composition; every event type is mapped to exactly one message below.
    LaunchedEffect(key1 = "side-effects_key") {
        viewModel.eventFlow.collect {
            when (it) {
                is BucketUpdateFailure.LoadFailed -> {
                    showErrorMsg(context.getString(R.string.bucket_action_failure))
                }

                is BucketUpdateFailure.UpdateTodoFailed -> {
                    showErrorMsg(context.getString(R.string.bucket_action_todo_update_failure))
                }

                is BucketUpdateFailure.UpdateCategoryFailed -> {
                    showErrorMsg(context.getString(R.string.bucket_action_category_update_failure))
                }

                is BucketUpdateFailure.UpdateDateFailed -> {
                    // The delegated state is read when the event arrives, not when the effect
                    // started, so the wording follows the bucket's current achieved flag.
                    if (state.bucket?.isAchieved == true) {
                        showErrorMsg(context.getString(R.string.bucket_action_date_shared_failure))
                    } else {
                        showErrorMsg(context.getString(R.string.bucket_action_date_update_failure))
                    }
                }

                is BucketUpdateFailure.UpdatePrivacyFailed -> {
                    showErrorMsg(context.getString(R.string.bucket_action_privacy_update_failure))
                }

                is BucketUpdateFailure.UpdatePrivacyUserNotAuthorized -> {
                    showErrorMsg(context.getString(R.string.bucket_action_privacy_update_failure_not_owner))
                }

                is BucketUpdateFailure.UpdatePrivacyLoginRequired -> {
                    showErrorMsg(context.getString(R.string.bucket_action_privacy_update_failure_login_required))
                }

                is BucketUpdateFailure.UserNotAuthorized -> {
                    showErrorMsg(context.getString(R.string.bucket_action_failure_not_signed_in))
                }

                is BucketUpdateFailure.UpdatePrivacyInspirationNotFound -> {
                    showErrorMsg(context.getString(R.string.bucket_action_privacy_update_failure_inspiration_not_found))
                }

                is BucketUpdateFailure.UpdateStatusFailed -> {
                    showErrorMsg(context.getString(R.string.bucket_action_status_update_failure))
                }

                is BucketUpdateFailure.UpdateStatusSuccess -> {
                    // As with the date failure, the success wording comes from isAchieved as read
                    // when the event is handled: an achieved bucket gets the "done" message,
                    // anything else, including null, the "not done" one.
                    showSuccessMsg(
                        context.getString(
                            if (state.bucket?.isAchieved == true)
                                R.string.bucket_action_status_done_success
                            else
                                R.string.bucket_action_status_not_done_success
                        )
                    )
                }
            }
        }
    }
}

/*
 * Renders the premium subscription screen from the view model's state and routes its one-shot
 * events to the `showError` callback. Each emission of `stateFlow` recomposes the screen. The
 * state decides whether a spinner shows, whether a purchased row replaces the selectable plan
 * list, and whether the user sees a login button or the subscribe and management buttons.
 * Navigation and purchase actions go back out through the callbacks, while plan selection goes
 * straight to `viewModel.selectSku`. Events are collected in a `LaunchedEffect` for as long as the
 * screen stays in composition.
 */
package app.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import billing.SkuDetail
import app.subscription.ui.PremiumFeatureRow
import app.subscription.ui.SubscriptionPurchasedRow
import app.subscription.ui.SubscriptionRow
import app.commonui.view.BaseScreen
import app.commonui.view.EvleniaButton
import app.commonui.view.EvleniaMinimalAppBar
import designsystem.BuckistTextButton
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import resources.DrawableResources
import resources.StringResources
import app.logging.DateFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionScreen(
    viewModel: SubscriptionViewModel = viewModel(),
    onLogin: () -> Unit,
    onSubscribe: () -> Unit,
    onManageSubscriptions: () -> Unit,
    goToPurchaseHistory: () -> Unit,
    onNavigateBack: () -> Unit,
    showError: (String) -> Unit
) {
    // Remembered so the same host survives recomposition; it is handed to `BaseScreen`, while
    // errors in this screen are reported through `showError` instead.
    val snackbarHostState = remember { SnackbarHostState() }
    // The `by` delegate reads the latest collected value, so each new state from the view model
    // triggers a recomposition of everything that reads `state`.
    val state by viewModel.stateFlow.collectAsState()
    // Captured during composition because the event handler below runs in a coroutine, where
    // `LocalContext` cannot be read.
    val context = LocalContext.current
    BaseScreen(
        snackbarHostState = snackbarHostState,
        topBarContent = {
            EvleniaMinimalAppBar(onNavigateBack, TopAppBarDefaults.pinnedScrollBehavior())
        },
        content = { innerPadding ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = 16.dp,
                        top = innerPadding.calculateTopPadding(),
                        end = 16.dp,
                        bottom = innerPadding.calculateBottomPadding()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(StringResources.screenTitle),
                    modifier = Modifier.padding(top = 24.dp),
                    style = MaterialTheme.typography.titleLarge
                )
                // Small decorative bar below the title
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The outer full-width `Box` places this 100dp bar at its top-start corner, so
                    // the bar sits at the leading edge instead of being centred by the column's
                    // horizontal alignment.
                    Box(
                        Modifier
                            .padding(vertical = 24.dp)
                            .width(100.dp)
                            .height(4.dp)
                            .background(MaterialTheme.colorScheme.outlineVariant)
                    )
                }
                // These four feature rows are fixed and appear in every state, above the purchase
                // area.
                PremiumFeatureRow(DrawableResources.firstFeatureIcon, StringResources.firstFeatureDescription)
                PremiumFeatureRow(DrawableResources.secondFeatureIcon, StringResources.secondFeatureDescription)
                PremiumFeatureRow(DrawableResources.thirdFeatureIcon, StringResources.thirdFeatureDescription)
                PremiumFeatureRow(DrawableResources.fourthFeatureIcon, StringResources.fourthFeatureDescription)
                Spacer(modifier = Modifier.height(32.dp))

                // The spinner is drawn in addition to the content below it, not in place of it.
                if (state.showProgress) CircularProgressIndicator()

                // When a purchase exists, the plan list is hidden entirely and only the purchased
                // row is shown.
                if (state.purchase != null) {
                    SubscriptionPurchasedRow(
                        purchaseInfo = state.purchase!!,
                    )
                } else {
                    // One row and an 8dp gap per entry, in list order; an empty list renders no
                    // rows.
                    for (skuDetail in state.skuDetails) {
                        // Unknown sku ids get an empty title from `getTitle`.
                        val title = skuDetail.getTitle()
                        val description = skuDetail.price
                        // Selection is matched by sku string; an empty `selectedSku` matches no
                        // row, so nothing appears selected.
                        val isSelected = skuDetail.sku == state.selectedSku
                        // The badge is tied to this exact id, the same one-year id that `getTitle`
                        // maps to its own title.
                        val isRecommended = skuDetail.sku == "premium_subscription_1_year"

                        // Clicking a row only updates the selection in the view model; the
                        // resulting state change re-renders the highlighted row.
                        SubscriptionRow(
                            title = title,
                            price = description,
                            isSelected = isSelected,
                            showBadge = isRecommended,
                            onClick = { viewModel.selectSku(skuDetail.sku) }
                        )

                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Logged-out users get only the login button, so the subscribe, manage and history
                // actions appear only after `loggedIn` becomes true.
                if (!state.loggedIn) {
                    EvleniaButton(
                        text = stringResource(StringResources.loginButton),
                        onClick = onLogin
                    )
                } else {
                    // Subscribing needs both a chosen plan and no existing purchase; for example,
                    // with `selectedSku` set to the one-year id and `purchase` null, the button
                    // shows.
                    if (state.selectedSku.isNotEmpty() && state.purchase == null) {
                        // Subscription button
                        EvleniaButton(
                            text = stringResource(StringResources.subscribeButton),
                            onClick = onSubscribe
                        )
                        // The notice appears only when a trial end date is known; the same
                        // formatted date fills both format arguments, and `fromHtml` turns markup
                        // in the string resource into styled text.
                        state.endTrialDate?.let {
                            Text(
                                text = AnnotatedString.fromHtml(
                                    stringResource(
                                        StringResources.trialEndNotice,
                                        DateFormatter.format2(it),
                                        DateFormatter.format2(it)
                                    )
                                ),
                                color = MaterialTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // Shown to every logged-in user, whether or not a purchase exists.
                    BuckistTextButton(
                        text = stringResource(StringResources.manageSubscriptionsButton),
                        onClick = onManageSubscriptions
                    )
                    BuckistTextButton(
                        text = stringResource(StringResources.purchaseHistoryButton),
                        onClick = goToPurchaseHistory
                    )
                }
            }
        },
    )

    // The constant key starts this collector once when the screen enters composition, keeps it
    // across recompositions and cancels it when the screen leaves, so `showError` and `context`
    // are the values captured at launch.
    LaunchedEffect(key1 = "side-effects_key") {
        viewModel.eventFlow
            .onEach { event ->
                when (event) {
                    is SubscriptionEvent.PurchaseError -> {
                        // The exception message is inserted into the localized template.
                        showError(context.getString(StringResources.purchaseErrorMessage, event.error.message))
                    }
                    is SubscriptionEvent.SubscriptionError -> {
                        showError(context.getString(StringResources.subscriptionErrorMessage, event.error.message))
                    }
                    is SubscriptionEvent.SkuLoadError -> {
                        showError(context.getString(StringResources.subscriptionErrorMessage, event.error.message))
                    }
                    // This event is reported through `showError` with the fixed text "Sku not
                    // found" placed into the purchase error template.
                    SubscriptionEvent.NavigateBack -> {
                        showError(context.getString(StringResources.purchaseErrorMessage, "Sku not found"))
                    }
                }
            }.collect()
    }
}

/**
 * Has to be composable because `stringResource` reads resources from the composition; it maps four
 * known sku ids to localized titles and returns an empty string for any other id.
 */
@Composable
fun SkuDetail.getTitle(): String {
    return when (sku) {
        "premium_subscription_6_months" -> stringResource(id = StringResources.sixMonthsTitle)
        "premium_subscription_1_year" -> stringResource(id = StringResources.oneYearTitle)
        "premium_subscription" -> stringResource(id = StringResources.premiumTitle)
        "remove_ads" -> stringResource(id = StringResources.removeAdsTitle)
        else -> ""
    }
}

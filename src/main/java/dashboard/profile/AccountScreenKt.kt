/*
 * Builds the account and settings screen as one scrolling column of tappable setting cards,
 * grouped under headers for premium, PIN and backup, preferences, support, legal and account
 * actions. A single launched effect reads the purchase, PIN, theme, default-tab, language and
 * region values from the injected preference and helper objects into local Compose state, and each
 * assignment triggers recomposition that refreshes the card texts. Each card forwards its tap to
 * one of the callback parameters, so navigation and the real setting changes happen in the caller.
 * Small private helpers turn the stored product id, tab index and language code into display text
 * or string resources.
 */
package dashboard.profile

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import app.billing.usecase.PremiumChecker
import app.logging.ThemeHelper
import app.commonui.view.BaseScreen
import app.commonui.view.EvleniaMinimalAppBar
import app.commonui.view.HeaderText
import app.prefs.AppPrefs
import app.ui.util.LocaleHelper
import app.settings.SharedPrefs
import resources.StringRes
import com.tallatix.evlenia.core.models.User

/**
 * Stateless toward the caller: it changes no setting itself and only reports taps through the
 * lambdas. The displayed values are snapshots taken on first composition, so a change made through
 * a callback shows here only after the effect runs again, for example when the screen leaves and
 * re-enters composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountScreen(
    user: User,
    checkPremium: PremiumChecker,
    sharedPrefs: SharedPrefs,
    uiSharedPrefs: AppPrefs,
    localeHelper: LocaleHelper,
    navigateToLogin: () -> Unit,
    navigateToSubscription: () -> Unit,
    handlePincode: (Boolean)-> Unit,
    handleBackupDrive: () -> Unit,
    handleDarkMode: () -> Unit,
    handleDefaultTab: () -> Unit,
    handleLanguage: () -> Unit,
    handleRate: () -> Unit,
    handleMoreApps: () -> Unit,
    handleFeedback: () -> Unit,
    handleReportProblem: () -> Unit,
    navigateToPrivacy: () -> Unit,
    navigateToTerms: () -> Unit,
    handleLogout: () -> Unit,
    handleDeleteAccount: () -> Unit,
    handleChangePhoto: () -> Unit,
    onNavigateBack : () -> Unit
)
{
    // Remembered across recompositions so the scaffold keeps the same snackbar host for as long as
    // this screen stays composed.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // An empty string means no active product. The premium card shows the no-subscription text in
    // that case, and the PIN callback receives false. Both also hold until the effect has finished
    // loading.
    var purchasedProductId by remember { mutableStateOf("") }
    var isPinEnabled by remember { mutableStateOf(false) }
    var isNotificationsEnabled by remember { mutableStateOf(true) }
    // Null until the theme mode is read, and while it is null the dark-mode card shows an empty
    // value instead of a label.
    var darkModeLabelRes by remember { mutableStateOf<Int?>(null) }
    // Starts at 0, so until the stored tab is loaded the card shows the option-0 label.
    var defaultTab by remember { mutableIntStateOf(0) }
    var languageCode by remember { mutableStateOf("") }
    // The dash is what the region card shows until the effect replaces it with the value from the
    // helper.
    var countryCode by remember { mutableStateOf("-") }

    // Load the stored settings once when the screen enters composition
    LaunchedEffect(Unit) {
        // A suspend call, so the assignments below wait until it returns. The keys are not
        // refreshed after the first run because the effect is keyed on Unit.
        purchasedProductId = loadPurchasedProductId(context, checkPremium)
        isPinEnabled = sharedPrefs.isPinEnabled()
        isNotificationsEnabled = uiSharedPrefs.isNotificationsEnabled()
        // Stores the resource id instead of the resolved text because stringResource can only run
        // during composition, not inside this coroutine.
        darkModeLabelRes = uiSharedPrefs.currentThemeMode().labelRes()
        defaultTab = sharedPrefs.defaultTab()
        languageCode = localeHelper.getCurrentLanguage()
        // The region is read through the theme helper with the current context. Its result is
        // shown as is on the region card, with no further mapping.
        countryCode = ThemeHelper.regionCode(context)
    }

    // The top bar only offers back navigation. Everything else is laid out in the content lambda,
    // which receives the insets that the scaffold reserves for its bars.
    BaseScreen(
        snackbarHostState = snackbarHostState,
        topBarContent = {
            EvleniaMinimalAppBar(
                onNavigateBack = onNavigateBack,
                scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 16.dp,
                    top = paddingValues.calculateTopPadding(),
                    end = 16.dp,
                    bottom = paddingValues.calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val icons = Icons.Filled

            // Both callbacks go to the profile card: navigateToLogin as the guest action and
            // handleChangePhoto as the member action. This screen does not itself decide which of
            // the two applies.
            ProfileCard(
                modifier = Modifier.fillMaxWidth(),
                user = user,
                onGuestAction = navigateToLogin,
                onMemberAction = handleChangePhoto
            )

            Spacer(modifier = Modifier.height(16.dp))
            // Unlike the other cards, its fill and text colors are fixed in both themes; only the
            // border is dropped in dark mode. A known product id maps to a duration label, for
            // example "premium_subscription_6_months" shows "6 Months".
            SettingCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                label = stringResource(StringRes.premium),
                value = if (purchasedProductId.isNotEmpty()) getSubscriptionDuration(purchasedProductId) else stringResource(StringRes.noSubscription),
                icon = icons.Star,
                containerColor = Color(color = 0xFFFFECB3),
                contentColor = Color(color = 0xFFFF6F00),
                borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                    null
                } else {
                    Color(0xFFC69D7D)
                },
                onClick = navigateToSubscription
            )

            // The two halves each get weight 1 and are separated by a 16 dp spacer, so the PIN and
            // backup blocks split the remaining width equally. Each block carries its own header.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    HeaderText(
                        text = stringResource(StringRes.pincodeHeader),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                    // The value only reflects the stored flag read at first composition. Tapping
                    // does not toggle it here, because the caller decides what the tap does.
                    SettingCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp),
                        label = stringResource(StringRes.pincode),
                        value = if (isPinEnabled) stringResource(StringRes.enabled) else stringResource(StringRes.disabled),
                        icon = icons.Lock,
                        containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                            MaterialTheme.colorScheme.surfaceVariant
                        } else {
                            Color.White
                        },
                        borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                            null
                        } else {
                            MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                        },
                        // Reports whether a premium product is owned
                        onClick = { handlePincode(purchasedProductId.isNotEmpty()) }
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                Column(modifier = Modifier.weight(1f)) {
                    HeaderText(
                        text = stringResource(StringRes.backupHeader),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                    // Passing an empty value leaves only the label and icon as content, as on the
                    // other action-only cards below.
                    SettingCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp),
                        label = stringResource(StringRes.backupDrive),
                        value = "",
                        icon = icons.Refresh,
                        containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                            MaterialTheme.colorScheme.surfaceVariant
                        } else {
                            Color.White
                        },
                        borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                            null
                        } else {
                            MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                        },
                        onClick = handleBackupDrive
                    )
                }
            }

            // The preferences, support, legal and account headers share one padding pattern: 16 dp
            // on the start, top and end and 8 dp below.
            HeaderText(
                text = stringResource(StringRes.preferencesHeader),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            )
            Row {
                // The theme card follows the same pattern as the other neutral cards: the
                // surfaceVariant fill with no border in dark mode, and a white fill with a 30
                // percent alpha outline border in light mode.
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.darkMode),
                    value = darkModeLabelRes?.let { stringResource(it) } ?: "",
                    icon = icons.Settings,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    },
                    onClick = handleDarkMode
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The stored index goes through getDefaultTabResId, so an index of 2 shows the
                // option-2 label and an index of 1 falls to the other label.
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.defaultTab),
                    value = stringResource(getDefaultTabResId(defaultTab)),
                    icon = icons.Home,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    },
                    onClick = handleDefaultTab
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row {
                // Alone in its row, the weight-1 card takes the full width. A language code of
                // "ru" shows the Russian name, while an empty or unknown code shows "English".
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.language),
                    value = getLanguageName(languageCode),
                    icon = icons.Face,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    },
                    onClick = handleLanguage
                )
            }

            HeaderText(
                text = stringResource(StringRes.supportHeader),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            )
            Row {
                // No onClick is passed here, so the card is built with whatever default
                // SettingCard gives that parameter.
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.region),
                    value = countryCode,
                    icon = icons.Place,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    }
                )
                Spacer(modifier = Modifier.width(16.dp))
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.rateApp),
                    value = "",
                    icon = icons.ThumbUp,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    },
                    onClick = handleRate
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row {
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.feedback),
                    value = "",
                    icon = icons.Email,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    },
                    onClick = handleFeedback
                )
                Spacer(modifier = Modifier.width(16.dp))
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.reportProblem),
                    value = "",
                    icon = icons.Warning,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    },
                    onClick = handleReportProblem
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // A full-width card whose value is a fixed literal instead of loaded state.
            SettingCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                label = stringResource(StringRes.moreApps),
                value = "Harbor Pine Studio",
                icon = icons.ShoppingCart,
                containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                    MaterialTheme.colorScheme.surfaceVariant
                } else {
                    Color.White
                },
                borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                    null
                } else {
                    MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                },
                onClick = handleMoreApps
            )

            HeaderText(
                text = stringResource(StringRes.legalHeader),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            )
            Row {
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.privacyPolicy),
                    value = "",
                    icon = icons.Info,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    },
                    onClick = navigateToPrivacy
                )
                Spacer(modifier = Modifier.width(16.dp))
                SettingCard(
                    modifier = Modifier
                        .weight(1f)
                        .height(120.dp),
                    label = stringResource(StringRes.termsOfService),
                    value = "",
                    icon = icons.List,
                    containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        MaterialTheme.colorScheme.surfaceVariant
                    } else {
                        Color.White
                    },
                    borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                        null
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    },
                    onClick = navigateToTerms
                )
            }
            // The account section with logout and delete is composed only for users who are not
            // guests. Guests see the screen end after the legal row.
            if (!user.isGuest()) {
                HeaderText(
                    text = stringResource(StringRes.accountHeader),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                )
                Row {
                    SettingCard(
                        modifier = Modifier
                            .weight(1f)
                            .height(120.dp),
                        label = stringResource(StringRes.logout),
                        value = "",
                        icon = icons.ExitToApp,
                        containerColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                            MaterialTheme.colorScheme.surfaceVariant
                        } else {
                            Color.White
                        },
                        borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                            null
                        } else {
                            MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                        },
                        onClick = handleLogout
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // Like the premium card, this one keeps fixed fill and text colors in both
                    // themes and only drops its border in dark mode.
                    SettingCard(
                        modifier = Modifier
                            .weight(1f)
                            .height(120.dp),
                        label = stringResource(StringRes.deleteAccount),
                        value = "",
                        icon = icons.Delete,
                        containerColor = Color(color = 0xFFFFCDD2),
                        contentColor = Color(color = 0xFFC62828),
                        borderColor = if (ThemeHelper.isDarkMode(LocalContext.current)) {
                            null
                        } else {
                            Color(0xFFDC9A9A)
                        },
                        onClick = handleDeleteAccount
                    )
                }
            }
            // Trailing space so the last row does not sit directly on the bottom inset.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Runs inside the launched effect. Whatever the premium checker returns is stored unchanged, and
 * the rest of the screen treats an empty result as no purchase.
 */
private suspend fun loadPurchasedProductId(context: Context, checkPremium: PremiumChecker) : String {
    return checkPremium.getActiveSku(context)
}

/**
 * Maps the stored tab index to a label resource. Only 0, 2 and 3 have their own labels; every
 * other value, including 1 and any negative or out-of-range index, gets the shared other label.
 */
private fun getDefaultTabResId(index: Int): Int {
    return when(index) {
        0 -> StringRes.defaultTabOption0
        2 -> StringRes.defaultTabOption2
        3 -> StringRes.defaultTabOption3
        else -> StringRes.defaultTabOptionOther
    }
}

/**
 * Compares the code exactly, so any code other than "vi" or "ru", including "", the initial state
 * value, falls to "English". Case and region variants are not matched either.
 */
private fun getLanguageName(code: String): String {
    return when (code) {
        "vi" -> "Tiếng Việt"
        "ru" -> "русский"
        else -> "English"
    }
}

/**
 * Turns a product id into the duration shown on the premium card. An unrecognised id returns "",
 * so a non-empty but unknown product still takes the subscription branch at the call site and
 * shows a blank value rather than the no-subscription text.
 */
private fun getSubscriptionDuration(productId: String): String {
    return when (productId) {
        "premium_subscription" -> "1 Month"
        "premium_subscription_6_months" -> "6 Months"
        "premium_subscription_1_year" -> "1 Year"
        "remove_ads" -> "Lifetime"
        else -> ""
    }
}

/*
 * Renders subscription rows for a purchase screen. One composable shows an owned purchase with its
 * icon, label, purchase date and either an expiry date or a no-expiry note. The other shows a
 * selectable plan with a radio button, price and optional badge. The selectable row holds no
 * state: the caller passes isSelected and updates it through onClick. A String extension maps the
 * sku to an icon.
 */
package app.subscription.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tallatix.evlenia.core.models.PurchaseInfo
import java.util.Calendar
import resources.SkuStringResources
import resources.StringResources
import purchases.PurchaseLabels
import app.logging.DateFormatter
import app.logging.formatMillis
import app.logging.toDate2
import app.billing.usecase.SkuDurations

@Composable
fun SubscriptionPurchasedRow(purchaseInfo: PurchaseInfo) {
    // The border comes before the padding, so the 2dp primary outline runs along the outer edge
    // and the 16dp padding sits inside it.
    Row(
        Modifier
            .border(
                2.dp,
                MaterialTheme.colorScheme.primary,
                RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Image(
            painterResource(purchaseInfo.sku.skuToResId()),
            contentDescription = "",
            modifier = Modifier.size(56.dp),
        )

        Spacer(Modifier.width(16.dp))
        // Weight 1 gives the text column all the width left after the icon and spacer, so long
        // labels wrap inside the row instead of overflowing it.
        Column(
            Modifier
                .weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                PurchaseLabels.label(purchaseInfo, LocalContext.current),
                style = MaterialTheme.typography.titleMedium,
            )

            Text(
                stringResource(
                    StringResources.purchaseDate,
                    purchaseInfo.purchaseTime.formatMillis()
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // -1 means the purchase has no fixed duration
            val durationMonths = SkuDurations.durationMonths(purchaseInfo.sku)
            if (durationMonths == -1) {
                Text(
                    stringResource(StringResources.noExpiry),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            } else {

                // Despite its name, this calendar is set to the purchase time, not the current
                // date, and the expiry is that date moved forward by the sku's month count.
                // Calendar.add clamps the day to the target month's length, so a purchase on 31
                // August plus 6 months gives 28 February, or 29 in a leap year.
                val today = Calendar.getInstance()
                today.time = purchaseInfo.purchaseTime.toDate2()
                today.add(Calendar.MONTH, durationMonths)

                Text(
                    stringResource(StringResources.expiryDate, DateFormatter.format2(today.time)),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

@Composable
fun SubscriptionRow(
    title: String,
    price: String,
    isSelected: Boolean,
    showBadge: Boolean = false,
    onClick: () -> Unit,
) {
    val borderWidth = if (isSelected) 2.dp else 1.dp
    val borderColor = if (isSelected) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)

    // Modifier order matters here. The border is drawn on the full bounds, clip confines the click
    // ripple to the rounded shape, and because padding comes after clickable the padded area is
    // also tappable. There is no start padding, so the radio button sits at the leading edge.
    Row(
        Modifier
            .border(
                borderWidth,
                borderColor,
                RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio button gets the same onClick as the row, so a tap on either one reports the
        // selection to the caller.
        RadioButton(
            isSelected,
            onClick = onClick,
        )

        Column(
            Modifier
                .weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                title,
                style = MaterialTheme.typography.titleMedium,
            )

            Text(
                price,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // Coming after the weighted column, the badge sits at the trailing edge. When showBadge is
        // false, the column extends to the row's end padding.
        if (showBadge) {
            Text(
                stringResource(StringResources.badge),
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.secondaryContainer,
                        CircleShape
                    )
                    .padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
            )
        }
    }
}

/**
 * Any sku not listed here falls to the else branch and gets the yearly icon, so every sku string
 * yields a drawable id. For example, "premium_subscription_6_months" gives the six-month icon and
 * an unknown id gives the yearly one.
 */
@DrawableRes
fun String.skuToResId(): Int = when (this) {
    "premium_subscription" -> SkuStringResources.premiumIcon
    "premium_subscription_1_year" -> SkuStringResources.yearlyIcon
    "premium_subscription_6_months" -> SkuStringResources.sixMonthsIcon
    else -> SkuStringResources.yearlyIcon
}

/*
 * Renders one bucket as a grid card: a cropped feature image with a status tag in the top-right
 * corner and an optional category label in the bottom-left, then a title, description and author
 * row underneath. BucketGridCard picks which pieces to show from the bucket's fields and its
 * flags, and hands the values to the smaller composables below. Those composables each draw one
 * rounded label or row and keep no state of their own. Taps on any part of the card report the
 * whole bucket through onClick.
 */
package app.ui.bucket

import coil.compose.AsyncImage
import app.logging.DateFormatter
import app.res.DrawableIds
import app.res.StringIds
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.User
import java.util.Date

/**
 * Bucket grid card component.
 *
 * Features:
 * - Feature image with achieved / target date tag (top-right)
 * - Category tag (bottom-left)
 * - Title and description (max 2 lines each)
 * - Author info (avatar + name)
 */
@Composable
fun BucketGridCard(
    modifier: Modifier = Modifier,
    bucket: Bucket,
    user: User? = null,
    onClick: (Bucket) -> Unit = {},
    showAuthor: Boolean = true,
    showCategory: Boolean = true,
) {
    // The composition's Context is read once here because getFeatureImage needs it to build the
    // image model.
    val context = LocalContext.current

    // Clipping before clickable keeps the press ripple inside the card's rounded shape instead of
    // a plain rectangle.
    Card(
        modifier =
            modifier
                .clip(CardDefaults.shape)
                .clickable { onClick(bucket) },
    ) {
        // The image Box uses weight(1f), so Column measures the text section first and gives the
        // image whatever height remains. This means the card's height must be bounded by the
        // caller's modifier or the grid cell.
        Column {
            // ── Image header section ──────────
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(4.dp),
            ) {
                // Crop scales the image to cover the whole box and trims any overflow, so images
                // of any aspect ratio fill the header evenly.
                AsyncImage(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .clip(CardDefaults.shape),
                    model = bucket.getFeatureImage(context),
                    contentScale = ContentScale.Crop,
                    contentDescription = "bucket feature image",
                )

                // Target date / Achieved tag (top right)
                Column(
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    // Achieved status takes priority over a target date. An unachieved bucket
                    // whose targetDate is 0L shows no tag at all.
                    if (bucket.isAchieved) {
                        AchievedTag(
                            date = bucket.date,
                        )
                    } else if (bucket.targetDate != 0L) {
                        // This branch runs only for an unachieved bucket with a non-zero
                        // targetDate.
                        TargetDateTag(
                            targetDate = bucket.date!!,
                        )
                    }
                }

                // Category info (bottom left)
                if (showCategory) {
                    // A bucket with no category still gets a label, using UNCATEGORIZED in its
                    // place.
                    CategoryInfo(
                        modifier = Modifier.align(Alignment.BottomStart),
                        category = bucket.category ?: Category.UNCATEGORIZED,
                    )
                }
            }

            // ── Title + Description (below image) ──────────────
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
            ) {
                // Title
                Text(
                    text = bucket.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium,
                )

                // Description
                if (bucket.description.isNotEmpty()) {
                    // An empty description is skipped entirely, so the extra 2dp top padding does
                    // not leave a gap under the title.
                    Text(
                        text = bucket.description,
                        modifier = Modifier.padding(top = 2.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // Author info
                if (showAuthor) {
                    // The author row is drawn even when user is null. AuthorInfo then falls back
                    // to a generic icon and the anonymous-author string.
                    AuthorInfo(
                        modifier = Modifier.padding(top = 4.dp),
                        user = user,
                    )
                }
            }
        }
    }
}

// ── Achieved tag ─────────────────────────────────────────────────────

@Composable
fun AchievedTag(
    modifier: Modifier = Modifier,
    date: Date?,
) {
    // The order of modifiers sets the layout: the outer 8dp is a margin from the image edge, then
    // the pill shape is clipped and filled with colour, and the inner 8dp/4dp padding sits inside
    // the coloured area.
    Row(
        modifier =
            modifier
                .padding(8.dp)
                .clip(ShapeDefaults.ExtraLarge)
                .background(MaterialTheme.colorScheme.secondary)
                .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The check icon is tinted onSecondary so it stays readable against the secondary
        // background.
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = "",
            modifier = Modifier
                .padding(end = 4.dp)
                .size(16.dp),
            tint = MaterialTheme.colorScheme.onSecondary,
        )

        // Date text (or just "Achieved")
        val displayText = date?.let { DateFormatter.format2(it) } ?: "Achieved".uppercase()

        // displayText is the formatted achieved date when one exists. When date is null the tag
        // shows ACHIEVED in upper case instead.
        Text(
            text = displayText,
            color = MaterialTheme.colorScheme.onSecondary,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

// ── Target date tag ─────────────────────────────────────

@Composable
fun TargetDateTag(
    targetDate: Date,
) {
    // Same pill layout as AchievedTag, but in error colours so a pending target date stands out
    // from an achieved one. This tag takes no modifier, so callers can only position it through
    // its parent.
    Row(
        modifier =
            Modifier
                .padding(8.dp)
                .clip(ShapeDefaults.ExtraLarge)
                .background(MaterialTheme.colorScheme.errorContainer)
                .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.DateRange,
            contentDescription = "",
            modifier = Modifier
                .padding(end = 4.dp)
                .size(16.dp),
            tint = MaterialTheme.colorScheme.error,
        )

        // targetDate is non-null here, so format2 always gets a date and there is no fallback
        // text.
        Text(
            text = DateFormatter.format2(targetDate),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

// ── Category info ────────────────────────────────────

@Composable
fun CategoryInfo(
    modifier: Modifier = Modifier,
    category: Category,
) {
    // Here the rounded shape comes from background(shape) rather than clip, which shapes only the
    // fill. The inner padding is 3dp vertical, slightly tighter than the date tags.
    Box(
        modifier =
            modifier
                .padding(8.dp)
                .background(
                    color = MaterialTheme.colorScheme.tertiaryContainer,
                    shape = RoundedCornerShape(12.dp),
                ).padding(horizontal = 8.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Category titles are upper-cased and limited to one line, so a long title is ellipsised
        // rather than growing the label over the image.
        Text(
            text = category.title.uppercase(),
            color = MaterialTheme.colorScheme.onTertiaryContainer,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

// ── Author info (avatar + name) ──────────────────────────────────────────────

@Composable
private fun AuthorInfo(
    modifier: Modifier = Modifier,
    user: User?,
) {
    // The row is vertically centred, so a 20dp avatar or 16dp icon lines up with the name text.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Author avatar or icon
        if (user != null) {
            // The placeholder drawable is shown while the profile image loads, so the slot is
            // never blank for a known user.
            AsyncImage(
                modifier =
                    Modifier
                        .padding(end = 4.dp)
                        .size(20.dp)
                        .clip(ShapeDefaults.ExtraLarge),
                model = user.profileImage,
                placeholder = painterResource(DrawableIds.avatarPlaceholder),
                contentDescription = "author avatar",
            )
        } else {
            // With no user, a 16dp person icon replaces the 20dp avatar.
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp),
            )
        }

        // Author name
        Text(
            text = user?.name ?: stringResource(StringIds.anonymousAuthor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

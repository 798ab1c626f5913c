/*
 * Renders the information tab of a bucket: its title, an optional description, and a row of
 * equal-width tiles for category, owner, date and privacy. Tapping the category, date or privacy
 * tile sets one of three remembered flags, and each flag drives the matching dialog drawn after
 * the column. Choices made in the dialogs are not applied here; they are passed up through
 * onCategoryUpdated, onDateUpdated and onPrivacyUpdated. When readOnly is true the taps are
 * ignored, so no dialog can open.
 */
package bucket.details.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.User
import common.R
import app.commonui.view.AppAsyncImage
import app.commonui.view.DatePicker
import app.bucket.categories.CategoriesDialog
import app.bucket.categories.PrivacyDialog
import app.ui.extensions.toBitmap
import java.util.Date
import app.logging.DateFormatter
import app.logging.toDate2

@Composable
fun BucketInfoTab(
    bucket: Bucket,
    categories: List<Category>,
    isPrivate: Boolean?,
    readOnly: Boolean,
    user: User?,
    onCategoryUpdated: (Category) -> Unit,
    onDateUpdated: (Date?) -> Unit,
    onPrivacyUpdated: (Boolean) -> Unit,
) {
    // Each flag belongs to one dialog. The MutableState object itself is handed to the dialog
    // below, so the dialog reads the same instance the tile click sets. Remembering the flags
    // keeps them across recompositions of this tab.
    val categoryDialogOpen = remember { mutableStateOf(false) }
    val dateDialogOpen = remember { mutableStateOf(false) }
    val privacyDialogOpen = remember { mutableStateOf(false) }
    Column (
        modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
        Text(
            text = bucket.title,
            modifier = Modifier.padding(bottom = 16.dp),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleLarge.copy(color = Color.Gray, fontWeight = FontWeight.Bold)
        )
        // An empty description adds no text and no bottom padding. A long one is cut to five lines
        // with an ellipsis.
        if (bucket.description.isNotEmpty()) {
            Text(
                text = bucket.description,
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.Gray)
            )
        }
        Row (
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Clicks only open the dialogs when the bucket is editable
            CategoryButton(
                modifier = Modifier.weight(1f),
                category = bucket.category ?: Category.UNCATEGORIZED
            ) {
                // The tile stays clickable in read-only mode; this early return is the only thing
                // that keeps the dialog closed.
                if(readOnly) return@CategoryButton
                categoryDialogOpen.value = true
            }
            // Without a user there is no owner tile, and the remaining tiles split the row three
            // ways instead of four because every tile has weight 1.
            if (user != null) {
                UserButton(modifier = Modifier.weight(1f), user)
            }
            Date(modifier = Modifier.weight(1f), bucket) {
                if(readOnly) return@Date
                dateDialogOpen.value = true
            }
            Privacy(
                modifier = Modifier.weight(1f),
                uuid = bucket.uuid,
                isPrivate = isPrivate
            ) {
                if(readOnly) return@Privacy
                privacyDialogOpen.value = true
            }
        }
    }
    // The dialogs are siblings of the Column rather than children, so the row layout is
    // unaffected. Each one shows only while its flag is true.
    CategoriesDialog(categoryDialogOpen, bucket.category ?: Category.UNCATEGORIZED, categories) { category ->
        onCategoryUpdated(category)
    }
    // The first callback forwards the picked date. The trailing lambda forwards null, so the
    // caller gets a null date from that action.
    DatePicker(dateDialogOpen, bucket.date, { date ->
        run {
        onDateUpdated(date)
    }
    }) {
        onDateUpdated(null)
    }
    PrivacyDialog(privacyDialogOpen) { value ->
        onPrivacyUpdated(value)
    }
}

@Composable
private fun CategoryButton(modifier: Modifier, category: Category, onClick: (Category) -> Unit) {
    Column (
        modifier = modifier.clip(shape = ShapeDefaults.Small)
            .clickable { onClick(category) }
            .padding(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        AppAsyncImage(
            modifier = Modifier.size(44.dp),
            bitmap = category.toBitmap(LocalContext.current),
            placeholder = R.drawable.placeholder,
            contentScale = ContentScale.Fit,
            contentDescription = "category icon",
            colorFilter = ColorFilter.tint(Color.Gray),
        )
        Text(
            text = category.title,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.Gray)
        )
    }
}

@Composable
private fun UserButton(modifier: Modifier, user: User) {
    Column (
        modifier = modifier.padding(8.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Clipping a 40 dp image to a 100 dp corner radius makes it a circle.
        AppAsyncImage(
            modifier = Modifier
                .padding(bottom = 4.dp)
                .size(40.dp)
                .clip(RoundedCornerShape(100.dp)),
            data = user.profileImage,
            placeholder = R.drawable.profile_placeholder,
            contentDescription = "user profile image",
        )
        Text(
            text = user.name,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.Gray)
        )
    }
}

@Composable
private fun Date(modifier: Modifier, bucket: Bucket, onClick: () -> Unit) {
    Column (
        modifier = modifier
            .clip(shape = ShapeDefaults.Small)
            .clickable {
                onClick()
            }
            .padding(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Icon(
            imageVector = Icons.Filled.DateRange,
            contentDescription = "calendar icon",
            modifier = Modifier
                .padding(bottom = 4.dp)
                .size(40.dp),
            tint = Color.Gray
        )
        // A date value of 0L counts as unset. For example, isAchieved=true with achievedDate=0
        // shows the "achieved" string and ignores any targetDate. isAchieved=false with
        // targetDate=0 shows the no-target-date string. The target date appears only for buckets
        // that are not yet achieved.
        val date = if(bucket.isAchieved && bucket.achievedDate != 0L) {
            DateFormatter.format2(bucket.achievedDate.toDate2())
        }else if(bucket.isAchieved && bucket.achievedDate == 0L) {
            stringResource(id = R.string.achieved)
        } else if(!bucket.isAchieved && bucket.targetDate != 0L) {
            DateFormatter.format2(bucket.targetDate.toDate2())
        }else{
            stringResource(id = R.string.no_target_date)
        }
        Text(
            text = date,
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.Gray)
        )
    }
}

@Composable
private fun Privacy(modifier: Modifier, uuid: String?, isPrivate: Boolean?, onClick: () -> Unit) {
    Column (
        modifier = modifier
            .clip(shape = ShapeDefaults.Small)
            .clickable {
                onClick()
            }
            .padding(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Icon(
            imageVector = if (isPrivate == true) Icons.Filled.Lock else Icons.Filled.LockOpen,
            contentDescription = "lock icon",
            modifier = Modifier
                .padding(bottom = 4.dp)
                .size(40.dp),
            tint = Color.Gray
        )
        Text(
            text = when (isPrivate) {
                true -> stringResource(id = R.string.privacy_private)
                false -> stringResource(id = R.string.privacy_public)
                null -> "-"
            },
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.Gray)
        )
    }
}

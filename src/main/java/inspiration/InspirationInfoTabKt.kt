/*
 * Renders a detail panel for one inspiration, with everything tinted white for a dark background.
 * It shows a centered title, then an optional description, then a row of up to three equal-width
 * cells: author, category and how many times it was added to bucket lists. Each cell is a private
 * composable that stacks a small icon above a caption. The only interaction is tapping the author
 * cell, which reports the author's uuid through goToProfile.
 */
package inspiration

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Inspiration
import androidx.compose.foundation.shape.CircleShape
import app.commonui.view.AppAsyncImage
import app.ui.extensions.toBitmap
import resources.R

/**
 * When showAuthor is false, the author cell is left out and goToProfile is never called.
 */
@Composable
fun InspirationInfoTab(inspiration: Inspiration, showAuthor: Boolean = true, goToProfile: (String) -> Unit) {
    Column(Modifier.padding(Dp(16f)), Arrangement.Top, Alignment.CenterHorizontally) {
        Text(
            inspiration.title,
            Modifier.padding(bottom = Dp(16f)),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge.copy(color = Color.White, fontWeight = FontWeight.Bold)
        )
        // An empty description adds nothing, so no blank 16dp gap appears. Long text is cut to
        // five lines and ends with an ellipsis.
        if (!inspiration.description.isEmpty())
            Text(
                inspiration.description,
                Modifier.padding(bottom = Dp(16f)),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.White)
            )
        // Every cell gets weight(1f), so the cells split the row evenly: thirds when the author is
        // shown, halves when it is hidden.
        Row(Modifier.padding(top = Dp(16f)), Arrangement.SpaceEvenly, Alignment.Top) {
            if (showAuthor)
                UserButton(
                    Modifier.weight(1f), inspiration.authorUuid, inspiration.author, inspiration.authorAvatar,
                    goToProfile
                )
            // A null category is shown as Category.UNCATEGORIZED, so the category cell always
            // appears.
            CategoryButton(Modifier.weight(1f), inspiration.category ?: Category.UNCATEGORIZED)
            TotalAddedButton(Modifier.weight(1f), inspiration.totalAddedToBucketsList)
        }
    }
}

/**
 * The whole column is clipped to the theme's large shape before clickable is applied, so the tap
 * ripple stays inside the rounded corners.
 */
@Composable
private fun UserButton(modifier: Modifier, userId: String, userName: String,
                       avatarUrl: String, goToProfile: (String) -> Unit) {
    Column(
        modifier.clip(MaterialTheme.shapes.large).clickable { goToProfile(userId) }.padding(Dp(8f)),
        Arrangement.Top, Alignment.CenterHorizontally
    ) {
        // The avatar has its own circular clickable that makes the same goToProfile(userId) call
        // as the column. A tap on the image gives the same result as a tap elsewhere in the cell.
        AppAsyncImage(Modifier.padding(bottom = Dp(4f)).size(Dp(40f)).clip(CircleShape).clickable {
            goToProfile(userId)
        }, avatarUrl)
        Text(
            userName,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(color = Color.White)
        )
    }
}

@Composable
private fun CategoryButton(modifier: Modifier, category: Category) {
    Column(modifier.padding(Dp(8f)), Arrangement.Top, Alignment.CenterHorizontally) {
        val context = LocalContext.current
        // The image source is the category converted to a bitmap with the current context. It is
        // passed along with a drawable resource and a white tint, so the icon matches the white
        // caption.
        AppAsyncImage(Modifier.padding(bottom = Dp(4f)).size(Dp(44f)), category.toBitmap(context),
            R.drawable.in_category, ContentScale.Fit, "category icon", ColorFilter.tint(Color.White))
        Text(
            category.title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(color = Color.White)
        )
    }
}

@Composable
private fun TotalAddedButton(modifier: Modifier, totalAround: Int) {
    Column(modifier.padding(Dp(8f)), Arrangement.Top, Alignment.CenterHorizontally) {
        Image(
            painterResource(R.drawable.in_others_buckets), "bucket icon",
            Modifier.padding(bottom = Dp(4f)).size(Dp(36f)),
            contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(Color.White)
        )
        // The count is passed as a format argument to the total_added_count string. For example,
        // 12 fills that resource's placeholder with 12.
        Text(
            stringResource(R.string.total_added_count, totalAround),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(color = Color.White)
        )
    }
}

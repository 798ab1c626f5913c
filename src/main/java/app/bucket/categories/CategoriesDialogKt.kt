/*
 * Shows a modal, two-column grid for picking one category from a list, with the current one
 * marked. CategoriesDialog reads a caller-owned MutableState flag to decide whether to compose
 * anything. It renders each list entry as a CategoryCard. A tap hands the tapped category to the
 * caller's callback and then clears the flag, which closes the dialog. CategoryCard loads the
 * category's feature image asynchronously behind a placeholder. It then overlays either a gradient
 * with the title or, when selected, a primary-tinted layer with a check mark.
 */
package app.bucket.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.tallatix.evlenia.core.models.Category
import resources.R
import app.res.SubscriptionScaffold
import ui.centerGradient

/**
 * The caller opens the dialog by setting isShown to true; the dialog itself only ever sets it back
 * to false.
 */
@Composable
fun CategoriesDialog(
    isShown: MutableState<Boolean>,
    category: Category,
    categories: List<Category>,
    onCategorySelected: (Category) -> Unit
) {
    // The flag is read during composition, so any write to it elsewhere recomposes this function
    // and shows or hides the dialog.
    if (isShown.value) {
        SubscriptionScaffold {
            // confirmButton and title are empty, so the only ways out are tapping a card or a
            // dismiss request such as back or an outside tap. Both clear the flag.
            AlertDialog(
                onDismissRequest = { isShown.value = false },
                confirmButton = {},
                title = {},
                text = {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Items are addressed by index into categories, so an empty list yields a
                        // dialog with an empty body.
                        items(categories.size) { index ->
                            val item = categories[index]
                            // Selection compares uuid values rather than whole objects. If several
                            // entries share the current category's uuid, every one of them is
                            // drawn as selected.
                            CategoryCard(
                                modifier = Modifier
                                    .width(200.dp)
                                    .height(150.dp)
                                    .padding(end = 8.dp, bottom = 8.dp),
                                isSelected = category.uuid == item.uuid,
                                category = item,
                                onClick = {
                                    onCategorySelected(it)
                                    isShown.value = false
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}

@Composable
private fun CategoryCard(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    category: Category,
    onClick: (Category) -> Unit
) {
    // Binds this card's category into a no-argument lambda, which is the form clickable expects.
    val onClickAction = { onClick(category) }
    Card(
        modifier = modifier.clickable(onClick = onClickAction),
    ) {
        Box {
            // The image source comes from getFeatureImage. The placeholder drawable shows until
            // loading finishes, and Crop fills the card bounds at the cost of trimming the edges.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(category.getFeatureImage(LocalContext.current))
                    .crossfade(true)
                    .build(),
                contentDescription = "category background",
                modifier = Modifier.clip(CardDefaults.shape),
                placeholder = painterResource(R.drawable.category_placeholder),
                contentScale = ContentScale.Crop
            )
            // Unselected cards draw the title over a horizontal gradient; selected cards replace
            // that with the tinted overlay below.
            if (!isSelected) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Brush.horizontalGradient(centerGradient))
                        .padding(8.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // The weighted Spacer takes all free vertical space in the Column, pushing the
                    // title to the bottom of the card.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth(),
                        text = category.title,
                        color = Color.LightGray,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            } else {
                // Selected cards get a tinted overlay with a check mark in the top end corner
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.8f))
                        .padding(8.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // Drawn at the Box's TopEnd default alignment.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = "",
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                    // align(BottomStart) overrides the Box's TopEnd alignment for this child only,
                    // so the title sits at the bottom while the check mark stays at the top.
                    Text(
                        modifier = Modifier
                            .padding(4.dp)
                            .fillMaxWidth()
                            .align(Alignment.BottomStart),
                        text = category.title,
                        color = Color.LightGray,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}

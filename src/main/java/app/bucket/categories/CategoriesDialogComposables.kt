/*
 * Provides small composable pieces for a categories dialog: a title text from string resources, an
 * empty slot and a preview. Each piece sits in a private object and is exposed only as a lambda on
 * CategoriesDialogComposables, so callers pass them as slot content.
 */
package app.bucket.categories

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import resources.StringRes
import com.tallatix.evlenia.core.models.Category

private object CategoriesDialogTextComposable {

    @Composable
    fun content() {
        Text(stringResource(StringRes.categoriesTitle))
    }
}

private object CategoriesDialogPlaceholder {
    @Composable
    fun content() {
    }
}

private object CategoriesDialogPreviewComposable {

    @Composable
    fun content() {
        // remember keeps this state across recompositions, and starting at true composes the
        // preview open.
        val isShown = remember { mutableStateOf(true) }
        val currentCategory = Category.UNCATEGORIZED
        val categories = listOf(
            Category(title = "Sport"),
            Category(title = "Family"),
            Category(title = "Life"),
            Category.UNCATEGORIZED
        )
        // The current category is UNCATEGORIZED, which is also the last list entry, so the
        // selection matches an item.
        CategoriesDialog(
            isShown = isShown,
            category = currentCategory,
            categories = categories
        ) { category ->
            ignoreCategory(category)
        }
    }

    /**
     * The empty body means picking a category in the preview changes nothing.
     */
    private fun ignoreCategory(category: Category) {

    }
}


object CategoriesDialogComposables {
    val placeholderContent: @Composable () -> Unit = {
        CategoriesDialogPlaceholder.content()
    }
    val textContent: @Composable () -> Unit = {
        CategoriesDialogTextComposable.content()
    }
    private val previewContent: @Composable () -> Unit = {
        CategoriesDialogPreviewComposable.content()
    }
}

package app.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Feature-image chooser: gallery, Unsplash and, when an image is set, remove. Each choice hides
 * the dialog before running its action.
 */
@Composable
fun FeatureImageDialog(
    isShown: MutableState<Boolean>,
    featureImage: String,
    onSelectFromGallery: () -> Unit = {},
    onSearchUnsplash: () -> Unit = {},
    onRemoveFeatureImage: () -> Unit = {}
) {
    if (!isShown.value) return
    AlertDialog(
        onDismissRequest = { isShown.value = false },
        confirmButton = FeatureImageDialogLambdas.emptyContentLambda,
        title = FeatureImageDialogLambdas.titleLambda,
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                TextButton(
                    onClick = { isShown.value = false; onSelectFromGallery() },
                    content = FeatureImageDialogLambdas.featureImageFirstButtonLambda
                )
                TextButton(
                    onClick = { isShown.value = false; onSearchUnsplash() },
                    content = FeatureImageDialogLambdas.featureImageSecondButtonLambda
                )
                // Remove is offered only when an image is set; an empty string means none.
                if (featureImage.isNotEmpty()) {
                    TextButton(
                        onClick = { isShown.value = false; onRemoveFeatureImage() },
                        content = FeatureImageDialogLambdas.featureImageThirdButtonLambda
                    )
                }
            }
        }
    )
}

/*
 * Draws a Material 3 top app bar whose title text comes from a string resource id and whose
 * navigation slot holds a back-arrow button that calls onNavigateBack. The optional scroll
 * behavior is handed straight to TopAppBar, and with null the bar stays fixed.
 */
package app.commonui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The opt-in is needed because TopAppBar and TopAppBarScrollBehavior are marked experimental in
 * Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EvleniaTopAppBar(
    title: Int,
    onNavigateBack: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // The title is a string resource id, resolved into the title text.
    TopAppBar(
        title = {
            Text(stringResource(title))
        },
        navigationIcon = {
            IconButton(
                onClick = { onNavigateBack() }
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        scrollBehavior = scrollBehavior
    )
}

package app.commonui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import R0.g_2

import Y.e_2
import Y.l0_2
import Y.v1_2
import Y.z1_2

@Composable
fun EvleniaTopAppBar(
    title: Int,
    onNavigateBack: () -> Unit,
    scrollBehavior: z1_2? = null
) {
    // The title is an Int passed to g_2.a, whose result becomes the title content.
    e_2.d(
        title = {
            v1_2.b(g_2.a(title))
        },
        navigationIcon = {
            l0_2.a(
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

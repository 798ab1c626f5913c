/*
 * Lays out composable content through a measure policy built from a collapsing toolbar state and
 * clips it to its bounds. A helper remembers one such state.
 */
package app.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout

@Composable
fun CollapsingToolbar(modifier: Modifier = Modifier, collapsingToolbarState: CollapsingToolbarState, content: @Composable k_2.() -> Unit) {
	// Keyed on the state, so the policy is rebuilt only when a different state object is passed.
	val measurePolicy = remember(collapsingToolbarState) {
		c_2(collapsingToolbarState)
	}

	// Content runs in the toolbar scope and is laid out by the state's measure policy
	Layout(
		content = { k_2.content() },
		measurePolicy = measurePolicy,
		modifier = modifier.clipToBounds()
	)
}

@Composable
fun rememberCollapsingToolbarState(toolbarHeightRange: Int = Int.MAX_VALUE): CollapsingToolbarState {
	// With no keys, a later change of toolbarHeightRange is ignored after the first composition.
	return remember {
		CollapsingToolbarState(toolbarHeightRange)
	}
}

// Stand-in for toolbar-compose (me.onebone.toolbar, not served here): a toolbar above the body that
// shrinks from its tallest child to its shortest one as the body scrolls up (ExitUntilCollapsed; the
// other strategies behave the same here) and grows back when the body scrolls down. Children marked
// with parallax() move up at that fraction of the collapse.
package me.onebone.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt

enum class ScrollStrategy { EnterAlways, EnterAlwaysCollapsed, ExitUntilCollapsed }

@Stable
class CollapsingToolbarState(initial: Int = Int.MAX_VALUE) {
    /** Current toolbar height in pixels, between the shortest and the tallest child. */
    var height: Int by mutableIntStateOf(initial)
        private set
    var minHeight: Int by mutableIntStateOf(0)
        internal set
    var maxHeight: Int by mutableIntStateOf(Int.MAX_VALUE)
        internal set

    /** 1 when fully expanded, 0 when fully collapsed. */
    val progress: Float
        get() = if (maxHeight <= minHeight || maxHeight == Int.MAX_VALUE) 1f
        else ((height.coerceIn(minHeight, maxHeight) - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /** Grows (delta > 0) or shrinks the toolbar; returns the part of delta used. */
    fun dispatchRawDelta(delta: Float): Float {
        val current = height.coerceIn(minHeight, maxHeight)
        val next = (current + delta).roundToInt().coerceIn(minHeight, maxHeight)
        height = next
        return (next - current).toFloat()
    }

    internal fun bounds(min: Int, max: Int) {
        minHeight = min
        maxHeight = max
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarState(): CollapsingToolbarState = remember { CollapsingToolbarState() }

@Composable
fun rememberCollapsingToolbarScaffoldState(
    toolbarState: CollapsingToolbarState = rememberCollapsingToolbarState(),
): CollapsingToolbarScaffoldState = remember(toolbarState) { CollapsingToolbarScaffoldState(toolbarState) }

interface CollapsingToolbarScope {
    fun Modifier.parallax(ratio: Float = 0.2f): Modifier
}

interface CollapsingToolbarScaffoldScope

private class ParallaxData(val ratio: Float) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@ParallaxData
}

private object ToolbarScopeImpl : CollapsingToolbarScope {
    override fun Modifier.parallax(ratio: Float): Modifier = this.then(ParallaxData(ratio))
}

private object ScaffoldScopeImpl : CollapsingToolbarScaffoldScope

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    enabled: Boolean = true,
    toolbarModifier: Modifier = Modifier,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    val toolbarState = state.toolbarState
    // The connection acts on scroll deltas only, so a fling moves the toolbar just through the
    // deltas that the body's own fling passes on. The library's connections also take the fling
    // velocity in onPreFling and onPostFling and fling the toolbar with it.
    val connection = remember(toolbarState, enabled) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                if (enabled && available.y < 0) Offset(0f, toolbarState.dispatchRawDelta(available.y)) else Offset.Zero

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                if (enabled && available.y > 0) Offset(0f, toolbarState.dispatchRawDelta(available.y)) else Offset.Zero
        }
    }
    Column(modifier = modifier.nestedScroll(connection)) {
        CollapsingToolbar(toolbarModifier, toolbarState) { ToolbarScopeImpl.toolbar() }
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) { ScaffoldScopeImpl.body() }
    }
}

@Composable
private fun CollapsingToolbar(modifier: Modifier, state: CollapsingToolbarState, content: @Composable () -> Unit) {
    Layout(content = content, modifier = modifier.clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity)) }
        val max = placeables.maxOfOrNull { it.height } ?: 0
        val min = placeables.minOfOrNull { it.height } ?: 0
        if (state.minHeight != min || state.maxHeight != max) state.bounds(min, max)
        val height = state.height.coerceIn(min, max)
        val collapsed = max - height
        val width = placeables.maxOfOrNull { it.width }?.coerceIn(constraints.minWidth, constraints.maxWidth) ?: constraints.minWidth
        layout(width, height) {
            placeables.forEachIndexed { i, p ->
                val ratio = (measurables[i].parentData as? ParallaxData)?.ratio ?: 0f
                p.place(0, -(collapsed * ratio).roundToInt())
            }
        }
    }
}

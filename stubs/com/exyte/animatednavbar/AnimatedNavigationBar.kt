// Stand-in for Animated Navigation Bar (com.exyte.animatednavbar, not served here): a rounded bar that
// lays its items out side by side; the indent and ball animations are not drawn.
package com.exyte.animatednavbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.exyte.animatednavbar.animation.indendshape.IndentAnimation
import com.exyte.animatednavbar.animation.indendshape.ShapeCornerRadius
import com.exyte.animatednavbar.animation.indendshape.shapeCornerRadius
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedNavigationBar(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    barColor: Color = Color.White,
    ballColor: Color = Color.Black,
    cornerRadius: ShapeCornerRadius = shapeCornerRadius(0.dp),
    indentAnimation: IndentAnimation? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // selectedIndex and ballColor are ignored; the library puts a ball over that item.
    val shape = RoundedCornerShape(cornerRadius.topLeft, cornerRadius.topRight, cornerRadius.bottomRight, cornerRadius.bottomLeft)
    Row(
        modifier = modifier.clip(shape).background(barColor, shape),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

// Stand-in for Animated Navigation Bar (com.exyte.animatednavbar, not served here): the indent settings
// and corner radii the bar is given (the stand-in draws no indent).
package com.exyte.animatednavbar.animation.indendshape

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface IndentAnimation

class Height(
    val indentSpec: AnimationSpec<Float>,
    val indentWidth: Dp = 50.dp,
    val indentHeight: Dp = 10.dp,
) : IndentAnimation

data class ShapeCornerRadius(val topLeft: Dp, val topRight: Dp, val bottomRight: Dp, val bottomLeft: Dp)

fun shapeCornerRadius(cornerRadius: Dp): ShapeCornerRadius = ShapeCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius)

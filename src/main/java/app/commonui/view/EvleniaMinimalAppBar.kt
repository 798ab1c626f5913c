/*
 * Composables for a minimal top bar that shows nothing but a round back button.
 * EvleniaMinimalAppBar builds a Material 3 TopAppBar with an empty title and a transparent
 * container. It places EvleniaBackButton in the navigation slot and wires its click to
 * onNavigateBack. An optional scroll behavior is passed straight through, and null leaves the bar
 * fixed.
 */
package app.commonui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.res.AppIcons
import androidx.compose.ui.graphics.Color

/**
 * The caller's modifier is applied before clip, background and size, so padding it adds sits
 * outside the 48dp circle. iconSize is padding around the icon rather than the icon's size, so a
 * larger value shrinks the drawn icon inside the button.
 */
@Composable
fun EvleniaBackButton(onClick:()->Unit,modifier:Modifier=Modifier,
                      contentDescription:String="back",icon:Int= AppIcons.back,iconSize:Dp=2.dp){
    IconButton(onClick=onClick, modifier=modifier
        .clip(CircleShape)
        .background(color= MaterialTheme.colorScheme.surface)
        .size(48.dp)) {
        Icon(painter= painterResource(icon),
            contentDescription =contentDescription,
            modifier = Modifier.padding(iconSize), tint = MaterialTheme.colorScheme.onSurface)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EvleniaMinimalAppBar(onNavigateBack:()->Unit,
                         scrollBehavior: TopAppBarScrollBehavior?=null){
    // With a transparent container, only the back button shows over the content beneath the bar.
    val topAppBarColorGradient=Color.Transparent

    val appBarColors=TopAppBarDefaults.topAppBarColors(containerColor=topAppBarColorGradient)

    TopAppBar(
        title={},
        navigationIcon={EvleniaBackButton(onClick=onNavigateBack,
            modifier=Modifier.padding(start=16.dp))},
        colors=appBarColors, scrollBehavior=scrollBehavior)
}

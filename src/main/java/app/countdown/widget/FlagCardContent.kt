package app.countdown.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R

object FlagCardContent {
    @Composable
    fun ColumnScope.CardContent() {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 40dp width is applied before the 16dp end padding, so the glyph gets 24dp and
            // the padding separates it from the text.
            Icon(
                imageVector = Icons.Filled.Flag,
                contentDescription = "flag icon",
                modifier = Modifier
                    .width(40.dp)
                    .padding(end = 16.dp)
            )
            Text(
                text = stringResource(
                    id = R.string.todo
                )
            )
        }
    }

}

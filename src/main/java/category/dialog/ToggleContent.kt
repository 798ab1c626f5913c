/*
 * Binds a checkbox to a shared boolean state: the box shows the state's value, and every change
 * the user makes is written back into that same state.
 */
package category.dialog

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ToggleContent(
    private val checked: MutableState<Boolean>,
) {
    @Composable
    fun content() {
        Checkbox(
            checked = checked.value,
            onCheckedChange = {
                updateValue(checked, it)
            },
        )
    }

    private fun updateValue(
        checked: MutableState<Boolean>,
        value: Boolean,
    ) {
        checked.value = value
    }
}

/*
 * Shows a Material 3 date picker dialog while the caller's `isShown` state is true, and reports
 * the outcome through callbacks. The caller opens it by setting `isShown` to true. The dismiss
 * request and every button set it back to false, which removes the dialog on the next
 * recomposition. Confirm hands the picked day to `onDateSelected`, Clear calls `onClearDate`, and
 * Cancel or dismissing changes only visibility.
 */
package app.commonui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringIds
import app.res.SubscriptionScaffold
import java.util.Date

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePicker(isShown: MutableState<Boolean>, date: Date?, onDateSelected: (Date?) -> Unit, onClearDate:()->Unit){
    // While hidden, nothing here is composed, so the remembered picker state is dropped and is
    // seeded again from `date` on the next open.
    if(isShown.value){
        SubscriptionScaffold {
            // `Date.time` is epoch milliseconds, so a null `date` opens the picker with no day
            // selected.
            val datePickerState = rememberDatePickerState(initialSelectedDateMillis = date?.time)
            // Seeds the picker from the incoming date when the dialog opens or that date changes,
            // so a selection that was never confirmed is kept across recompositions.
            LaunchedEffect(date) {
                // A null `date` leaves the current selection untouched rather than clearing it.
                if(date != null)
                    datePickerState.selectedDateMillis = date.time
            }

                
            DatePickerDialog(
                onDismissRequest = remember(isShown) {{
                    isShown.value = false
                }},
                confirmButton = {
                    DialogButton(
                        text = stringResource(StringIds.confirm),
                        onClick = remember(isShown, datePickerState, onDateSelected) { {
                            isShown.value = false
                            // Only report a date when one has been picked
                            val millis = datePickerState.selectedDateMillis
                            if(millis != null){
                                // Wraps the picker's epoch milliseconds unchanged; for example,
                                // millis 0 gives a Date at 1970-01-01T00:00Z.
                                val d = Date(millis)
                                onDateSelected(d)
                            }
                        }}
                    )
                },

                dismissButton = {
                    Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                        DialogButton(
                            text = stringResource(StringIds.clear),
                            onClick = remember(isShown, onClearDate) { {
                                // Hides the dialog before reporting. The picker state is not reset
                                // here, since it leaves composition with the dialog.
                                isShown.value = false
                                onClearDate()
                            }},
                            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                        )
                        // The fixed gap separates Clear from Cancel, while the End arrangement
                        // keeps both buttons at the right.
                        Spacer(modifier = Modifier.width(64.dp))
                        DialogButton(
                            text = stringResource(StringIds.cancel),
                            onClick = remember(isShown) { {
                                // Cancel behaves like dismissing and leaves the caller's date
                                // unchanged.
                                isShown.value = false
                            }}
                        )
                    }
                },
                content = {
                    DatePicker(state = datePickerState)
                },
            )
        }
    }
}

/*
 * A rounded search field whose text is held by the caller through value and onValueChange.
 * Keyboard actions and a trailing button are the two ways to fire the callbacks, and both hide the
 * soft keyboard afterwards. The trailing button exists only while the text is non-empty. While
 * loading is true, the button shows a spinner and its clicks do nothing, so a search in progress
 * cannot be triggered again from it. Capitalization and the IME key are passed through from the
 * parameters.
 */
package app.commonui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

@Composable
fun SearchBox(modifier:Modifier=Modifier,
              value:TextFieldValue,onValueChange:(TextFieldValue)->Unit,
              onIconClick:()->Unit={},
              onTrailingClick:()->Unit={},
              placeholder:String="",
              loading:Boolean=false,
              capitalization: KeyboardCapitalization=KeyboardCapitalization.None,
              imeAction:ImeAction=ImeAction.Search,
              icon:ImageVector=Icons.Filled.Search,){
    // This can be null when no software keyboard controller is available, hence the safe calls
    // below.
    val keyboardController=LocalSoftwareKeyboardController.current

    // The same 32dp corner radius is used for the trailing button's clip, so both shapes match.
    val searchBoxShape=RoundedCornerShape(32.dp)

    // Hides the underline indicator in every state.
    val searchBoxColors=TextFieldDefaults.colors(focusedIndicatorColor=Color.Transparent,
        unfocusedIndicatorColor=Color.Transparent,
        disabledIndicatorColor=Color.Transparent,errorIndicatorColor=Color.Transparent)

    val keyboardOptions=KeyboardOptions(capitalization=capitalization,imeAction=imeAction)

    // Only the Search and Done keys are handled. The imeAction parameter decides which one the
    // keyboard shows, so the default Search calls onIconClick, Done calls onTrailingClick, and any
    // other action such as Next runs neither callback.
    val keyboardActions=KeyboardActions(onSearch={onIconClick();keyboardController?.hide()},
        onDone={onTrailingClick();keyboardController?.hide()},)

    TextField(
        value=value, onValueChange=onValueChange,
        modifier=modifier,
        placeholder={Text(placeholder,
            color=MaterialTheme.colorScheme.onSurfaceVariant)},
        trailingIcon={
            if(value.text.isNotEmpty()){
                // Unlike the keyboard path, a click calls both callbacks in order, onIconClick
                // first and then onTrailingClick. The loading check lives inside the handler, so
                // the button stays clickable but ignores presses while a search runs.
                IconButton(onClick = {
                    if(!loading){onIconClick();onTrailingClick();keyboardController?.hide();}
                }, modifier= Modifier.padding(end=4.dp)
                    .clip(RoundedCornerShape(32.dp))
                    .background(
                    if(loading) Color.Transparent else MaterialTheme.colorScheme.primary)
                ) {
                    // While loading, the background is transparent and a 24dp spinner replaces the
                    // icon. Otherwise a white icon sits on the primary color.
                    if(loading) CircularProgressIndicator(modifier = Modifier.size(24.dp),
                        strokeWidth = 2.dp)
                    else{
                        Icon(imageVector = icon,
                            contentDescription ="search button", tint = Color.White)
                    }
                }
            }
        },keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
        shape = searchBoxShape, colors = searchBoxColors)
}

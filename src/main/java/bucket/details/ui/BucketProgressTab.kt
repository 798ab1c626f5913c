package bucket.details.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tallatix.evlenia.R
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.TodoItem

@Composable
fun BucketProgressTab(
    bucket: Bucket,
    readOnly: Boolean,
    onNavigateToTodoList: () -> Unit,
    onTodoListChanged: (List<TodoItem>) -> Unit,
) {
    Card(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
    ) {
        // The height cap comes before verticalScroll, so lists taller than 400dp scroll inside the
        // card. The padding comes after it, so the padding scrolls with the content.
        Column(
            modifier = Modifier
                .heightIn(max = 400.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (bucket.todoList.isEmpty()) {
                Icon(
                    imageVector = Icons.Filled.List,
                    contentDescription = "list icon",
                    modifier = Modifier.size(56.dp)
                )
                Text(text = stringResource(id = R.string.no_bucket_list_item_warning))
            } else {
                // Sorting here gives a stable screen order even though the change handler below
                // reorders the underlying list.
                bucket.todoList.sortedBy { it.index }.forEach { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(
                            checked = item.isChecked,
                            onCheckedChange = { checked ->
                                if (!readOnly) {
                                    val todoList = bucket.todoList.toMutableList()
                                    // remove deletes only the first element equal to item, and the
                                    // updated copy is appended at the end. For example, toggling a
                                    // in [a(index 0), b(index 1)] yields [b, a'], which still
                                    // displays as a' then b because of the sort by index.
                                    todoList.remove(item)
                                    todoList.add(item.copy(isChecked = checked))
                                    // The callback receives the full list, not just the changed
                                    // item, so the caller can replace the stored list wholesale.
                                    onTodoListChanged(todoList)
                                }
                            },
                        )
                        Text(text = item.name)
                    }
                }
            }
        }

        if (!readOnly) {
            Button(
                onClick = { onNavigateToTodoList() },
                modifier = Modifier
                    .width(200.dp)
                    .padding(top = 16.dp, bottom = 8.dp)
                    .align(Alignment.CenterHorizontally),
            ) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = "add todo",
                )
                Spacer(modifier = Modifier.width(4.dp))
                // Kotlin's uppercase() uses the root locale, so the label's casing does not change
                // with the device language rules.
                Text(text = stringResource(R.string.add_todo_btn).uppercase())
            }
        }
    }
}

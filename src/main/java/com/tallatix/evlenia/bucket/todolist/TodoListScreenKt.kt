package com.tallatix.evlenia.bucket.todolist

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.commonui.view.BaseScreen
import app.commonui.view.SearchBox
import resources.StringRes
import app.ui.density.topBarElevation
import app.ui.extensions.showError
import com.tallatix.evlenia.core.models.TodoItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
private fun TodoItemCard(
    modifier: Modifier = Modifier,
    index: Int,
    todoList: MutableState<List<TodoItem>>,
    isDragging: Boolean,
    item: TodoItem,
) {
    // The card is lifted while it is being dragged.
    val animateElevation by animateDpAsState(
        targetValue = (if (isDragging) 8 else 0).dp,
    )

    // Only the last row gets bottom padding. With three items, index 2 gets 16.dp top and bottom,
    // and the others only 16.dp on top.
    Card(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = if (index == todoList.value.lastIndex) 16.dp else 0.dp)
            .fillMaxWidth()
            .shadow(animateElevation),
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = item.isChecked,
                onCheckedChange = { isChecked ->
                    todoList.value = todoList.value.toMutableList().run {
                        // Removes the row at index and puts the updated copy back there, so the
                        // row keeps its place. A new list is built so that the state change is
                        // seen and the screen recomposes.
                        removeAt(index)
                        add(index, item.copy(isChecked = isChecked))
                        // run returns the mutated copy itself, which becomes the new state value.
                        this
                    }
                },
            )

            Text(
                text = item.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
            )

            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "edit custom list button",
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(64.dp))
                    .clickable {
                        // Deletes the row at index. The other items keep their ids until the save
                        // renumbers them.
                        todoList.value = todoList.value.toMutableList().run {
                            removeAt(index)
                            this
                        }
                    }
                    .padding(4.dp),
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodoListScreen(
    viewModel: TodoListViewModel = viewModel(),
    uuid: String,
    todoList: List<TodoItem>,
    navigateBack: (List<TodoItem>) -> Unit,
) {
    // Kept for building snackbar messages inside the event collector, which runs outside
    // composition.
    val context = LocalContext.current
    val uiState: TodoListState by viewModel.stateFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // The same list state is given to the LazyColumn and to the reorder state, so the reorder
    // state reads the positions of the rows actually shown.
    val listState: LazyListState = rememberLazyListState()

    val todoListState = remember {
        mutableStateOf(todoList)
    }

    // Moves the dragged element from one position to another. With [A, B, C] and a drag from 0 to
    // 2, removeAt(0) leaves [B, C] and add(2, A) gives [B, C, A].
    val reorderState = rememberReorderableLazyListState(listState) { from, to ->
        todoListState.value = todoListState.value.toMutableList().run {
            add(to.index, removeAt(from.index))
            this
        }
    }

    // Holds the text typed into the add box below the list.
    val newItemText = remember {
        mutableStateOf(TextFieldValue(""))
    }

    // The Unit key makes the load start once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadBucket(uuid)
    }

    // While the loaded list is empty, the local list stays as passed in. Once it has items, this
    // effect runs once and copies it into local state, replacing whatever the local state holds at
    // that moment.
    if (uiState.bucket.todoList.isNotEmpty()) {
        LaunchedEffect(Unit) {
            todoListState.value = uiState.bucket.todoList.toList()
        }
    }

    // The navigation icon only requests a save; the screen is left later, when the Saved event
    // arrives.
    BaseScreen(
        snackbarHostState = snackbarHostState,
        topBarContent = {
            TopAppBar(
                title = { Text(text = stringResource(id = StringRes.todoListTitle)) },
                modifier = Modifier.shadow(topBarElevation),
                navigationIcon = {
                    IconButton(onClick = {
                        viewModel.saveTodoList(uuid, todoListState.value)
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The progress bar sits above the list and shows only while the view model reports
            // work in progress.
            if (uiState.showProgress) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            // The drag hint appears only with two or more items, since one item has nowhere to
            // move.
            if (todoListState.value.size > 1) {
                Text(
                    text = stringResource(id = StringRes.reorderHint),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            // With no items, the list is swapped for an icon and a message.
            if (todoListState.value.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .weight(1f),
                    state = listState,
                ) {
                    // The item itself is the key, and ReorderableItem is given the same key, so
                    // the reorder state can match the dragged row.
                    items(
                        count = todoListState.value.size,
                        key = { index -> todoListState.value[index] },
                    ) { index ->
                        val item: TodoItem = todoListState.value[index]

                        // The drag handle modifier covers the whole card, so a drag can start
                        // anywhere on it.
                        ReorderableItem(reorderState, key = item, modifier = Modifier) { isDragging ->
                            TodoItemCard(
                                modifier = Modifier.draggableHandle(
                                    onDragStarted = {},
                                    onDragStopped = {},
                                ),
                                index = index,
                                todoList = todoListState,
                                isDragging = isDragging,
                                item = item,
                            )
                        }
                    }
                }
            } else {
                // Two equal-weight spacers place the icon and message midway between the top and
                // the add box.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.List,
                    contentDescription = "list icon",
                    modifier = Modifier.size(56.dp),
                )
                Text(
                    text = stringResource(id = StringRes.emptyListMessage),
                )
                Spacer(modifier = Modifier.weight(1f))
            }

            // The box's trailing icon is the add button, and the box stays below the list or empty
            // message.
            SearchBox(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                value = newItemText.value,
                onValueChange = { newItemText.value = it },
                onIconClick = {
                    if (newItemText.value.text.trim().isNotEmpty()) {
                        // Text is trimmed first, and whitespace-only input adds nothing. With ids
                        // [0, 3, 1] the new item gets 4; on an empty list maxOfOrNull gives null,
                        // so the id is -1 + 1 = 0.
                        todoListState.value =
                            todoListState.value.toMutableList().run {
                                // The new item takes one more than the highest id in the list, so
                                // ids stay distinct after reordering or deleting; they are
                                // renumbered only when the list is handed back on Saved.
                                add(TodoItem((maxOfOrNull { it.index } ?: -1) + 1, newItemText.value.text.trim()))
                                this
                            }
                        // The field is cleared only after a successful add, so rejected blank
                        // input stays as typed.
                        newItemText.value = TextFieldValue()
                    }
                },
                placeholder = stringResource(id = StringRes.newItemHint),
                imeAction = ImeAction.Done,
                icon = Icons.Filled.Add,
            )
        }
    }

    // The constant key starts one collector for as long as the screen is composed; collect()
    // suspends until that effect is cancelled.
    LaunchedEffect("side-effects_key") {
        viewModel.eventFlow.onEach { event ->
            when (event) {
                // The screen stays put with the edited list intact, so saving can be tried again.
                ViewEvent.SaveFailed -> {
                    snackbarHostState.showError(
                        scope = scope,
                        message = context.getString(StringRes.saveFailedMessage),
                    )
                }

                // After a failed load, the local list keeps the items passed in as the argument.
                ViewEvent.LoadFailed -> {
                    snackbarHostState.showError(
                        scope = scope,
                        message = context.getString(StringRes.loadFailedMessage),
                    )
                }

                // Each item's index is set to its position before being handed back. Ids [2, 0, 5]
                // in that order become [0, 1, 2].
                ViewEvent.Saved -> {
                    navigateBack(
                        todoListState.value.mapIndexed { index, item ->
                            item.copy(index = index)
                        },
                    )
                }
            }
        }.collect()
    }

    // Back saves the list; leaving the screen follows the Saved event.
    BackHandler {
        // The list is sent to the save with ids as they are; renumbering happens only in the list
        // given to navigateBack.
        viewModel.saveTodoList(uuid, todoListState.value)
    }
}

package com.tallatix.evlenia.bucket.todolist

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.bucket.feature.LoadBucketDetailsUseCase
import app.bucket.feature.UpdateBucketUseCase
import app.logging.Logger
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.TodoItem
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class TodoListViewModel(
        private val updateBucket: UpdateBucketUseCase,
        private val loadBucketDetails: LoadBucketDetailsUseCase
) : BaseStateViewModel<TodoListState, ViewEvent>() {

    private companion object {
        private const val TAG = "TodoListViewModel"
    }

    override fun createInitialState(): TodoListState {
        return TodoListState()
    }

    /**
     * An empty uuid returns at once, with no progress change and no event.
     */
    fun loadBucket(uuid: String) {
        if (uuid.isEmpty()) {
            return
        }

        viewModelScope.launch {
            updateState { it.copy(showProgress = true) }
            // Only the first emission is used, and a flow that completes empty gives null.
            val result = loadBucketDetails(uuid).firstOrNull()
            // Progress is cleared before the null checks, so it also stops on failure.
            updateState { it.copy(showProgress = false) }
            if (result == null) {
                sendEvent(ViewEvent.LoadFailed)
                return@launch
            }
            // A null bucket in the result also sends LoadFailed.
            result.first?.let { bucket ->
                updateState { it.copy(bucket = bucket) }
            } ?: sendEvent(ViewEvent.LoadFailed)
        }
    }

    /**
     * An empty uuid skips the write but still reports Saved.
     */
    fun saveTodoList(uuid: String, todoList: List<TodoItem>) {
        if (uuid.isEmpty()) {
            sendEvent(ViewEvent.Saved)
            return
        }

        viewModelScope.launch {
            try {
                updateState { it.copy(showProgress = true) }

                // Update bucket
                val updatedBucket = currentState.bucket.copy(
                        todoList = todoList.mapIndexed { index, todoItem -> todoItem.copy(index = index) }
                )
                // The copied bucket has each item's index reset to its list position, so a list of
                // three gets indexes 0, 1, 2 whatever they held before.
                updateBucket.updateBucket(updatedBucket, publish = false, draft = false)
                sendEvent(ViewEvent.Saved)
            } catch (e: Throwable) {
                // A network-unavailable error sends no event. Every failure is logged.
                if (e !is NetworkNotAvailableException) {
                    sendEvent(ViewEvent.SaveFailed)
                }
                Logger.logError(TAG, "Update bucket failed", e)
            } finally {
                // Progress is cleared on success and on failure.
                updateState { it.copy(showProgress = false) }
            }
        }
    }

}

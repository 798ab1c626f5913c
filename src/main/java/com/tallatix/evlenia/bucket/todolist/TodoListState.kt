/*
 * Immutable screen state: the loaded bucket and the progress flag.
 */
package com.tallatix.evlenia.bucket.todolist

import com.tallatix.evlenia.core.models.Bucket

data class TodoListState(
        val bucket: Bucket = Bucket(),
        val showProgress: Boolean = false
)

package com.tallatix.evlenia.bucket.todolist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.nav.getQueryParameterOrEmpty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallatix.evlenia.core.models.TodoItem

class BucketTodoListActivity : TodoListBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bucketUuid = intent.data?.getQueryParameterOrEmpty("bucket-uuid") ?: ""
        val todoListStr = intent.data?.getQueryParameterOrEmpty("todo-list")
        val type = object : TypeToken<List<TodoItem>>() {}.type
        // With no data URI, or a null result from Gson, the screen gets an empty list.
        val todoList = todoListStr?.let { Gson().fromJson<List<TodoItem>>(it, type) }
                ?: emptyList()
        setContent {
            com.tallatix.evlenia.bucket.todolist.TodoListScreen(
                    uuid = bucketUuid,
                    todoList = todoList,
            ) {
                // Hand the edited list back to the caller and close
                val intent = Intent().putParcelableArrayListExtra("todo-list", ArrayList(it))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}

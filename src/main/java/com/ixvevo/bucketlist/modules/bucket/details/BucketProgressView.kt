package com.ixvevo.bucketlist.modules.bucket.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.logger.UserInteractions

class BucketProgressView(context: Context) : FrameLayout(context){

    /**
     * Assigned inside init, before either click handler can run, so the add button can read it
     * safely.
     */
    lateinit var adapter: BucketTodoAdapter
    var listener: Listener? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_bucket_todo_list, this)

        findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener {
            UserInteractions.logClick(TAG, "fab_add")
            // Sends the adapter's own mutable list, already sorted by index, rather than the
            // bucket's original list.
            listener?.onAddTodoListButtonClicked(adapter.todoList)
        }

        findViewById<RecyclerView>(R.id.rv_todo_list).apply {
            layoutManager = LinearLayoutManager(context)
        }

        // The listener is looked up at tap time, so a listener set after construction still
        // receives toggles, and a null listener drops them.
        adapter = BucketTodoAdapter(context) { todoItem ->
            listener?.onTodoItemCheckChanged(todoItem)
        }

        findViewById<RecyclerView>(R.id.rv_todo_list).adapter = adapter
    }

    fun bind(bucket: Bucket) {
        adapter.setTodoList(bucket.todoList)

        findViewById<ImageView>(R.id.img_no_items).apply {
            visibility = if (bucket.todoList.isEmpty()) View.VISIBLE else View.GONE
        }

        findViewById<TextView>(R.id.tv_no_todo_list).apply {
            // Copies the image's visibility, so the image and text always show or hide together;
            // the image must be updated first.
            visibility = findViewById<ImageView>(R.id.img_no_items).visibility
        }
    }

    interface Listener {
        fun onAddTodoListButtonClicked(todoList: List<TodoItem>)
        fun onTodoItemCheckChanged(todoItem: TodoItem)
    }

    companion object {
        private const val TAG = "BucketProgressView"
    }
}

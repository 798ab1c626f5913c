package com.ixvevo.bucketlist.modules.todolist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.listeners.DragDropItemTouchHelperCallback
import com.ixvevo.bucketlist.listeners.OnStartDragListener
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.repositories.BucketRepository

import dagger.android.AndroidInjection

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class BucketTodoListActivity : BaseActivityV2() {

    @Inject
    lateinit var bucketRepository: BucketRepository
    @Inject
    lateinit var schedulers: SchedulersProvider

    private lateinit var adapter: TodoListAdapter
    /**
     * An empty id, including when the extra is missing, turns off persistence so that edits live
     * only in the returned result.
     */
    private var bucketId = ""

    private val disposables = CompositeDisposable()

    /**
     * Ignores an empty title, but a whitespace-only title is still added. After adding, it saves
     * the list, clears the field and hides the empty placeholder.
     */
    private fun addTodoItem() {
        val newTodoTitle = findViewById<AppCompatEditText>(R.id.et_todo).text.toString()
        // The new id is the item count taken before adding. For example, with three items the new
        // one gets id 3.
        val lastId = adapter.itemCount
        if (newTodoTitle.isEmpty()) {
            return
        }
        adapter.add(TodoItem(lastId, newTodoTitle))
        saveBucketTodoList()
        findViewById<AppCompatEditText>(R.id.et_todo).setText("")
        updateNoItemsVisibility(adapter.itemCount == 0)
    }

    private fun loadBucketTodoList(todoList: ArrayList<TodoItem>) {
        // The adapter gets a copy, so the list from the intent is never mutated. The first
        // callback refreshes the placeholder and saves; the other two only save.
        adapter = TodoListAdapter(this, ArrayList(todoList), { _ ->
            updateNoItemsVisibility(adapter.itemCount == 0)
            saveBucketTodoList()
        }, { _, _ ->
            saveBucketTodoList()
        }, {
            saveBucketTodoList()
        })
        findViewById<RecyclerView>(R.id.recycler_view_todo).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_todo).adapter = adapter

        val callback = DragDropItemTouchHelperCallback(adapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(findViewById(R.id.recycler_view_todo))

        // Forwards the adapter's start-drag requests to the ItemTouchHelper, so a drag can begin
        // from inside an item view rather than only through the helper's own gesture detection.
        adapter.setOnStartDragListener(object : OnStartDragListener {
            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
                helper.startDrag(viewHolder)
            }
        })
        updateNoItemsVisibility(todoList.isEmpty())
    }

    /**
     * The result reuses EXTRA_TODO_LIST, so the caller reads the edited list back under the same
     * key it sent.
     */
    private fun returnTodoList() {
        val intent = Intent().putParcelableArrayListExtra(EXTRA_TODO_LIST, adapter.todoList)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Each save writes the full current list, not just the change. It runs on IO and only logs the
     * outcome on the UI thread.
     */
    private fun saveBucketTodoList() {
        if (bucketId.isNotEmpty()) {
            bucketRepository.saveBucketTodoList(bucketId, adapter.todoList)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe(
                            {
                                Timber.tag(TAG).i("Save (Add) bucket todo list success: $bucketId - ${adapter.todoList}")
                            }, { throwable ->
                        Timber.tag(TAG).e(throwable, "Save (Add) bucket todo list failed: $bucketId - ${adapter.todoList}")
                    })
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * The text view copies the image's visibility, so both placeholder views always show or hide
     * together.
     */
    private fun updateNoItemsVisibility(visible: Boolean) {
        findViewById<ImageView>(R.id.img_no_items).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<TextView>(R.id.tv_no_todo_list).visibility = findViewById<ImageView>(R.id.img_no_items).visibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bucket_todo_list)
        // Injection must come before anything can reach saveBucketTodoList, which uses
        // bucketRepository.
        AndroidInjection.inject(this)
        bucketId = intent.getStringExtra(BucketTodoListActivity.EXTRA_BUCKET_ID) ?: ""

        setUpToolbar()
        // Expects the list extra to be present, which newIntent always provides.
        loadBucketTodoList(intent.getParcelableArrayListExtra<TodoItem>(EXTRA_TODO_LIST))

        findViewById<AppCompatEditText>(R.id.et_todo).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UserInteractions.logClick(TAG, "action_done_keyboard")
                addTodoItem()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener {
            UserInteractions.logClick(TAG, "fab_add")
            addTodoItem()
        }
    }

    /**
     * Routes Up through onBackPressed so that the list is returned in both cases.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The result is set before finish so the caller receives it; super.onBackPressed is
     * deliberately not called.
     */
    override fun onBackPressed() {
        returnTodoList()
        finish()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "BucketTodoListActivity"

        const val EXTRA_TODO_LIST = "todo-list"
        const val EXTRA_BUCKET_ID = "bucket-id"

        /**
         * Copies into an ArrayList because putParcelableArrayListExtra accepts only ArrayList.
         */
        fun newIntent(context: Context, bucketId: String, todoList: List<TodoItem>): Intent {
            val todoArrayList = ArrayList<TodoItem>()
            todoArrayList.addAll(todoList)
            return Intent(context, BucketTodoListActivity::class.java)
                    .putExtra(EXTRA_BUCKET_ID, bucketId)
                    .putParcelableArrayListExtra(EXTRA_TODO_LIST, todoArrayList)
        }
    }

}

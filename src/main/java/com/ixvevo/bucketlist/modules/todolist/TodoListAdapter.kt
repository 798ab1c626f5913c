package com.ixvevo.bucketlist.modules.todolist

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.listeners.ItemDragDropCallback
import com.ixvevo.bucketlist.listeners.OnStartDragListener
import com.ixvevo.bucketlist.logger.UserInteractions

import java.util.Collections

class TodoListAdapter(private val context: Context,
                      val todoList: ArrayList<TodoItem> = ArrayList(),
                      private val onDeleteClicked: ((todoItem: TodoItem) -> (Unit))? = null,
                      private val onTodoItemCheckChanged: ((index: Int, todoItem: TodoItem) -> (Unit))? = null,
                      private val onTodoItemIndexChanged: ((items: MutableList<TodoItem>) -> (Unit))? = null,
                      private var onStartDragListener : OnStartDragListener? = null):RecyclerView.Adapter<TodoListAdapter.ViewHolder>(), ItemDragDropCallback {

    init {
        // sortBy sorts the caller's list in place and is stable, so items with equal index keep
        // their incoming order.
        todoList.sortBy { it.index }
    }

    fun add(todoItem: TodoItem) {
        this.todoList.add(todoItem)
        // The item is appended at the end and its index field is left as given.
        notifyItemInserted(this.todoList.size - 1)
    }

    override fun getItemCount(): Int = todoList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val todoItem = todoList[position]

        // The old listener is cleared first, because a recycled holder's listener would otherwise
        // fire for the previous item when isChecked is set below.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.let {
            it.text = todoItem.name
            it.isChecked = todoItem.isChecked
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                UserInteractions.logClick(TAG, "check_todo_list_item_${todoItem.index}_${todoItem.name}")
                todoItem.isChecked = isChecked
                notifyItemChanged(position)
                onTodoItemCheckChanged?.invoke(position, todoItem)
            }
        }

        holder.btnDelete.setOnClickListener {
            UserInteractions.logClick(TAG, "delete_todo_list_item_${todoItem.index}_${todoItem.name}")
            remove(todoItem)
            onDeleteClicked?.invoke(todoItem)
        }

        // Returning false leaves the touch event unconsumed, and only ACTION_DOWN starts a drag.
        holder.btnReorder.setOnTouchListener { view, event ->
            if (event.action ==
                    MotionEvent.ACTION_DOWN) {
                onStartDragListener?.onStartDrag(holder)
            }
            false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_todo_list, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * Font and tint are applied once when the holder is created, not on every bind.
         */
        val checkBox : AppCompatCheckBox = view.findViewById<AppCompatCheckBox>(R.id.check_todo).apply {
            typeface = ResourcesCompat.getFont(context, R.font.raleway)
            CompoundButtonCompat.setButtonTintList(this, createButtonTintList(context))
        }

        val btnDelete : ImageView = view.findViewById(R.id.btn_delete)
        val btnReorder : ImageView = view.findViewById(R.id.btn_reorder)

        //Button tint for checkbox
        private fun createButtonTintList(context: Context) : ColorStateList {
            // ColorStateList uses the first state set that matches, so a checked box gets the
            // accent colour and an unchecked one gets grey 300.
            val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.md_grey_300))

            return ColorStateList(states, colors)
        }

    }

    /**
     * The item is moved by adjacent swaps, and each touched pair's index is rewritten to its new
     * position. For example, moving from 1 to 3 swaps (1,2) then (2,3), so the item lands at 3 and
     * the old items 2 and 3 become 1 and 2. The callback gets the whole reindexed list before
     * RecyclerView is notified.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if(fromPosition < toPosition){ //Top to bottom
            for(i in fromPosition until toPosition){
                Collections.swap(todoList, i, i + 1)
                todoList[i].index = i
                todoList[i+1].index = i+1
            }

        }else{
            for(i in fromPosition downTo (toPosition + 1)){
                Collections.swap(todoList, i, i - 1)
                todoList[i].index = i
                todoList[i-1].index = i-1
            }
        }
        this.onTodoItemIndexChanged?.invoke(this.todoList)
        notifyItemMoved(fromPosition, toPosition)
    }

    fun remove(todoItem: TodoItem) {
        // The position is read before removal, because notifyItemRemoved needs the item's old
        // slot.
        val index = this.todoList.indexOf(todoItem)
        this.todoList.remove(todoItem)
        notifyItemRemoved(index)
    }

    fun getOnStartDragListener() : OnStartDragListener? {
        return this.onStartDragListener
    }

    fun setOnStartDragListener(onStartDragListener: OnStartDragListener?) {
        this.onStartDragListener = onStartDragListener
    }

    companion object {
        private const val TAG = "TodoListAdapter"
    }

}

package com.ixvevo.bucketlist.modules.bucket.details

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.views.TimelineMarker

class BucketTodoAdapter(
        private val context: Context,
        todoItems: List<TodoItem> = emptyList(),
        private val onTodoCheckChanged: ((TodoItem) -> Unit)? = null
) : RecyclerView.Adapter<BucketTodoAdapter.ViewHolder>() {

    /**
     * Replaced in place by setTodoList, so a reference taken earlier, such as the one the progress
     * view passes on, sees the new items.
     */
    val todoList: MutableList<TodoItem> = todoItems.toMutableList()

    override fun getItemCount(): Int {
        return todoList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val todo = todoList[position]

        // getDrawable can return null, and that null is passed to the marker as it is.
        val checkDrawable: Drawable? = if (todo.isChecked) {
            ContextCompat.getDrawable(context, R.drawable.ic_checkbox_checked)
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_unchecked)
        }

        holder.tvTitle.text = todo.name
        holder.timelineMarker.setMarkerDrawable(checkDrawable)
        holder.itemView.setOnClickListener {
            UserInteractions.logClick(TAG, "todo_item_$todo")
            todo.isChecked = !todo.isChecked
            notifyItemChanged(position)
            onTodoCheckChanged?.invoke(todo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bucket_todo, parent, false)
        return ViewHolder(view)
    }

    fun setTodoList(todoList: List<TodoItem>) {
        this.todoList.clear()
        // The list is cleared and refilled before sorting. sortBy is stable, so items with equal
        // index keep their incoming order.
        this.todoList.addAll(todoList)
        // Keep the items ordered by their index
        this.todoList.sortBy { it.index }
        // Refreshes the whole list, because sorting can move any item.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var timelineMarker: TimelineMarker = itemView.findViewById(R.id.item_time_line_mark)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    companion object {
        private const val TAG = "BucketTodoAdapter"
    }
}

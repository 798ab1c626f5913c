package com.ixvevo.bucketlist.database.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvevo.bucketlist.entities.TodoItem

class TodoListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): List<TodoItem>? {
        // A null column gives a null list; an empty JSON array gives an empty list.
        return value?.let {
            val listType = object : TypeToken<List<TodoItem>>() {}.type
            gson.fromJson(it, listType)
        }
    }

    @TypeConverter
    fun toString(todoList: List<TodoItem>?): String = gson.toJson(todoList)
}

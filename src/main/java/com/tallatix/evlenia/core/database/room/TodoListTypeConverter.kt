package com.tallatix.evlenia.core.database.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallatix.evlenia.core.models.TodoItem

class TodoListTypeConverter {

    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): List<TodoItem>? {
        return if (value != null) {
            val type = object : TypeToken<List<TodoItem?>?>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }

    @TypeConverter
    fun fromList(list: List<TodoItem>?): String? {
        // Gson writes a null list as the text "null", which fromString reads back as null.
        return gson.toJson(list)
    }
}

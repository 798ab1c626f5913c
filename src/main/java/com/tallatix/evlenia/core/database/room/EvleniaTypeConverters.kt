package com.tallatix.evlenia.core.database.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a List<String> column as a JSON array string, for example listOf("a","b") becomes
 * ["a","b"].
 */
class EvleniaTypeConverters {

    private val gson = Gson()

    @TypeConverter
    fun fromStringToListString(value: String): List<String> {
        val type = object : TypeToken<List<String>?>() {}.type
        // Gson returns null for an empty string or a JSON null; both read as an empty list.
        return gson.fromJson(value, type) ?: emptyList()
    }

    @TypeConverter
    fun toJson2(strings: List<String>): String {
        return gson.toJson(strings)
    }

}

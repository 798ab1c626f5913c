/*
 * Holds one checklist entry that can be passed as a Parcelable or flattened to a string-keyed map;
 * the parcel constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.tallatix.evlenia.core.models

import android.os.Parcel
import android.os.Parcelable

data class TodoItem(var index: Int, val name: String, var isChecked: Boolean = false) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    fun toMap(): Map<String, Any> =
        mapOf(
            "index" to index,
            "name" to name,
            "isChecked" to isChecked
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        // Written as 1 or 0; the reader treats any nonzero int as checked.
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TodoItem> {
        override fun createFromParcel(parcel: Parcel): TodoItem = TodoItem(parcel)
        override fun newArray(size: Int): Array<TodoItem?> = arrayOfNulls(size)
    }
}

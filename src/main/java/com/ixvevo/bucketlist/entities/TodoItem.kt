/*
 * A checklist entry with a position, a name and a checked flag that can be passed through a Parcel
 * or turned into a map.
 */
package com.ixvevo.bucketlist.entities

import android.os.Parcel
import android.os.Parcelable

data class TodoItem(var index: Int, val name: String, var isChecked: Boolean = false) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TodoItem> = object : Parcelable.Creator<TodoItem> {
            // The flag travels as an Int: 1 for checked, 0 for not, and any nonzero value reads
            // back as true.
            override fun createFromParcel(parcel: Parcel): TodoItem =
                    TodoItem(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
            override fun newArray(size: Int): Array<TodoItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    /**
     * Keys match the property names; the HashMap keeps no key order.
     */
    fun toMap(): Map<String, Any> {
        return hashMapOf("index" to index,
                "name" to name,
                "isChecked" to isChecked)
    }
}

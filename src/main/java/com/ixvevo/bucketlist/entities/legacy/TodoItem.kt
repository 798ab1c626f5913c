/*
 * Holds one indexed, named, checkable item that can be sent through an Android Parcel or flattened
 * into a map keyed by its property names. writeToParcel and CREATOR must keep the same field
 * order: index, then name, then the checked flag.
 */
package com.ixvevo.bucketlist.entities.legacy

import android.os.Parcel
import android.os.Parcelable

@Deprecated("This should be removed soon")
data class TodoItem(val index: Int, val name: String, var isChecked: Boolean = false) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(index)
    parcel.writeString(name)
    // Parcel has no boolean write here, so the flag is stored as 1 or 0.
    parcel.writeInt(if (isChecked) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  fun toMap(): Map<String, Any> {
    val result = hashMapOf<String, Any>()
    result["index"] = index
    result["name"] = name
    result["isChecked"] = isChecked
    return result
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<TodoItem> {
      override fun createFromParcel(parcel: Parcel): TodoItem {
        // Reads the fields back in the order writeToParcel wrote them, and any nonzero int counts
        // as checked.
        return TodoItem(parcel.readInt(), parcel.readString(), parcel.readInt() != 0)
      }

      override fun newArray(size: Int): Array<TodoItem?> {
        return arrayOfNulls(size)
      }
    }
  }

}

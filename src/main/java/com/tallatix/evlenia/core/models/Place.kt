/*
 * Carries a named place with its address, coordinates and country between Android components by
 * writing it to a Parcel and rebuilding it. writeToParcel and CREATOR.createFromParcel must agree
 * on order: name, address, lat, long, country.
 */
package com.tallatix.evlenia.core.models

import android.os.Parcel
import android.os.Parcelable

data class Place(val name: String, val address: String, val lat: Double, val long: Double, val country: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Place> {
        /**
         * Reads back in the exact order writeToParcel wrote; each !! throws if a string slot held
         * null.
         */
        override fun createFromParcel(parcel: Parcel): Place {
            return Place(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Place?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(address)
            writeDouble(lat)
            writeDouble(long)
            writeString(country)
        }
    }
}

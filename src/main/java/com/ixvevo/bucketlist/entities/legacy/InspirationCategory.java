/*
 * Carries an inspiration category's id, title, background and icon as public strings and passes
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the four strings in the same order (id, title, background, icon), because a Parcel is
 * read back by position. CREATOR is what Android calls to rebuild instances and arrays.
 */
package com.ixvevo.bucketlist.entities.legacy;

import android.os.Parcel;
import android.os.Parcelable;

public class InspirationCategory implements Parcelable {
    public static final String NEWEST = "new";
    public static final String MOST_POPULAR = "hot";

    public String id;
    public String title;
    public String background;
    public String icon;

    public InspirationCategory() {

    }

    public InspirationCategory(Parcel in) {
        id = in.readString();
        title = in.readString();
        background = in.readString();
        icon = in.readString();
    }

    public static final Creator<InspirationCategory> CREATOR = new Creator<InspirationCategory>() {
        @Override
        public InspirationCategory createFromParcel(Parcel in) {
            return new InspirationCategory(in);
        }

        @Override
        public InspirationCategory[] newArray(int size) {
            return new InspirationCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(background);
        dest.writeString(icon);
    }
}

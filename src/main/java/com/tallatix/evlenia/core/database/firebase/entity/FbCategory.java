package com.tallatix.evlenia.core.database.firebase.entity;

import com.tallatix.evlenia.core.database.room.entity.RCategory;

import serialization.SerializedKey;

/**
 * A data class represents for Category structure stored in firebase realtime database
 */
public class FbCategory implements IFbEntity<RCategory> {
    @SerializedKey("mId") public String categoryId;
    @SerializedKey("mName") public String name;
    @SerializedKey("mIconPath") public String iconPath;
    @SerializedKey("mIsDeleted") public boolean isDeleted;
    @SerializedKey("mCreatedDate") public long createdDate;
    @SerializedKey("mUpdatedDate") public long updatedDate;
    @SerializedKey("mIndex") public int index;
    @SerializedKey("mFeatureImage") public String featureImage;

    /**
     * Null icon path and feature image become empty strings; the eighth constructor argument is
     * always false.
     */
    @Override
    public RCategory convertToEntity() {
        String iconStr = iconPath != null ? iconPath : "";
        String image = featureImage != null ? featureImage : "";
        return new RCategory(categoryId, name, iconStr, image, isDeleted, createdDate, updatedDate, false, index);
    }
}

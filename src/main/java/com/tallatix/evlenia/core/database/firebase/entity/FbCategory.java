/*
 * Firebase-side category record that converts into an RCategory, replacing a null icon path or
 * feature image with an empty string.
 */
package com.tallatix.evlenia.core.database.firebase.entity;

import com.tallatix.evlenia.core.database.room.entity.RCategory;

import com.google.firebase.database.PropertyName;

/**
 * A data class represents for Category structure stored in firebase realtime database
 */
public class FbCategory implements IFbEntity<RCategory> {
    @PropertyName("mId") public String categoryId;
    @PropertyName("mName") public String name;
    @PropertyName("mIconPath") public String iconPath;
    @PropertyName("mIsDeleted") public boolean isDeleted;
    @PropertyName("mCreatedDate") public long createdDate;
    @PropertyName("mUpdatedDate") public long updatedDate;
    @PropertyName("mIndex") public int index;
    @PropertyName("mFeatureImage") public String featureImage;

    @Override
    public RCategory convertToEntity() {
        String iconStr = iconPath != null ? iconPath : "";
        String image = featureImage != null ? featureImage : "";
        // The eighth argument is always the constant false, whatever the stored data; categoryId
        // and name pass through even if null.
        return new RCategory(categoryId, name, iconStr, image, isDeleted, createdDate, updatedDate, false, index);
    }
}

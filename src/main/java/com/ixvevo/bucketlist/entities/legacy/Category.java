package com.ixvevo.bucketlist.entities.legacy;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A category as the first version stored it in Realm; read once by the migration to Room.
 */
@Deprecated
public class Category extends RealmObject {
    /**
     * Realm maps these field names to stored columns, so renaming a field stops existing Realm
     * data from being read.
     */
    @PrimaryKey
    @Required
    private String uuid;
    @Required
    private String name;
    private String iconPath;
    private Date updatedDate;
    private boolean isDeleted;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * The update time in milliseconds, 0 when never set.
     */
    public long getUpdatedTime() {
        return updatedDate != null ? updatedDate.getTime() : 0;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}

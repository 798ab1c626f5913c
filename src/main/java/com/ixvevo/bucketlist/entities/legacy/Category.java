package com.ixvevo.bucketlist.entities.legacy;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A category as the first version stored it in Realm; read once by the migration to Room.
 */
@Deprecated
public class Category extends RealmObject {
    @PrimaryKey
    @Required
    private String uuid;
    @Required
    private String name;
    private String iconPath;
    private Date updatedDate;
    private boolean isDeleted;

    public Category() {
        this(UUID.randomUUID().toString());
    }

    public Category(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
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

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}

package com.ixvevo.bucketlist.entities.legacy;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user's profile as the first version stored it in Realm; read once by the migration
 * to Room.
 */
@Deprecated
public class UserProfile extends RealmObject {
    @PrimaryKey
    private String email;
    private String name;
    private String profileImage;
    private boolean isPremiumAccount;
    /**
     * This is a raw long, unlike Category's nullable Date, so an unset value reads as 0.
     */
    private long updatedDate;

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public boolean isPremiumAccount() {
        return isPremiumAccount;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }
}

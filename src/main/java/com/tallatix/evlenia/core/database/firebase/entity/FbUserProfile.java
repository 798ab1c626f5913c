/*
 * Firebase-side user profile that converts into a User, with null strings mostly replaced by empty
 * ones.
 */
package com.tallatix.evlenia.core.database.firebase.entity;

import com.tallatix.evlenia.core.models.User;

/**
 * A data class represents for User structure stored in firebase realtime database
 */
public class FbUserProfile implements IFbEntity<User> {
    public String id;
    public String name;
    public String email;
    public String phoneNumber;
    public String profileImage;
    public boolean isPremiumAccount;
    public String token;
    public long createdDate;
    public long updatedDate;

    @Override
    public User convertToEntity() {
        // id, phoneNumber, email and token fall back to "" when null, while name and profileImage
        // may stay null; phoneNumber comes before name in this argument order.
        return new User(
                id != null ? id : "",
                phoneNumber != null ? phoneNumber : "",
                name,
                email != null ? email : "",
                profileImage,
                isPremiumAccount,
                token != null ? token : "",
                createdDate,
                updatedDate
        );
    }
}

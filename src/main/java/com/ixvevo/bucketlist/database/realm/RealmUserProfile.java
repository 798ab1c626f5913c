package com.ixvevo.bucketlist.database.realm;

import com.ixvevo.bucketlist.entities.legacy.UserProfile;

import io.realm.Realm;

import java.util.List;

@Deprecated
public class RealmUserProfile {

    private Realm realm;

    /**
     * The Realm is owned by the caller; this class never closes it.
     */
    public RealmUserProfile(Realm realm) {
        this.realm = realm;
    }

    /**
     * The stored profile copied out of Realm, or null when there is none.
     */
    public UserProfile getUserProfile() {
        List<UserProfile> profiles = realm.copyFromRealm(realm.where(UserProfile.class).findAll());
        // With more than one stored profile, the first in query order wins.
        return profiles.isEmpty() ? null : profiles.get(0);
    }
}

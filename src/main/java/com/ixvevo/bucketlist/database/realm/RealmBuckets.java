package com.ixvevo.bucketlist.database.realm;

import com.ixvevo.bucketlist.entities.legacy.Bucket;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

@Deprecated
public class RealmBuckets {

    private Realm realm;

    /**
     * The Realm is owned by the caller; this class never closes it.
     */
    public RealmBuckets(Realm realm) {
        this.realm = realm;
    }

    /**
     * Returns every stored bucket, with no filter applied.
     */
    public List<Bucket> getAllBuckets() {
        RealmResults<Bucket> realmResults = realm.where(Bucket.class).findAll();
        // Copied out of Realm, so the list stays usable after the Realm closes.
        return realm.copyFromRealm(realmResults.subList(0, realmResults.size()));
    }
}

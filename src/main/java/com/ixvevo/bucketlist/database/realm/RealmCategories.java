/*
 * Reads all stored Category objects through the Realm given to the constructor.
 */
package com.ixvevo.bucketlist.database.realm;

import com.ixvevo.bucketlist.entities.legacy.Category;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

@Deprecated
public class RealmCategories {

    private Realm realm;

    public RealmCategories(Realm realm) {
        this.realm = realm;
    }

    public List<Category> getAllCategories() {
        RealmResults<Category> realmResults = realm.where(Category.class).findAll();
        // Taking subList over the full range yields a plain List, and copyFromRealm detaches each
        // object from the Realm.
        return realm.copyFromRealm(realmResults.subList(0, realmResults.size()));
    }
}

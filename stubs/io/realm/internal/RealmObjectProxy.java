// Stand-in for Realm (io.realm; the legacy store read once by the migration): an empty store.
// Realm's build step made the stored classes' proxies implement this; the empty store makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

// Stand-in for Realm (io.realm; the legacy store read once by the migration): an empty store.
package io.realm;

public abstract class RealmObject {
}

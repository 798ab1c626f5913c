// Stand-in for Realm (io.realm; the legacy store read once by the migration): an empty store.
package io.realm;

import java.util.List;

public class RealmQuery<E> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}

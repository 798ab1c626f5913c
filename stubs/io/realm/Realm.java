// Stand-in for Realm (io.realm; the legacy store read once by the migration): an empty store,
// so where(...).findAll() finds none.
package io.realm;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static final Realm DEFAULT = new Realm();

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    /**
     * Always empty, unlike Realm, which queries the stored objects of that class.
     */
    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(new ArrayList<>());
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E e : objects) out.add(e);
        return out;
    }
}

// Stand-in for Realm (io.realm; the legacy store read once by the migration): an in-memory store.
// Nothing puts objects in it here, so where(...).findAll() finds none.
package io.realm;

import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Realm DEFAULT = new Realm();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        synchronized (tables) {
            List<E> rows = new ArrayList<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                if (clazz.isAssignableFrom(e.getKey())) {
                    for (Object o : e.getValue()) rows.add(clazz.cast(o));
                }
            }
            return new RealmQuery<>(rows);
        }
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E e : objects) out.add(e);
        return out;
    }
}

// Stand-in for Realm (io.realm; the legacy store read once by the migration): an in-memory store.
// Objects a test puts in (copyToRealm inside executeTransaction) are what where(...).findAll() returns.
package io.realm;

import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Realm DEFAULT = new Realm();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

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

    public <E> E copyToRealm(E object) {
        synchronized (tables) {
            tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
        }
        return object;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (tables) {
            transaction.execute(this);
        }
    }

    public void deleteAll() {
        synchronized (tables) {
            tables.clear();
        }
    }

    public boolean isClosed() {
        return false;
    }

    public void close() {
    }
}

// Stand-in for Firestore's Query: filters, order and limit evaluated over the in-memory documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import stubs.firebase.BeanMapper;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Predicate<DocumentSnapshot>> filters = new ArrayList<>();
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();
    private long limit = -1;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    private Query copy() {
        Query q = new Query(firestore, collectionPath);
        q.filters.addAll(filters);
        q.orderFields.addAll(orderFields);
        q.orderDirections.addAll(orderDirections);
        q.limit = limit;
        return q;
    }

    private Query where(String field, Predicate<Object> test) {
        Query q = copy();
        q.filters.add(doc -> doc.contains(field) && test.test(doc.get(field)));
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Object plain = BeanMapper.toPlain(value);
        return where(field, v -> BeanMapper.plainEquals(v, plain));
    }

    public Query whereLessThan(String field, Object value) {
        Object plain = BeanMapper.toPlain(value);
        return where(field, v -> sameKind(v, plain) && BeanMapper.compare(v, plain) < 0);
    }

    /**
     * An empty list just matches nothing here; Firestore rejects an empty list for whereIn with an
     * IllegalArgumentException.
     */
    public Query whereIn(String field, List<?> values) {
        Object plain = BeanMapper.toPlain(values);
        return where(field, v -> {
            for (Object o : (List<?>) plain) if (BeanMapper.plainEquals(v, o)) return true;
            return false;
        });
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirections.add(direction);
        return q;
    }

    /**
     * Zero gives no documents and a negative value means no limit here, while Firestore throws
     * IllegalArgumentException for any limit that is not positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    /**
     * The returned Task is already complete, unlike Firestore's get(), which completes it later.
     */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.documentsIn(collectionPath)) {
            boolean ok = true;
            for (Predicate<DocumentSnapshot> f : filters) ok &= f.test(doc);
            for (String field : orderFields) ok &= doc.contains(field);
            if (ok) docs.add(doc);
        }
        if (!orderFields.isEmpty()) {
            Collections.sort(docs, (a, b) -> {
                for (int i = 0; i < orderFields.size(); i++) {
                    int c = BeanMapper.compare(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                    if (orderDirections.get(i) == Direction.DESCENDING) c = -c;
                    if (c != 0) return c;
                }
                return 0;
            });
        }
        if (limit >= 0 && docs.size() > limit) docs = new ArrayList<>(docs.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(docs));
    }

    private static boolean sameKind(Object a, Object b) {
        return (a instanceof Number && b instanceof Number) || (a != null && b != null && a.getClass() == b.getClass());
    }
}

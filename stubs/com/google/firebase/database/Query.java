// Stand-in for Realtime Database's Query: order, range and limit evaluated over a node's children;
// single-value listeners are called on the main thread, as the real SDK does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.firebase.BeanMapper;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private String orderChild;
    private Object start;
    private Object end;
    private int limitFirst = -1;
    private int limitLast = -1;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(database, path);
        q.orderChild = orderChild;
        q.start = start;
        q.end = end;
        q.limitFirst = limitFirst;
        q.limitLast = limitLast;
        return q;
    }

    /**
     * Setting an order, start or end again here just replaces the old one; the real SDK throws
     * instead.
     */
    public Query orderByChild(String child) {
        Query q = copy();
        q.orderChild = child;
        return q;
    }

    public Query startAt(double value) {
        Query q = copy();
        q.start = value;
        return q;
    }

    public Query startAt(String value) {
        Query q = copy();
        q.start = value;
        return q;
    }

    public Query endAt(double value) {
        Query q = copy();
        q.end = value;
        return q;
    }

    public Query endAt(String value) {
        Query q = copy();
        q.end = value;
        return q;
    }

    /**
     * Limits are not checked here: 0 keeps no children, a negative value means no limit, and
     * limitToFirst plus limitToLast trims both ends, where the real SDK throws for each of these.
     */
    public Query limitToFirst(int limit) {
        Query q = copy();
        q.limitFirst = limit;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.limitLast = limit;
        return q;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // The snapshot is taken when the listener is added, not when it fires, so writes made in
        // between are not seen.
        DataSnapshot snapshot = read();
        synchronized (database.pending) {
            database.pending.add(listener);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (database.pending) {
                if (!database.pending.remove(listener)) return;
            }
            listener.onDataChange(snapshot);
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database.pending) {
            database.pending.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    DataSnapshot read() {
        Object value;
        synchronized (database.root) {
            value = database.root;
            for (String part : path.isEmpty() ? new String[0] : path.split("/")) {
                value = value instanceof Map ? ((Map<String, Object>) value).get(part) : null;
            }
            value = BeanMapper.copy(value);
        }
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        if (!(value instanceof Map) || (orderChild == null && start == null && end == null && limitFirst < 0 && limitLast < 0)) {
            return new DataSnapshot(key, value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        children.sort((a, b) -> {
            int c = BeanMapper.compare(sortValue(a), sortValue(b));
            return c != 0 ? c : a.getKey().compareTo(b.getKey());
        });
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : children) {
            Object v = sortValue(e);
            if (start != null && BeanMapper.compare(v, start) < 0) continue;
            if (end != null && BeanMapper.compare(v, end) > 0) continue;
            kept.add(e);
        }
        if (limitFirst >= 0 && kept.size() > limitFirst) kept = kept.subList(0, limitFirst);
        if (limitLast >= 0 && kept.size() > limitLast) kept = kept.subList(kept.size() - limitLast, kept.size());
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
        return new DataSnapshot(key, out);
    }

    @SuppressWarnings("unchecked")
    private Object sortValue(Map.Entry<String, Object> child) {
        if (orderChild == null) return child.getKey();
        Object v = child.getValue();
        for (String part : orderChild.split("/")) v = v instanceof Map ? ((Map<String, Object>) v).get(part) : null;
        return v;
    }
}

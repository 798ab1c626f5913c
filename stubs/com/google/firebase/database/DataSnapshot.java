// Stand-in for Realtime Database's DataSnapshot: a copy of one node (children kept in query order).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.firebase.BeanMapper;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return BeanMapper.copy(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) BeanMapper.fromPlain(value, valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> t) {
        return (T) BeanMapper.fromPlain(value, t.type());
    }

    @SuppressWarnings("unchecked")
    public DataSnapshot child(String path) {
        Object v = value;
        String last = key;
        // Path characters are not checked here, while the real SDK throws a DatabaseException for
        // paths holding '.', '#', '$', '[' or ']'.
        for (String part : DatabaseReference.normalize(path).split("/")) {
            v = v instanceof Map ? ((Map<String, Object>) v).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, v);
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.add(new DataSnapshot(e.getKey(), e.getValue()));
        }
        return out;
    }
}

// Stand-in for Firestore's DocumentSnapshot: a copy of one document's data at read time.
package com.google.firebase.firestore;

import java.util.Map;
import stubs.firebase.BeanMapper;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    DocumentSnapshot(Map<String, Object> data) {
        this.data = data == null ? null : (Map<String, Object>) BeanMapper.copy(data);
    }

    public boolean contains(String field) {
        return lookup(field, true) != null;
    }

    public Object get(String field) {
        Object[] found = lookup(field, false);
        return found == null ? null : BeanMapper.copy(found[0]);
    }

    /**
     * Any value is turned into text here, while the real getString throws when the field holds
     * something other than a string.
     */
    public String getString(String field) {
        Object v = get(field);
        return v == null ? null : String.valueOf(v);
    }

    /**
     * A value that is not a number gives null here; the real getLong throws instead.
     */
    public Long getLong(String field) {
        Object v = get(field);
        return v instanceof Number ? ((Number) v).longValue() : null;
    }

    @SuppressWarnings("unchecked")
    public <T> T toObject(Class<T> clazz) {
        return data == null ? null : (T) BeanMapper.fromPlain(data, clazz);
    }

    @SuppressWarnings("unchecked")
    private Object[] lookup(String field, boolean presenceOnly) {
        if (data == null) return null;
        Object current = data;
        for (String part : field.split("\\.")) {
            if (!(current instanceof Map) || !((Map<String, Object>) current).containsKey(part)) return null;
            current = ((Map<String, Object>) current).get(part);
        }
        return new Object[]{current};
    }
}

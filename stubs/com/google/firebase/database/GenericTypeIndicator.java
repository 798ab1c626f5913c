// Stand-in for Realtime Database's GenericTypeIndicator: a subclass names the generic type to read.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    Type type() {
        Type t = getClass().getGenericSuperclass();
        while (!(t instanceof ParameterizedType) || ((ParameterizedType) t).getRawType() != GenericTypeIndicator.class) {
            t = ((Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t)).getGenericSuperclass();
        }
        return ((ParameterizedType) t).getActualTypeArguments()[0];
    }
}

// Part of the Firestore / Realtime Database stand-ins: turns app objects into plain maps/lists/values
// (property names from getters, setters and fields, renamed by any @PropertyName) and back.
package stubs.firebase;

import java.lang.annotation.Annotation;
import java.lang.reflect.*;
import java.util.*;

public final class BeanMapper {
    private BeanMapper() {
    }

    /** Plain form of a value: null, String, Boolean, Long, Double, Date, List, Map<String,Object>. */
    public static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Date) return value;
        // A Character becomes a one-letter string here, where Firestore's mapper refuses to
        // serialize characters and asks for strings.
        if (value instanceof Character) return value.toString();
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            // Keys of any type are turned into strings here, while Firestore's mapper rejects maps
            // whose keys are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put(String.valueOf(e.getKey()), toPlain(e.getValue()));
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) value) out.add(toPlain(o));
            return out;
        }
        // Arrays become lists here, where Firestore's mapper refuses to serialize arrays and asks
        // for lists.
        if (value.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) out.add(toPlain(Array.get(value, i)));
            return out;
        }
        // Only Timestamp is passed through. Other Firestore value types, such as GeoPoint, fall to
        // the getter walk below and become maps here, while Firestore stores them as they are.
        if (value.getClass().getName().equals("com.google.firebase.Timestamp")) return value;
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Field> fields = fields(value.getClass());
        for (Method m : value.getClass().getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class) continue;
            String bean = beanName(m.getName(), m.getReturnType());
            if (bean == null || excluded(m)) continue;
            Field f = fields.get(bean);
            if (f != null && (excluded(f) || Modifier.isTransient(f.getModifiers()))) continue;
            try {
                out.put(propertyName(bean, m, f), toPlain(m.invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not read " + bean + " of " + value.getClass().getName(), e);
            }
        }
        for (Field f : value.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || excluded(f)) continue;
            try {
                out.put(propertyName(f.getName(), null, f), toPlain(f.get(value)));
            } catch (IllegalAccessException ignored) {
            }
        }
        return out;
    }

    /** Builds a value of the given type from its plain form. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object fromPlain(Object plain, Type type) {
        if (plain == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return plain;
        // A value that is not a string is turned into its text here, where Firestore's mapper
        // fails with a conversion error.
        if (raw == String.class) return plain instanceof String ? plain : String.valueOf(plain);
        if (raw == Boolean.class || raw == boolean.class) return plain instanceof Boolean ? plain : Boolean.valueOf(String.valueOf(plain));
        if (plain instanceof Number || isNumberType(raw)) {
            // Text is parsed into a number, and every narrowing below runs without a range check.
            // Firestore's mapper does not parse text and reports a number outside the target's
            // range as an error.
            Number n = plain instanceof Number ? (Number) plain : Double.valueOf(String.valueOf(plain));
            if (raw == Long.class || raw == long.class) return n.longValue();
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Byte.class || raw == byte.class) return n.byteValue();
            if (raw == Number.class) return n;
        }
        if (raw.isEnum()) return Enum.valueOf((Class<Enum>) raw, String.valueOf(plain));
        if (raw.isInstance(plain) && !(plain instanceof Map) && !(plain instanceof List)) return plain;
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = typeArg(type, 1);
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) plain).entrySet()) out.put(e.getKey(), fromPlain(e.getValue(), valueType));
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Type itemType = typeArg(type, 0);
            Collection<Object> out = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
            Collection<?> in = plain instanceof Map ? ((Map<?, ?>) plain).values() : (Collection<?>) plain;
            for (Object o : in) out.add(fromPlain(o, itemType));
            return out;
        }
        if (!(plain instanceof Map)) throw new RuntimeException("Can't convert " + plain.getClass().getName() + " to " + raw.getName());
        return toBean((Map<String, Object>) plain, raw);
    }

    private static Object toBean(Map<String, Object> map, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + cls.getName() + " does not define a no-argument constructor", e);
        }
        Map<String, Field> fields = fields(cls);
        Map<String, Method> setters = new HashMap<>();
        for (Method m : cls.getMethods()) {
            if (m.getParameterCount() == 1 && m.getName().startsWith("set") && m.getName().length() > 3 && !Modifier.isStatic(m.getModifiers())) {
                String bean0 = decapitalize(m.getName().substring(3));
                setters.put(propertyName(bean0, m, fields.get(bean0)), m);
            }
        }
        Map<String, Field> byProperty = new HashMap<>();
        for (Field f : fields.values()) byProperty.put(propertyName(f.getName(), null, f), f);
        // Keys with no matching setter or field are skipped without notice, where Firestore's
        // mapper logs a warning for each such property.
        for (Map.Entry<String, Object> e : map.entrySet()) {
            try {
                Method setter = setters.get(e.getKey());
                if (setter != null) {
                    setter.invoke(bean, fromPlain(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field f = byProperty.get(e.getKey());
                if (f != null && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    Object v = fromPlain(e.getValue(), f.getGenericType());
                    if (v != null || !f.getType().isPrimitive()) f.set(bean, v);
                }
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Could not set " + e.getKey() + " on " + cls.getName(), ex);
            }
        }
        return bean;
    }

    private static boolean isNumberType(Class<?> c) {
        return Number.class.isAssignableFrom(c) || (c.isPrimitive() && c != boolean.class && c != char.class && c != void.class);
    }

    private static Map<String, Field> fields(Class<?> cls) {
        Map<String, Field> out = new LinkedHashMap<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) out.putIfAbsent(f.getName(), f);
            }
        }
        return out;
    }

    private static String beanName(String method, Class<?> returnType) {
        if (method.startsWith("get") && method.length() > 3) return decapitalize(method.substring(3));
        if (method.startsWith("is") && method.length() > 2 && (returnType == boolean.class || returnType == Boolean.class)) return decapitalize(method.substring(2));
        return null;
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static String propertyName(String bean, AnnotatedElement method, Field field) {
        String n = annotatedName(method);
        if (n == null) n = annotatedName(field);
        return n != null ? n : bean;
    }

    private static String annotatedName(AnnotatedElement e) {
        if (e == null) return null;
        for (Annotation a : e.getAnnotations()) {
            if (a.annotationType().getSimpleName().equals("PropertyName")) {
                try {
                    return (String) a.annotationType().getMethod("value").invoke(a);
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        return null;
    }

    private static boolean excluded(AnnotatedElement e) {
        for (Annotation a : e.getAnnotations()) {
            if (a.annotationType().getSimpleName().equals("Exclude")) return true;
        }
        return false;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArg(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) return args[index];
        }
        return Object.class;
    }

    /** Deep copy of a plain value, so stored data is never shared with callers. */
    @SuppressWarnings("unchecked")
    public static Object copy(Object plain) {
        if (plain instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) plain).entrySet()) out.put(e.getKey(), copy(e.getValue()));
            return out;
        }
        if (plain instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) plain) out.add(copy(o));
            return out;
        }
        return plain;
    }

    /** Orders plain values: null, booleans, numbers, strings, then the rest by text. */
    public static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        // Double.compare puts NaN after every other number, while Firestore orders NaN before all
        // numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a == null) return 0;
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int rank(Object o) {
        if (o == null) return 0;
        if (o instanceof Boolean) return 1;
        if (o instanceof Number) return 2;
        if (o instanceof Date) return 3;
        if (o instanceof String) return 4;
        // A com.google.firebase.Timestamp gets this last rank and is compared by its text, not
        // among dates as Firestore orders timestamps.
        return 5;
    }

    public static boolean plainEquals(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a, b);
    }
}

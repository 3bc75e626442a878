// Replacement for the Firebase Realtime Database client (a server): the value at a location, read
// as plain data or mapped onto a class through its bean setters.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Null when nothing is stored here; a map fills a new instance through its setters. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Map)) {
            // A stored Integer read as Long throws ClassCastException here; Firebase converts
            // numbers between types.
            return valueType.cast(value);
        }
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            Map<?, ?> map = (Map<?, ?>) value;
            // Only public setters are filled here; Firebase also fills public fields.
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1) {
                    continue;
                }
                Object field = map.get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                if (field != null) {
                    method.invoke(result, convert(field, method.getParameterTypes()[0]));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert to " + valueType.getName() + ": " + e);
        }
    }

    private static Object convert(Object field, Class<?> type) {
        if (field instanceof Number) {
            Number number = (Number) field;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return field;
    }
}
